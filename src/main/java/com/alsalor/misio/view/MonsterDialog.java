/*
 * A singleton drives a monster-adoption dialog from the product id (pid) that the connected BLE
 * device reports. showMonsterDialog inflates a fresh Dialog, binds every panel and handler, then
 * calls refreshState. Later calls to refreshState, through onBack, the 500 ms BLE retry or the end
 * of the config download, compare the pid with the cached monster configs. From there the code
 * shows the selection grid, adopts the matching monster directly, or downloads configs and tries
 * again. An adoption runs selectMonster, requestNewMonster and onMonsterAdopted, then plays the
 * scale-and-frame animation; hideLater and hideWithAnimation close the dialog and can finish the
 * host activity. Every step shares the singleton's fields (dialog, running, pid, selectedMonster,
 * monsterListMsg and the flags), and those fields carry over from one show to the next.
 */
package com.alsalor.misio.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.adapter.DialogMosterPicAdapter;
import com.alsalor.misio.community.database.MonsterDao;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.database.MonsterConfigImageDao;
import com.alsalor.misio.event.HomeEvent;
import com.alsalor.misio.event.ToggleEvent;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.model.MonsterConfigImageModel;
import com.alsalor.misio.model.MonsterConfigModel;
import com.alsalor.misio.model.MonsterListModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.nmessage.callbacks.MessageCenterProvider;
import com.alsalor.misio.nskins.SkinListActivity;
import com.alsalor.misio.presenter.BaseImagePresenter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.VdiskPreferences;
import com.umeng.socialize.net.utils.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class MonsterDialog {
    /**
     * Lazily created by getInstance on first use, so every static entry point works on the same
     * object and its state survives between shows.
     */
    private static MonsterDialog instance;
    ImageView monsterPic;
    TextView dermaContent;
    View dermaButton;

    ImageView guestMonsterPic, monsterPicLarge;
    View guestCancel, guestAdoption, monsterWait, enterMimi;
    View selectView, enterView, repetitionView,guestView,closeView;
    View repetitionAnew, repetitionConfirm;
    TextView monsterContent, repetitionContent,guestContentEn,guestContentCh;

    String monsterName;
    String pid;
    public Activity activity;
    Dialog dialog;
    /**
     * Only ever set to true in this class, so only the first refreshState on the singleton takes
     * the loading branch; every later call goes straight to the pid logic.
     */
    boolean running = false;
    /**
     * When true, finishIfAdopted returns at once and the host activity is kept. showWithAnimation
     * and show always pass true.
     */
    public boolean autoFinish = true;
    VdiskPreferences prefStore = new VdiskPreferences();
    /**
     * Set from AccountStore in refreshState and onMonsterChosen. brand_list fills the grid and
     * list holds the monsters the user already owns. When it is null, onMonsterAdopted only
     * dismisses the dialog.
     */
    BaseMsg<MonsterListModel> monsterListMsg;
    /**
     * Monster key picked in the grid or matched from the pid. The name, picture, config lookup and
     * adoption request all read this key.
     */
    String selectedMonster;
    /**
     * Records whether the current adoption came from the grid or from an automatic pid match
     * (true) or from the repeat-confirm button (false). When the request succeeds,
     * onMonsterAdopted only sets the badge preference and posts the message when this is true.
     */
    boolean adoptPending = false;
    /**
     * One-shot switch: false makes the next successful adoption skip showMonsterDetail and turn
     * the flag back to true.
     */
    boolean showOnResume = true;
    GridView gridView;
    View rootView;

    private MonsterDialog() {
    }

    /**
     * Not synchronized, so callers are expected to reach it from one thread, in practice the UI
     * thread.
     */
    public static MonsterDialog getInstance() {
        if (instance == null) {
            instance = new MonsterDialog();
        }
        return instance;
    }

    /**
     * Passes autoFinish as true, so the host activity is never finished by this entry point. The
     * animated flag is not read by showMonsterDialog.
     */
    public static void showWithAnim(Activity activity, boolean animated) {
        getInstance().showMonsterDialog(activity, animated, true);
    }

    public static void showDialog(Activity activity, boolean animated, boolean autoFinish) {
        getInstance().showMonsterDialog(activity, animated, autoFinish);
    }

    /**
     * Same as showWithAnimation with animated set to true.
     */
    public static void show(Activity activity) {
        MonsterDialog.showWithAnim(activity, true);
    }

    public static void dismiss(Activity activity) {
        getInstance().dismissDialog();
    }


    /**
     * Called after the config download and by host screens. The first call only arms running;
     * every later call re-evaluates the pid through refreshState.
     */
    public static void onBack() {
        getInstance().onResume();
    }

    private void onResume() {
        if (running == true) {
            refreshState();
        } else {
            running = true;
        }
    }

    public void showMonsterDialog(Activity activity, boolean animated, boolean autoFinish) {
        this.autoFinish = autoFinish;
        this.activity = activity;
        // dismissDialog always sets dialog to null, so the null check that follows always builds a
        // new Dialog and no views from an earlier show are reused.
        dismissDialog();
        if (dialog == null)
            dialog = new Dialog(activity, R.style.MDialog);

        dialog.setContentView(R.layout.dialog_monster_state);
        rootView = dialog.findViewById(R.id.view);
        monsterWait = dialog.findViewById(R.id.monster_wait);
        selectView = dialog.findViewById(R.id.monster_select);
        gridView = (GridView) dialog.findViewById(R.id.selsect_gridview);
        enterView = dialog.findViewById(R.id.monster_enter);

        monsterPicLarge = (ImageView) dialog.findViewById(R.id.monster_monster_pic);
        monsterContent = (TextView) dialog.findViewById(R.id.monster_content);

        repetitionView = dialog.findViewById(R.id.monster_repetition);
        repetitionContent = (TextView) dialog.findViewById(R.id.monster_repetition_content);
        repetitionAnew = dialog.findViewById(R.id.monster_repetition_anew);
        repetitionConfirm = dialog.findViewById(R.id.monster_repetition_confirm);

        guestView = dialog.findViewById(R.id.monster_guest);
        guestMonsterPic = (ImageView) dialog.findViewById(R.id.monster_guest_monster_pic);
        guestContentCh = (TextView) dialog.findViewById(R.id.monster_guest_content_ch);
        guestContentEn = (TextView) dialog.findViewById(R.id.monster_guest_content_en);
        guestCancel = dialog.findViewById(R.id.monster_guest_cancel);
        guestAdoption = dialog.findViewById(R.id.monster_guest_adoption);

        enterMimi = dialog.findViewById(R.id.monster_enter_mimi);
        closeView = dialog.findViewById(R.id.closeView);
        this.dermaButton = dialog.findViewById(R.id.button_getDerma);
        dermaContent =(TextView) dialog.findViewById(R.id.monster_content_derma);
        monsterPic = (ImageView) dialog.findViewById(R.id.monster_pic);

        // Runs before any listener is attached. On the first show this only displays the loading
        // panel; on later shows it may already open the grid or send an adoption request.
        refreshState();
        rootView.setEnabled(false);
        dialog.setCancelable(true);
        // The position indexes brand_list, the same list passed to the adapter in showPicList. A
        // guest sees the adopt-or-leave panel, an owner of that monster gets the re-select prompt,
        // and any other user adopts at once with adoptPending true.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            selectedMonster = monsterListMsg.data.brand_list.get(position);
            if (AccountStore.isGuest()) {
                showSelected();
            } else if (containsMonster(monsterListMsg, selectedMonster)) {
                showRepetition();
            } else {
                selectMonster(monsterName, selectedMonster, true);
            }
        });
        // Leaving the monster alone only records the choice in the stats and closes the dialog.
        guestCancel.setOnClickListener(view -> {
            guestView.setVisibility(View.GONE);
            Map<String,String> umengStats = new HashMap<>();
            umengStats.put("类型", "任TA流浪");
            UmengStats.reportClickMonsterGuest(activity, umengStats);
            dismissDialog();
        });
        // Adopting as a guest opens the login screen with request value 1 instead of calling the
        // adoption API.
        guestAdoption.setOnClickListener(view -> {
            openMonsterPage(activity);
            Map<String,String> umengStats = new HashMap<>();
            umengStats.put("类型", "领养TA");
            UmengStats.reportClickMonsterGuest(activity, umengStats);
            guestView.setVisibility(View.GONE);
            dismissDialog();
        });
        // Goes back from the re-select prompt to the grid. The null picture and empty mode mean
        // animateScale only grows the grid and starts no picture animation.
        repetitionAnew.setOnClickListener(view -> {
            shrinkThenShow(repetitionView, selectView, null, "");
            Map<String,String> umengStats = new HashMap<>();
            umengStats.put("类型", "重新选择");
            UmengStats.reportClickMonsterRepetition(activity, umengStats);
        });
        // Confirms adopting a monster the user already owns. adoptPending is false, and
        // showOnResume is false so the later success callback skips the detail panel.
        // finishIfAdopted runs before the request returns.
        repetitionConfirm.setOnClickListener(view -> {
            enterView.setVisibility(View.GONE);
            selectMonster(monsterName, selectedMonster, false);
            finishIfAdopted();
            showOnResume = false;
            Map<String,String> umengStats = new HashMap<>();
            umengStats.put("类型", "确定");
            UmengStats.reportClickMonsterRepetition(activity, umengStats);
            dismissDialog();
        });

        // Swallow every key so the dialog cannot be closed with back
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> true);
        // Closes the Mimi panel after 100 ms; hideWithAnimation then dismisses the dialog and may
        // finish the activity.
        closeView.setOnClickListener(view -> hideLater(getModelName(selectedMonster), enterMimi, selectedMonster, 100));

        // Opens the skin of the selected monster
        this.dermaButton.setOnClickListener(view -> {
            // The Mimi panel starts shrinking away while the skin request is in flight.
            hideLater(getModelName(selectedMonster), enterMimi, selectedMonster, 100);
            List<MonsterConfigModel> configs = getMonsterConfigs();
            int skinId = 0;
            if (configs != null) {
                for (MonsterConfigModel model : configs) {
                    // Keeps the skin_id of the last config whose monster equals the selection.
                    // When nothing matches or there are no configs it stays 0, and that id is
                    // still sent to getSkin.
                    skinId = selectedMonster.equals(model.monster) ? model.skin_id : skinId;
                }
            }
            final int finalSkinId = skinId;
            // On status 200 the skin list opens for that id, otherwise a non-empty server message
            // is shown as a toast. The dialog is closed both on error and on completion.
            SkinListActivity.getSkin(finalSkinId).subscribe(result -> {
                if (result != null) {
                    if ("200".equalsIgnoreCase(result.status)) {
                        NavUtils.startSkinList(activity, finalSkinId);
                    } else if (!TextUtils.isEmpty(result.message)) {
                        ToastUtil.showToast(result.message, App.getAppContext());
                    }
                }
                SkinListActivity.print(result);
            }, throwable -> {
                throwable.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }, () -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        });


    }

    /**
     * An empty array gives null without calling the decoder.
     */
    public Bitmap decodeBitmap(byte[] decodedString) {
        Bitmap bitmap = null;
        if (decodedString.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        }
        return bitmap;
    }

    /**
     * Reverses the Base64 encoding applied in loadMonsterConfig, turning a stored frame back into
     * a drawable.
     */
    public Drawable decodeBase64Drawable(String encodedString) {
        byte[] decodedString = Base64.decodeBase64(encodedString);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return new BitmapDrawable(bitmap);
    }

    /**
     * 动画
     */
    public void loadMonsterFrames(ImageView monsterImageView, String monsterName){
        // Frames come from the rows loadMonsterConfig stored under this name, in the order
        // findByName returns them. Each frame lasts 50 ms, so for example 20 frames play for 1000
        // ms.
        MonsterConfigImageDao dao = new MonsterConfigImageDao(App.getAppContext());
        dao.open();
        List<MonsterConfigImageModel> list = dao.findByName(monsterName);
        dao.close();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        if (list != null && list.size()!=0) {
            for (MonsterConfigImageModel model:list) {
                // When there are no rows the view's background is left unchanged, and the later
                // start call in animateScaleThenPlay finds no AnimationDrawable to play.
                animationDrawable.addFrame(decodeBase64Drawable(model.monster_img_byte),50);
            }
            //只播放一次
            animationDrawable.setOneShot(true);
            //设置播放动画
            monsterImageView.setBackgroundDrawable(animationDrawable);
        }
    }

    /**
     * 根据蓝牙读到的pid显示对应的界面
     */
    public void refreshState() {
        // Views are bound only by showMonsterDialog, so nothing can be done before it or after
        // dismissDialog has cleared the dialog.
        if (dialog == null)
            return;
        // The first pass only shows the dialog with the loading panel; the pid is examined on the
        // next call.
        if (!running) {
            Log.i("subscribeOn", "isRunningTask - false");
            dialog.show();
            running = true;
            monsterWait.setVisibility(View.VISIBLE);//显示loading框
        }else {
            Log.i("subscribeOn", "isRunningTask - true");
            // Read from the BLE helper each time, so a value that arrives after connectBle is
            // picked up on the retry.
            pid = App.getInstance().getBLE().getPid();
            if (pid != null && !"".equals(pid) ) {
                Log.i( "dispose","pid == "+pid );
                // These three ids open the selection grid; any other id must match the
                // monster_product_id of a cached config before it can go further.
                if (isAdopted(pid) || pid.equals("MP_JKS") || pid.equals("MP_JK") || pid.equals("MP_YD")) {
                    if (monsterWait!=null &&monsterWait.getVisibility()==View.VISIBLE){
                        monsterWait.setVisibility(View.GONE);//不显示loading框
                        dialog.dismiss();
                    }

                    // If brand_list is empty the dialog closes. If the list or its data is null
                    // the grid simply stays empty.
                    if (pid.equals("MP_JKS") || pid.equals("MP_JK") || pid.equals("MP_YD")) {
                        dialog.show();
                        showSelect();
                        monsterListMsg = getMonsterList();

                        if (monsterListMsg != null && monsterListMsg.data != null) {
                            if (monsterListMsg.data.brand_list != null &&monsterListMsg.data.brand_list.size() != 0) {
                                showPicList(monsterListMsg.data.brand_list);
                            } else {
                                dismissDialog();
                            }
                        }

                    } else {
                        // Matches the pid against the config's monster or monster_product_id, then
                        // adopts that monster without showing the grid.
                        MonsterConfigModel model = findMonsterConfig(pid);
                        onMonsterChosen(model.monster,model.monster);
                    }

                } else {
                    // On either path the config is fetched. Once it is in, refreshState runs
                    // again through onBack if the pid is now known, else the dialog closes.
                    if ( monsterWait.getVisibility()!=View.VISIBLE) {
                        // The first unknown pid shows the loading panel. If it is already visible,
                        // the dialog is hidden while the download runs and is shown again by the
                        // next refreshState.
                        dialog.show();
                        monsterWait.setVisibility(View.VISIBLE);
                    } else
                        dialog.dismiss();
                    loadMonsterConfig();
                }

            }else {//还没读取出来或者没连接
                Log.i( "dispose","pid == null" );
                // Pid not read yet or device not connected: ask the device again and retry in 500
                // ms.
                connectBle();
            }
        }
    }

    /**
     * Only makes the grid visible; the adapter is set afterwards by showPicList.
     */
    public void showSelect() {
        selectView.setVisibility(View.VISIBLE);
    }

    /**
     * Guest path: the device address and chosen key are saved before the guest panel replaces the
     * grid. The Chinese and English labels come from getMonsterName with true and false.
     */
    public void showSelected() {
        sendGuestInfo();
        setMonsterBackground(guestMonsterPic,getModelName(selectedMonster));
        guestContentCh.setText(getMonsterName(getModelName(selectedMonster),true));
        guestContentEn.setText(getMonsterName(getModelName(selectedMonster),false));
        shrinkThenShow(selectView, guestView, null, "");
    }

    /**
     * The prompt text names the already-owned monster, for example the devil template for devil.
     * Mimi leaves it empty.
     */
    public void showRepetition() {
        shrinkThenShow(selectView, repetitionView, null, "");
        repetitionContent.setText(getReselectContent(getModelName(selectedMonster)));
    }

    /**
     * Returns the first config whose monster or monster_product_id equals the argument, or null
     * when there are no configs or no match.
     */
    public MonsterConfigModel findMonsterConfig(String pid) {
        List<MonsterConfigModel> configs = getMonsterConfigs();
        if (configs == null) return null;
        for (MonsterConfigModel monsterConfigModel : configs) {
            if (pid.equals(monsterConfigModel.monster) || pid.equals(monsterConfigModel.monster_product_id)) {
                return monsterConfigModel;
            }
        }
        return null;
    }

    /**
     * Unlike findMonsterConfig, only monster_product_id is compared. The name is therefore false
     * for a key such as whale unless a config also uses it as a product id.
     */
    public boolean isAdopted(String pid) {
        List<MonsterConfigModel> list = getMonsterConfigs();
        if (list == null || list.size() == 0) return false;
        for (MonsterConfigModel  monsterConfigModel: list) {
            if (pid.equals(monsterConfigModel.monster_product_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mimi uses the derma layout and stays until it is closed. Every other monster uses the enter
     * view, which hides itself after 3000 ms. Nothing is shown when the monster has no config or its
     * html_body is null.
     */
    public void showMonsterDetail() {
        if (dialog != null)
            dialog.show();
        MonsterConfigModel monsterConfigModel = findMonsterConfig(selectedMonster);
        if (monsterConfigModel != null && monsterConfigModel.html_body != null) {
            if (selectedMonster != null & selectedMonster .equals("mimi")){
                Spannable spannable = new HtmlSpanner(App.getAppContext()).fromHtml(monsterConfigModel.html_body);
                dermaContent.setText(StringUtils.trimSequence(spannable));
                setMonsterPic(monsterPic,getModelName(selectedMonster));
                showMimi();
            }else {
                Spannable spannable = new HtmlSpanner(App.getAppContext()).fromHtml(monsterConfigModel.html_body);
                monsterContent.setText(StringUtils.trimSequence(spannable));
                setMonsterPic(monsterPicLarge,getModelName(selectedMonster));
                shrinkThenShow(selectView, enterView, monsterPicLarge, "select");//gif和进入
                hideLater(getModelName(selectedMonster), enterView, selectedMonster, 3000);//倒计时
            }
            // Posted only when a detail panel was actually filled and shown.
            EventBus.getDefault().post(HomeEvent.create(3, true));
        }
    }

    /**
     * Mimi's panel grows in place of the grid, then its picture scales in and starts its frames.
     */
    public void showMimi() {
        shrinkThenShow(selectView, enterMimi, monsterPic, "select");
    }

    /**
     * Maps each of the eight known keys to its string resource; any other key, including a 1s
     * variant not listed, gives an empty string.
     */
    public String getMonsterMessage(String monster) {
        if ("devil".equals(monster)) {
            return activity.getString(R.string.strid_common_devil_msg);
        } else if ("devil_1s".equals(monster)) {
            return activity.getString(R.string.strid_common_devil1s_msg);
        } else if ("whale".equals(monster)) {
            return activity.getString(R.string.strid_common_whale_msg);
        } else if ("whale_1s".equals(monster)) {
            return activity.getString(R.string.strid_common_whale1s_msg);
        } else if ("godzilla".equals(monster)) {
            return activity.getString(R.string.strid_common_godzilla_msg);
        } else if ("godzilla_1s".equals(monster)) {
            return activity.getString(R.string.strid_common_godzilla1s_msg);
        } else if ("gigi".equals(monster)) {
            return activity.getString(R.string.strid_common_gigi_msg);
        } else if ("mimi".equals(monster)) {
            return activity.getString(R.string.strid_common_mimi_msg);
        }
        return "";
    }

    /**
     * Stores the BLE device address and chosen key under fixed preference keys, and each call
     * overwrites the previous guest choice.
     */
    public void sendGuestInfo() {
        String guest_device_id = App.getInstance().getBLE().getDeviceAddress();
        VdiskPreferences prefs = new VdiskPreferences();
        prefs.putString("guest_device_id", guest_device_id);
        prefs.putString("guest_model_id", this.selectedMonster);
    }

    /**
     * Reads the stored monster list; it may be null, and every caller checks for that.
     */
    public BaseMsg<MonsterListModel> getMonsterList() {
        return AccountStore.getMonsterList();
    }

    /**
     * An unknown key leaves the view's background as it was. Mimi is the only key that uses the
     * joy image; the others use the lonely ones.
     */
    private void setMonsterBackground(ImageView guestMonsterPic, String modelName) {
        if ("devil".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_devil));
        } else if ("devil_1s".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_devil1s));
        } else if ("whale".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_whale));
        } else if ("whale_1s".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_whale1s));
        } else if ("godzilla".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_godzila));
        } else if ("godzilla_1s".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_godzila1s));
        } else if ("gigi".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_lonely_gigi));
        } else if ("mimi".equals(modelName)) {
            guestMonsterPic.setBackground(activity.getResources().getDrawable( R.drawable.sis_personal_joy_mimi));
        }
    }

    private void setMonsterPic(ImageView monsterPic, String modelName){
        loadMonsterFrames(monsterPic,modelName);
    }


    /**
     * Returns the key unchanged, so the selection key is also the name used for images, configs
     * and the adoption request.
     */
    public String getModelName(String selectedMonster) {
        return selectedMonster;
    }

    /**
     * Checks for the base name as a substring before checking for equality, so for example
     * whale_1s contains whale, is not equal, and gives Dr.Whale 1S when getName is false. The key
     * must not be null, and an unknown key gives an empty string.
     */
    public String getMonsterName(String monster, boolean getName) {
        if (monster.contains("devil")){
            if(monster.equals("devil"))
                return getName ? StringUtils.getFormattedString(R.string.strid_play_hardware_devil) : "Mr.Devil";
            else
                return getName ? StringUtils.getFormattedString(R.string.strid_common_devil_1s) : "Mr.Devil 1S";
        }else if (monster.contains("whale")){
            if(monster.equals("whale"))
                return getName ? StringUtils.getFormattedString(R.string.strid_play_hardware_wale) : "Dr.Whale";
            else
                return getName ? StringUtils.getFormattedString(R.string.strid_common_wale_1s) : "Dr.Whale 1S";
        }else if (monster.contains("godzilla")){
            if(monster.equals("godzilla"))
                return getName ? StringUtils.getFormattedString(R.string.strid_play_hardware_godzilla) : "Master.Godzilla";
            else
                return getName ? StringUtils.getFormattedString(R.string.strid_common_godzilla_1s) : "Master.Godzilla 1S";
        }else if (monster.contains("gigi")) {
            return getName ? StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji) : "Gigi";
        }else if (monster.contains("mimi")) {
            return getName ? StringUtils.getFormattedString(R.string.strid_common_monsterSchool_xiaomiao) : "Mimi";
        }
        return "";
    }

    /**
     * Fills the reselect template with the same localized names as getMonsterName; mimi and
     * unknown keys give an empty string.
     */
    public String getReselectContent(String monster) {
        if (monster.contains("devil")){
            if(monster.equals("devil"))
                return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_play_hardware_devil));
            else
                return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_common_devil_1s));
        }else if (monster.contains("whale")){
            if(monster.equals("whale"))
                return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_play_hardware_wale));
            else
                return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_common_wale_1s));
        }else if (monster.contains("godzilla")){
            if(monster.equals("godzilla"))
                return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_play_hardware_godzilla));
            else
                return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_common_godzilla_1s));
        }else if (monster.contains("gigi")) {
            return StringUtils.getFormattedString(R.string.strid_common_monster_reselect_content,StringUtils.getFormattedString(R.string.strid_profile_common_monsterSchool_xiaoji));
        }else if (monster.contains("mimi")) {
            return "";
        }
        return "";
    }

    /**
     * Compares the key with each owned monster in data.list; a null message or null data counts as
     * not owned.
     */
    public Boolean containsMonster(BaseMsg<MonsterListModel> monsterListBaseMsg, String selectMonster){
        if (monsterListBaseMsg == null || monsterListBaseMsg.data == null ) {
            return false;
        }
        List<MonsterListBean> list = monsterListBaseMsg.data.list;
        for (MonsterListBean model:list) {
            if (model.getMonster().equals(selectMonster))
                return true;
        }
        return false;
    }

    /**
     * Guests are sent to login with request value 1 rather than adopting directly.
     */
    private void openMonsterPage(Activity activity) {
        NavUtils.startLoginActivity(activity, 1);
    }

    /**
     *在显示gif的若干秒之后隐藏
     */
    //  通过handler,定时执行
    public void hideLater(final String monster, final View view, String model, int time) {
        // The Handler is bound to the calling thread's Looper, so the hide runs on the UI thread
        // when it is called from there. The delay counts from this call, not from the end of any
        // entrance animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideWithAnimation(view);
            }
        }, time);
    }


    /**
     * 动画
     */
    public void animateScaleThenPlay(final View view,final String mode, final ImageView pic, float fromX, float toX, float fromY, float toY, int duration) {
        // Scales about the view's own centre. The chain goes select, then small_large from 0 to
        // 1.2 over 400 ms, then large_small from 1.2 to 1 over 200 ms, and then the frame
        // animation starts.
        view.clearAnimation();
        pic.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation
                .RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if ("small_large".equals(mode))
                    pic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mode string alone picks the next stage; any other mode ends the chain with
                // no further step.
                if ("select".equals(mode)) {
                    animateScaleThenPlay(pic, "small_large", pic, 0, 1.2f, 0, 1.2f, 400);
                } else if ("small_large".equals(mode)) {
                    animateScaleThenPlay(pic, "large_small", pic, 1.2f, 1f, 1.2f, 1f, 200);
                } else if ("large_small".equals(mode)) {
                    // Starts the frames only when loadMonsterFrames has set an AnimationDrawable
                    // as the background.
                    if (pic.getBackground() instanceof AnimationDrawable) ((AnimationDrawable)pic.getBackground()).start();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scaleAnimation);
    }
    /**
     * Pivots on the parent's centre, unlike animateScaleThenPlay, and makes the view visible when
     * the animation starts, so a panel hidden with GONE appears as it grows.
     */
    public void animateScale(final View view, final String mode, final ImageView pic, float fromX, float toX, float fromY, float toY, int duration) {
        view.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY, Animation
                .RELATIVE_TO_PARENT,
                0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
                if ("small_large".equals(mode))
                    pic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A select entrance hands the picture over to animateScaleThenPlay, which ends by
                // starting the frames. The large_small stage here does nothing further.
                if ("select".equals(mode)) {
                    animateScaleThenPlay(pic, "small_large", pic, 0, 1.2f, 0, 1.2f, 400);
                } else if ("small_large".equals(mode)) {
                    animateScale(pic, "large_small", pic, 1.2f, 1f, 1.2f, 1f, 200);
                } else if ("large_small".equals(mode)) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * Swaps two panels: old shrinks from full size to 0 over 200 ms and is set to GONE, then _new
     * grows over 400 ms. With mode select, the picture adds 400 ms and then 200 ms, so its frames
     * start about 1200 ms after this call.
     */
    public void shrinkThenShow(final View old, final View _new, final ImageView pic, final String mode) {
        old.clearAnimation();
        // 获取视图缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation
                .RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);
        // The old panel becomes GONE only when this shrink ends, so during these 200 ms both
        // panels are in the layout.
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding on end rather than at the start keeps the old panel visible while it
                // shrinks.
                old.setVisibility(View.GONE);
                animateScale(_new, mode, pic, 0, 1.0f, 0, 1.0f, 400);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        old.startAnimation(scaleAnimation);
    }

    /**
     * Shrinks toward the top-left corner (pivot 0,0) over 500 ms. Closing the dialog waits until
     * the animation ends.
     */
    public void hideWithAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // 设置时间
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing first means finishIfAdopted runs with the dialog already gone and
                // dialog set to null.
                dismissDialog();
                finishIfAdopted();
            }

            // 动画重复时候的回调
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnimation);
    }

    /**
     * Runs only when the caller asked for autoFinish false and a monster list is loaded.
     * selectedMonster must be set before this runs.
     */
    public void finishIfAdopted() {
        if (autoFinish || monsterListMsg == null)
            return;
        String monster = selectedMonster;
        // Collapses variant keys to their base, for example whale_1s becomes whale, before opening
        // the profile section for the current pid.
        if (monster.contains("whale")) monster = "whale";
        if (monster.contains("devil")) monster = "devil";
        if (monster.contains("godzilla")) monster = "godzilla";
        NavUtils.startProfileSection2(activity, 0, pid, "hardware", monster);
        activity.finish();
    }

    /**
     * The monster and model parameters are not read; the request always uses selectedMonster, the
     * current pid and the BLE device address.
     */
    public void selectMonster(String monster, String model, boolean isGoldenhamster) {
        adoptPending = isGoldenhamster;
        String name = getModelName(selectedMonster);
        Map<String,String> umengStats = new HashMap<>();
        umengStats.put("类型",selectedMonster);
        UmengStats.reportClickSelectMonster(activity,umengStats);
        requestNewMonster(name, App.getInstance().getBLE().getDeviceAddress(), pid);
    }

    /**
     * Runs asynchronously through the shared transformer; any failure just closes the dialog.
     */
    public void requestNewMonster(String name, String mac, String pid) {
        RetrofitHelper.getUserApi().monsterNew(name, mac, pid,AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(result -> onMonsterAdopted(name, result), throwable -> dismissDialog());
    }

    /**
     * The branch depends on the status of the adoption's answer result. A non-200 status is passed
     * through Integer.valueOf, so it must be numeric or this throws.
     */
    private void onMonsterAdopted(String monster, BaseMsg result) {
        // Without a loaded monster list there is nothing to compare against later, so the answer
        // is ignored and the dialog closes.
        if (monsterListMsg == null) {
            dismissDialog();
        } else if ("200".equals(result.status)) {
            loadAdoptedMonsters();
            if (adoptPending) {
                // The last adopted monster is stored under a key built from the user id and the
                // app language, so each user and language keeps its own value.
                prefStore.putBoolean("showHeadBadge", true);
                prefStore.putString("DialogUtils_monsterId" + AccountStore.getUid()+App.islanguage(), monster);
                MessageCenterProvider.postMessage(61697, false);
                MessageCenterProvider.refresh();
            }
            // Replace in DB
            MonsterDao dao = new MonsterDao(App.getAppContext());
            dao.open();
            // The stored rows for this user are replaced only when the answer carries a non-empty
            // list; an empty or null list leaves them untouched.
            if (((MonsterListModel)result.data).list != null && ((MonsterListModel)result.data).list.size()!=0) {
                List<MonsterListBean> list = new ArrayList<>();
                for (MonsterListBean model:((MonsterListModel)result.data).list){
                    model.setUid(AccountStore.getUid());
                    list.add(model);
                }
                dao.replaceAllMonsters(list,AccountStore.getUid());
            }
            dao.close();

            // showOnResume is cleared by the repeat-confirm button and by onMonsterChosen for a
            // monster already owned; in that case this call only resets it.
            if (showOnResume) {
                showMonsterDetail();
                EventBus.getDefault().postSticky(new ToggleEvent());
            } else {
                showOnResume = true;
            }
        } else {
            AccountStore.navigateWithId(
                    Integer.valueOf(result.status).intValue(),
                    App.getAppContext(),
                    result.message);
            dismissDialog();
        }
    }


    /**
     * The try guards dismiss in case the window is already gone. dialog is set to null in every
     * case, so later callbacks that check dialog != null skip their work.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        dialog = null;
    }

    /**
     * Installs the adapter over the list of brand keys; the grid's click handler reads the same
     * list by position.
     */
    private void showPicList(List<String> brand_list) {
        if (brand_list.size() == 0 || brand_list == null) {
            gridView.setAdapter(null);
            return;
        }
        DialogMosterPicAdapter adapter = new DialogMosterPicAdapter(activity, brand_list);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//点击后背景透明
    }

    /**
     * Called with the same key for both parameters. The key becomes the selection and is adopted
     * with adoptPending true.
     */
    private void onMonsterChosen(String monster, String model) {
        // Skip the detail page when this monster is already in the user's list.
        monsterListMsg = getMonsterList();
        if (monsterListMsg != null && monsterListMsg.data != null &&monsterListMsg.data.list != null && monsterListMsg.data.list.size() != 0) {
            for (MonsterListBean monsterListBean:monsterListMsg.data.list) {
                if (monster.equals(monsterListBean.getMonster())) {
                    showOnResume = false;
                }
            }
        }
        selectedMonster = model;
        selectMonster(monsterName, model, true);
    }

    /**
     * Refreshes the user's adopted list in the background after a successful adoption; failures
     * are ignored.
     */
    public void loadAdoptedMonsters() {
        RetrofitHelper.getUserApi()
                .getUserAdoptMonsters(AccountStore.getUid(), AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(result -> onAdoptedMonstersLoaded(result), throwable -> { });
    }

    /**
     * On status 200 the whole answer is cached as JSON under monsterList; a non-200 status or a
     * null answer closes the dialog.
     */
    private void onAdoptedMonstersLoaded(BaseMsg result) {
        if (result != null) {
            if ("200".equals(result.status)) {
                Gson gson = new Gson();
                String strMsg = gson.toJson(result);
                prefStore.putString("monsterList", strMsg);
            } else {
                dismissDialog();
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * 通过蓝牙读取pid，稍后重新刷新
     */
    public void connectBle() {
        // When the device is not connected nothing is scheduled, so the dialog stays as it is.
        // While connected with an empty pid, each retry calls this again every 500 ms.
        if (App.isBleConnected()) {
            App.getInstance().getBLE().readHwInfo(GattUuids.pidUuid);
            new Handler().postDelayed(this::refreshState, 500);
        }
    }

    /**
     * Same lookup as loadMonsterFrames, but keyed by the monsterName field rather than an
     * argument.
     */
    public List<MonsterConfigImageModel> getMonsterImages() {
        MonsterConfigImageDao dao = new MonsterConfigImageDao(App.getAppContext());
        dao.open();
        List<MonsterConfigImageModel> list = dao.findByName(monsterName);
        dao.close();
        return list;
    }

    /**
     * Returns null when no config message is cached, and callers check for that.
     */
    public List<MonsterConfigModel> getMonsterConfigs() {
        BaseMsg<List<MonsterConfigModel>> monsterConfigs = AccountStore.getMonsterConfigList();
        if (monsterConfigs != null)
            return monsterConfigs.data;
        else
            return null;
    }

    /**
     * Caches the config JSON and flattens each config's image URLs into models numbered from 1 per
     * monster, for example three whale URLs give ids 1, 2 and 3. Each image is downloaded,
     * Base64-encoded and upserted by name and id, so a fetch that repeats updates those rows in
     * place. Completion or an error re-enters refreshState when the pid is now in the configs and
     * otherwise closes the dialog.
     */
    private void loadMonsterConfig() {
        RetrofitHelper.getServiceApi().getMonsterCofig()
                .flatMap(new Func1<BaseMsg<List<MonsterConfigModel>>, Observable<MonsterConfigImageModel>>() {
                    @Override
                    public Observable<MonsterConfigImageModel> call(BaseMsg<List<MonsterConfigModel>> result) {
                        List<MonsterConfigModel> list  = result.data;
                        Gson gson = new Gson();
                        String strMsg = gson.toJson(result);
                        prefStore.putString("MonsterConfigModel", strMsg);
                        List<MonsterConfigImageModel> listImages = new ArrayList<>();
                        for (MonsterConfigModel model:list ) {
                            if (model.monster_imgs!=null) {
                                for (int i=0;i<model.monster_imgs.size();i++) {
                                    MonsterConfigImageModel m = new MonsterConfigImageModel();
                                    m.monster_name = model.monster;
                                    m.monster_id =i+1;m.monster_img_url = model.monster_imgs.get(i);
                                    listImages.add(m);
                                }
                            }
                        }
                        // Emits one model per image URL; a config whose monster_imgs is null
                        // contributes none.
                        return Observable.from(listImages);

                    }
                }).flatMap(new Func1<MonsterConfigImageModel, Observable<MonsterConfigImageModel>>() {
            @Override
            public Observable<MonsterConfigImageModel> call(MonsterConfigImageModel model) {
                // Each image is downloaded and stored as a Base64 string so that loadMonsterFrames
                // can rebuild the frames without fetching them again.
                model.monster_img_byte = Base64.encodeBase64String(BaseImagePresenter.loadBytes(model.monster_img_url));
                return Observable.just(model);
            }
        })
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(new Observer<MonsterConfigImageModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i("subscribeOn", "onCompletedonCompletedonCompleted");
                        backOrDismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        backOrDismiss();
                    }

                    // Called on both completion and error, so the dialog never stays on the
                    // loading panel once the stream ends.
                    private void backOrDismiss() {
                        if (pid != null && isAdopted(pid)) {
                            MonsterDialog.onBack();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onNext(MonsterConfigImageModel model) {
                        saveModel(model);
                    }

                    // Opens and closes a DAO for each image emitted, writing each frame as it
                    // arrives rather than in one batch.
                    public void saveModel(MonsterConfigImageModel model) {
                        MonsterConfigImageDao  dao = new MonsterConfigImageDao(App.getAppContext());
                        dao.open();
                        if (dao.findByNameAndId(model.monster_name,model.monster_id) !=null) {
                            dao.update( model );
                        } else {
                            dao.insert( model );
                        }
                        dao.close();
                    }
                });
    }
}
