/*
 * Shows one user's profile page, reached by a user id or, when the id is 0, by a hardware name,
 * and cycles a frame animation across a grid of that user's monsters. The caller sets uid and
 * hardware_name with setPersionalProfileFragment. User data comes in through dispose (fed by
 * userTaskUid or userTaskHardware) or through a UserVersionEvent on EventBus, and both paths end
 * in initData. initData fills the rows, builds the grid through disposeMonsterId and imageSmall,
 * and starts the 3-second timer that drives randomNum. Picking a location opens a city picker;
 * onResume reads the choice back from static App fields and uploads it with updateUserInfoTask,
 * which rewrites the local cache and posts a new UserVersionEvent. onCreateView must run first,
 * because every later method touches views that initView looks up.
 */
package com.alsalor.misio.community.personal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalor.misio.AdressCountry;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.community.MonsterAdopt;
import com.alsalor.misio.community.adapter.MosterPicAdapter;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.MonsterListBean;
import com.alsalor.misio.community.utils.ImgOptions;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.exble.gatt.GattUuids;
import com.alsalor.misio.model.CityModel;
import com.alsalor.misio.model.CityPlaceNameModel;
import com.alsalor.misio.model.SuccessModel;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.parser.CityParser;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.LocaleEnvironment;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.TextLengthFilter;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.LoadingDialogManager;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * Handles clicks on its own rows through onClick. The edit rows only become clickable when the
 * views are visible and enabled, which initView and initData decide.
 */
public class PersionalProfileFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so one value is shared by every instance; initData compares it with "hardware" to
     * switch to the device layout. setPersionalProfileFragment does not write it, because its
     * second parameter goes to hardware_name.
     */
    static public String state;
    /**
     * Per instance, so a profile page opened on top of another does not change this one's uid and
     * hardware_name. onDestroy resets them to 0 and "".
     */
    public int uid;
    /**
     * When uid is 0, a non-empty hardware_name selects the hardware lookup in
     * upDataLoadingUserNameModel.
     */
    public String hardware_name;
    private TextView birthday, location, contact, nickname, signature, constellation_tv2, firmware_tv2, monster_title;
    private GridView mGridView;
    private View view, birthday_view, signature_view, view2, nickname_view, location_view, firmware_view, constellation_view,
            contact_view, imageview1, imageview2, imageview3, imageview4, imageview5, imageview6, monster;
    private ImageView contact_pic;
    /**
     * Limit passed to TextLengthFilter for the nickname field.
     */
    private final int nicknameNum = 16;
    private View parentView;
    /**
     * Holds the network subscriptions from userTaskUid and userTaskHardware; onDestroy clears it,
     * which unsubscribes them so late responses no longer reach dispose.
     */
    rx.subscriptions.CompositeSubscription compositeSubscription;
    /**
     * Monster list from the last successful dispose; randomNum uses its size to choose which grid
     * cell animates.
     */
    public List<MonsterListBean> listBeans;
    /**
     * Place-name lookup keyed by address code, read by analysisData and handed to the city picker;
     * it stays null until getCityList parses the assets.
     */
    private CityPlaceNameModel citys;
    /**
     * Parsed place tree for the city picker; the location row does nothing while this is null.
     */
    private ArrayList<CityModel> cityArray;
    public UserNameModel userNameModel;
    private boolean top_buttom = true;
    Random random;
    /**
     * Grid index of the cell animated last, or -1 before any. It is fed back into randomNum so the
     * next pick differs from it.
     */
    int monsterResult = -1;
    /**
     * Set on the first initData call and never reset, so later calls from events or refreshes do
     * not schedule the timer again.
     */
    boolean isAnimation = false;
    AnimationDrawable fightnimation;
    /**
     * Ids shown in the grid, rebuilt by disposeMonsterId; a trailing "" entry is the show-all cell
     * that the grid click handler tests for.
     */
    List<String> listMonsterId;
    /**
     * stopTimer nulls both timer fields so the next mTimer() builds new ones; a cancelled
     * java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled twice.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Reused for every analytics report; each onClick branch overwrites the same key before
     * sending it.
     */
    Map<String, String> clickType = new HashMap<>();
    /**
     * city holds the location text captured just before the picker opens; onResume compares the
     * new text with it to decide whether to upload.
     */
    String country = "", province = "", city = "";
    /**
     * Set when the picker is launched, so onResume handles the picker result only once and ignores
     * other resumes.
     */
    boolean is_intentCity = false;

    /**
     * Must be called before data loads, because uid decides own-versus-other in initData,
     * disposeMonsterId and the click handlers.
     */
    public void setPersionalProfileFragment(int uid, String state) {
        this.uid = uid;
        this.hardware_name = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager attaches the returned view.
        parentView = inflater.inflate(R.layout.activity_new_persional, container, false);
        // Kept across view recreation, so subscriptions added earlier in the same fragment
        // instance stay tracked.
        if (compositeSubscription == null) {
            compositeSubscription = new rx.subscriptions.CompositeSubscription();
        }
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // on the same instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
        // Asks the BLE layer to read the software version; in hardware mode initData later shows
        // getSoftwareVersion().
        App.getInstance().getBLE().readHwInfo(GattUuids.softwareVersionUuid);
        initView();
        return parentView;
    }

    private void initView() {
        view = parentView.findViewById(R.id.view);
        nickname_view = parentView.findViewById(R.id.nickname_view);
        nickname = (TextView) parentView.findViewById(R.id.nickname_tv2);
        nickname.setFilters(new InputFilter[]{new TextLengthFilter(nicknameNum)});
        birthday_view = parentView.findViewById(R.id.birthday_view);
        birthday = (TextView) parentView.findViewById(R.id.birthday_tv2);
        location_view = parentView.findViewById(R.id.location_view);
        location = (TextView) parentView.findViewById(R.id.location_tv2);
        signature_view = parentView.findViewById(R.id.signature_view);
        signature = (TextView) parentView.findViewById(R.id.signature_tv2);
        mGridView = (GridView) parentView.findViewById(R.id.monster_view);
        monster_title = (TextView) parentView.findViewById(R.id.monster_title);
        monster = parentView.findViewById(R.id.monster);
        // The last grid position is the show-all cell only when disposeMonsterId appended "".
        // Tapping it opens the monster activity for the user's own profile only. Tapping any other
        // cell animates that cell.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports a different analytics event for one's own grid and for another user's
                // grid.
                if (uid == AccountStore.getUid()) {//友盟统计
                    UmengStats.reportClickPersonalMonster(getActivity());
                } else {
                    UmengStats.reportClickHerPersonalMonster(getActivity());
                }
                // Example: own profile with two monsters gives listMonsterId [a, b, ""], size 3,
                // so position 2 is show-all and positions 0 and 1 animate.
                if (listMonsterId != null && listMonsterId.size() - 1 == position) {//显示全部
                    // A size of 1 means the list holds only the appended "" entry, so the user has
                    // no monsters.
                    if (listMonsterId.size() == 1) {//自己没有招揽精灵
                        if (uid == AccountStore.getUid()) {
                            UmengStats.reportClickPersonalMonsterNull(getActivity());
                        }
                    }
                    // Reads userNameModel, so this branch expects a loaded model.
                    if (uid == AccountStore.getUid() || userNameModel.getId() == AccountStore.getUid()) {
                        intentMonsterWebActivity();
                    }
                } else {//点击选中精灵，动画开始，中断timer
                    // The timer is stopped first so a pending tick cannot replace the tapped cell.
                    // monsterPicAnimation with userTouch true records the tapped position and
                    // starts a fresh timer, so automatic cycling resumes 3 s after the tap.
                    stopTimer();
                    monsterPicAnimation(view, position, true);
                }
            }
        });
        contact_view = parentView.findViewById(R.id.contact_view);
        view2 = parentView.findViewById(R.id.view2);
        constellation_view = parentView.findViewById(R.id.constellation_view);
        firmware_view = parentView.findViewById(R.id.firmware_view);
        contact = (TextView) parentView.findViewById(R.id.contact_tv2);
        firmware_tv2 = (TextView) parentView.findViewById(R.id.firmware_tv2);
        constellation_tv2 = (TextView) parentView.findViewById(R.id.constellation_tv2);
        contact_pic = (ImageView) parentView.findViewById(R.id.contact_pic);
        imageview1 = parentView.findViewById(R.id.imageview1);
        imageview2 = parentView.findViewById(R.id.imageview2);
        imageview3 = parentView.findViewById(R.id.imageview3);
        imageview4 = parentView.findViewById(R.id.imageview4);
        imageview5 = parentView.findViewById(R.id.imageview5);
        imageview6 = parentView.findViewById(R.id.constellation_im);
        // The contact row gets its click listener only in initData, and only on the user's own
        // profile.
        nickname_view.setOnClickListener(this);
        constellation_view.setOnClickListener(this);
        location_view.setOnClickListener(this);
        signature_view.setOnClickListener(this);
        // App.islanguage switches between two layouts: when true the monster section is hidden and
        // the nickname, constellation and signature rows are shown; when false it is the reverse.
        if (App.islanguage) {
            monster.setVisibility(View.GONE);
            constellation_view.setVisibility(View.VISIBLE);
            signature_view.setVisibility(View.VISIBLE);
            nickname_view.setVisibility(View.VISIBLE);
        } else {
            monster.setVisibility(View.VISIBLE);
            constellation_view.setVisibility(View.GONE);
            signature_view.setVisibility(View.GONE);
            nickname_view.setVisibility(View.GONE);
        }
    }


    /**
     * Picks the next cell to animate so that it differs from result. An empty list does nothing;
     * one item always animates cell 0; two items alternate, with -1 or 1 giving 0 and 0 giving 1.
     * Three or more draw a random index and recurse until it differs: with size 3 and result 2, a
     * draw of 2 retries and a draw of 0 animates cell 0.
     */
    public void randomNum(int result) {
        if (random == null) {
            random = new Random();
        }
        if (listBeans != null) {
            switch (listBeans.size()) {
                case 0:
                    break;
                case 1:
                    getGridViewItemImgView(0);
                    break;
                case 2:
                    if (result == -1 || result == 1) {
                        monsterResult = 0;
                    }
                    if (result == 0) {//更新动画图片生成
                        monsterResult = 1;
                    }
                    getGridViewItemImgView(monsterResult);
                    break;
                default:
                    // nextInt(size) yields 0 to size-1, so the index is always inside listBeans.
                    monsterResult = (random.nextInt(listBeans.size()));//随机数0~size-1
                    if (result == monsterResult) {
                        randomNum(result);
                    } else {
                        getGridViewItemImgView(monsterResult);
                    }
                    break;
            }
        }
    }

    /**
     * The first tick runs 3000 ms after scheduling, then one every 3000 ms. Each tick passes the
     * current monsterResult, so consecutive picks differ.
     */
    public void mTimer() {
        if (null == mTimer) {
            mTimer = new Timer();
        }
        if (null == mTimerTask) {
            //不停随机生成精灵
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so the grid work is posted to the
                    // UI thread.
                    mGridView.post(() -> randomNum(monsterResult));
                }
            };
        }
        if (null != mTimer && null != mTimerTask) {
            mTimer.schedule(mTimerTask, 3000, 3000);
        }
    }

    /**
     * Cancels and discards the timer and its task; mTimer() must then create both again before
     * anything can be scheduled.
     */
    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Posts the lookup so it runs on the UI thread after pending layout. A missing child comes
     * back null, and monsterPicAnimation ignores a null view.
     */
    public void getGridViewItemImgView(final int position) {
        //根据动画下标获取gridview里index
        mGridView.post(new Runnable() {
            @Override
            public void run() {
                View view = mGridView.getChildAt(position);
                monsterPicAnimation(view, position, false);
            }
        });
    }

    /**
     * Stops the previous animation first, so only one cell plays at a time. The cell's monster_pic
     * background must be an AnimationDrawable for the cast. With userTouch the tapped position
     * becomes the last result and the timer restarts.
     */
    public void monsterPicAnimation(View view, int position, boolean userTouch) {
        if (fightnimation != null) {
            fightnimation.stop();
        }
        if (null != view) {
            ImageView monster_pic = (ImageView) view.findViewById(R.id.monster_pic);
            if (monster_pic != null) {
                fightnimation = (AnimationDrawable) monster_pic.getBackground();
                fightnimation.start();
                if (userTouch) {
                    monsterResult = position;
                    mTimer();
                }
            }
        }
    }

    private void upDataLoadingUserNameModel() {
        // uid 0 with a non-empty hardware_name loads by hardware name, a non-zero uid loads by
        // uid, and uid 0 with no name loads nothing.
        if ((uid == 0) & (hardware_name != null) & (!"".equals(hardware_name))) {//(uid==0)硬件进入
            userTaskHardware();
        } else {//对方和自己uid进入
            if (uid != 0) {
                userTaskUid();
            }
        }
    }

    /**
     * 初始化界面数据
     *
     * @param userNameModel 用户信息Model
     */
    public void initData(UserNameModel userNameModel) {
        // Hardware mode swaps the location row and view2 for the firmware row, filled from the BLE
        // layer's software version.
        if ("hardware".equals(state)) {
            view2.setVisibility(View.GONE);
            firmware_view.setVisibility(View.VISIBLE);
            location_view.setVisibility(View.GONE);
            //固件版本号
            firmware_tv2.setText(App.getInstance().getBLE().getSoftwareVersion() + "");
        }
        // Another user's profile, or uid 0, is read-only: the four edit rows are disabled and the
        // six image views are hidden. Only the user's own profile makes the contact row clickable.
        if (uid == 0 || uid != AccountStore.getUid()) {
            monster_title.setText(R.string.strid_profile_info_other_monsters);
            nickname_view.setEnabled(false);
            constellation_view.setEnabled(false);
            location_view.setEnabled(false);
            signature_view.setEnabled(false);
            imageview1.setVisibility(View.INVISIBLE);
            imageview2.setVisibility(View.INVISIBLE);
            imageview3.setVisibility(View.INVISIBLE);
            imageview4.setVisibility(View.INVISIBLE);
            imageview5.setVisibility(View.INVISIBLE);
            imageview6.setVisibility(View.INVISIBLE);
        } else if (uid == AccountStore.getUid()) {
            monster_title.setText(R.string.strid_profile_info_user_monsters);
            contact_view.setOnClickListener(this);
        }
        // Reloads the place data on every call, so analysisData below has lookups to use.
        getCityList();

        if (userNameModel != null) {
            // The grid is rebuilt only when listBeans is set. dispose sets it; the
            // UserVersionEvent path keeps the previous list.
            if (listBeans != null) {
                imageSmall(disposeMonsterId(listBeans));
            }
            nickname.setText(userNameModel.getNickname());
            birthday.setText(dateformat(userNameModel.getBirthday()));
            // With no address code the plain city field is shown; otherwise the code is turned
            // into names through citys.
            if (userNameModel.getAddress_code() == null || "".equals(userNameModel.getAddress_code())) {
                location.setText(userNameModel.getCity());
            } else {
                location.setText(analysisData(userNameModel.getAddress_code()));
            }
            if (userNameModel.getSignature() != null && !"".equals(userNameModel.getSignature())) {
                signature.setText(userNameModel.getSignature());
            }
            constellation_tv2.setText(getConstellation(userNameModel.getZodiac()));
            // Contact row visibility: hardware, monster and offical types always show it. For
            // common users it shows on one's own profile, and on another user's only when both
            // is_follower and is_following are 1.
            if ("hardware".equals(state)) {
                contact_view.setVisibility(View.VISIBLE);
                birthday_view.setVisibility(View.GONE);
            } else {
                if ("monster".equals(userNameModel.getType())) {
                    contact_view.setVisibility(View.VISIBLE);
                    birthday_view.setVisibility(View.GONE);
                    location_view.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else {
                    if ("offical".equals(userNameModel.getType())) {
                        view2.setVisibility(View.GONE);
                        contact_view.setVisibility(View.VISIBLE);
                        birthday_view.setVisibility(View.GONE);
                    } else if ("common".equals(userNameModel.getType())) {
                        if (uid == AccountStore.getUid()) {
                            contact_view.setVisibility(View.VISIBLE);
                        } else {
                            //判断我与对方 1：我关注ta ；2.ta关注我 3.互关
                            if (userNameModel.getIs_follower() == 1 && userNameModel.getIs_following() == 1) {
                                contact_view.setVisibility(View.VISIBLE);
                            } else {
                                contact_view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
            // Contact details are filled only when App.islanguage is false; otherwise the row is
            // hidden whatever the type rule above decided.
            if (!App.islanguage) {
                if (userNameModel.getContact_id() != null && !"".equals(userNameModel.getContact_id())) {
                    contact.setText(userNameModel.getContact_id());
                    // A long press copies the displayed contact text to the clipboard and shows a
                    // toast.
                    contact_view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            ToastUtil.showToast(getString(R.string.strid_common_copy), getActivity());
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(contact.getText());
                            return false;
                        }
                    });
                } else {
                    contact.setText("");
                    contact.setHint(StringUtils.getFormattedString(R.string.strid_profile_tab_profile_contract_type));
                }
                // contact_type_text sets the icon; its returned label is not used here.
                if (userNameModel.getContact_type() != null && !"".equals(userNameModel.getContact_type())) {
                    contact_pic.setVisibility(View.VISIBLE);
                    contact_type_text(userNameModel.getContact_type());
                } else {
                    contact_pic.setVisibility(View.GONE);
                }
            } else {
                contact_view.setVisibility(View.GONE);
            }
        }

        // The cycle starts on the first data load only, because isAnimation is never cleared.
        if (!isAnimation) {
            isAnimation = true;
            mTimer();
        }
    }

    //分析地址解析信息
    public String analysisData(String location_code) {
        // Codes are underscore-joined segments. "A" looks up "A"; "A_B" gives name(A) + " " +
        // name(A_B); "A_B_C" gives name(A_B) + " " + name(A_B_C), dropping the first level. Four
        // or more segments, or place data not yet loaded, return "".
        String localLocation = "";
        if (citys != null && citys.city != null) {
            String[] code = location_code.split("_");
            switch (code.length) {
                case 1:
                    localLocation = citys.city.get(location_code);
                    break;
                case 2:
                    localLocation = citys.city.get(code[0]) + " " + citys.city.get(code[0] + "_" + code[1]);
                    break;
                case 3:
                    localLocation = citys.city.get(code[0] + "_" + code[1]) + " " + citys.city.get(code[0] + "_" + code[1] + "_" + code[2]);
                    break;
            }
        }
        return localLocation;
    }

    /**
     * Binds the id list and picks columns: 1 for one item, 2 for two, 3 for more. Example: own
     * profile with two monsters gives [a, b, ""], three items, so 3 columns. An empty list clears
     * the adapter.
     */
    private void imageSmall(List<String> list) {
        if (list.size() != 0 && list != null) {
            mGridView.setAdapter(new MosterPicAdapter(getActivity(), list, uid));
            //根据招揽精灵数目设置列数 0\1：1列 ;2：2列 ;>2：3列
            switch (list.size()) {
                case 0:
                    mGridView.setNumColumns(1);
                    break;
                case 1:
                    mGridView.setNumColumns(1);
                    break;
                case 2:
                    mGridView.setNumColumns(2);
                    break;
                default:
                    mGridView.setNumColumns(3);
                    break;
            }
            // A transparent selector removes the highlight shown on a pressed cell.
            mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去除点击背景色
        } else {
            mGridView.setAdapter(null);
        }
    }

    /**
     * 处理招揽怪物id集合
     *
     * @param list 招揽的怪物list
     * @return 怪物集合
     */
    private List<String> disposeMonsterId(List<MonsterListBean> list) {
        // Rebuilds listMonsterId from each bean's monster id. A "" show-all entry is appended on
        // one's own profile (matched by uid or by the loaded model's id), or when the list is
        // empty, so a user with no monsters still gets one cell. The second check reads
        // userNameModel, which must be set when the uid test fails.
        listMonsterId = new ArrayList<String>();
        if (list != null && list.size() != 0) {
            for (MonsterListBean data : list) {
                listMonsterId.add(data.getMonster());
            }
        }

        if ((uid != 0 && uid == AccountStore.getUid()) || userNameModel.getId() == AccountStore.getUid() || listMonsterId.size() == 0) {
            //最后一个位置为更多按钮
            listMonsterId.add("");
        }
        return listMonsterId;
    }

    /**
     * Keeps the first occurrence of each string in order, e.g. [a, b, a] gives [a, b]. It returns
     * a new list and empties the input list.
     */
    public List<String> removeDuplicateWithOrder(List<String> list) {
        Set set = new HashSet();

        List<String> newList = new ArrayList<String>();
        for (Object element : list) {
            if (set.add(element))
                newList.add((String) element);
        }

        list.clear();
        System.out.println(" remove duplicate " + list);
        return newList;
    }

    /**
     * Resolves through the application context, so it works when the fragment is not attached.
     */
    public static String __getString(int resId) {
        return App.getAppContext().getString(resId);
    }

    /**
     * Each of twelve server-side sign names maps to a localized string resource; any other value,
     * including null, gives "".
     */
    public String getConstellation(String constellation) {
        if ("白羊".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_baiyang);//白羊座
        } else if ("金牛".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_jinniu);//金牛座
        } else if ("双子".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_shuangzi);//双子座
        } else if ("巨蟹".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_juxie);//巨蟹座
        } else if ("狮子".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_shizi);//狮子座
        } else if ("处女".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_chunv);//处女座
        } else if ("天秤".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_tianping);//天平座
        } else if ("天蝎".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_tianxie);//天蝎座
        } else if ("射手".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_sheshou);//射手座
        } else if ("摩羯".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_mojie);//摩羯座
        } else if ("水瓶".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_shuiping);//水瓶座
        } else if ("双鱼".equals(constellation)) {
            return __getString(R.string.strid_profile_info_zodiac_shuangyu);//双鱼座
        } else {
            return "";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingEvent event) {
        if (uid == event.groupIndex && userNameModel != null) {
            // Position 1 (fans) shows the contact row if this user follows the viewer. Any other
            // position hides it, unless the loaded profile is the viewer's own.
            if (event.position == 1) {//粉丝
                //关注了我
                if (userNameModel.getIs_follower() == 1) {
                    contact_view.setVisibility(View.VISIBLE);
                }
            } else if (userNameModel.getId() != AccountStore.getUid()) {//关注列表、自己列表取关，隐藏联系方式
                contact_view.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserVersionEvent event) {
        userNameModel = event.userName;
        initData(userNameModel);
    }

    @Override
    public void onDestroy() {
        // Unregisters, cancels pending requests and stops the timer, so no event, response or tick
        // touches the page afterwards. uid and hardware_name go back to their empty values.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//注销
        compositeSubscription.clear();
        this.uid = 0;
        this.hardware_name = "";
        stopTimer();
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks once the activity is gone or finishing, since each branch starts an
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (view.getId()) {
            // Editor sections are numbered: nickname 1, constellation 2, signature 3, contact 4;
            // the number travels as the "state" extra.
            case R.id.nickname_view: {
                clickType.put("类型", "ID");
                UmengStats.reportClickPersionalProfileInformation(getActivity(), clickType);
                intentPersionalProfileEditActivity(1);
            }
            break;
            case R.id.constellation_view: {//编辑生日
                clickType.put("类型", "生日");
                UmengStats.reportClickPersionalProfileInformation(getActivity(), clickType);
                intentPersionalProfileEditActivity(2);
            }
            break;
            case R.id.location_view:

                // Opens the picker only after the place tree has loaded. It passes the tree, the
                // name map and the current address code; the picker's result comes back through
                // the App static fields that onResume reads.
                if (cityArray != null) {//地址
                    clickType.put("类型", "所在地");
                    UmengStats.reportClickPersionalProfileInformation(getActivity(), clickType);
                    is_intentCity = true;
                    // Snapshot of the shown location, compared in onResume to detect a change.
                    city = location.getText().toString();
                    Intent intent = new Intent(getActivity(), AdressCountry.class);//跳转到城市选择
                    intent.putExtra("cityArray", cityArray);
                    if (citys != null && citys.city != null) {
                        intent.putExtra("citys", citys);
                    }
                    intent.putExtra("address_code", userNameModel == null ? "" : userNameModel.getAddress_code());
                    startActivity(intent);
                }
                break;
            case R.id.signature_view: {//个性签名
                clickType.put("类型", "个性签名");
                UmengStats.reportClickPersionalProfileInformation(getActivity(), clickType);
                intentPersionalProfileEditActivity(3);
            }
            break;
            case R.id.contact_view: {//联系方式
                clickType.put("类型", "联系方式");
                UmengStats.reportClickPersionalProfileInformation(getActivity(), clickType);
                intentPersionalProfileEditActivity(4);
            }
            break;
        }
    }


    private void intentMonsterWebActivity() {
        Intent intent = new Intent(getActivity(), MonsterAdopt.class);
        startActivity(intent);
    }

    /**
     * Parses the place tree, then picks the names file by device country: CN, TW, or English for
     * any other. An empty tree file leaves the previous data, and any exception is printed and
     * leaves whatever was already parsed.
     */
    public void getCityList() {
        try {
            String cityJson = readLocalJson(App.getAppContext(), "PlaceTree.json");
            if (cityJson != null && !"".equals(cityJson)) {
                cityArray = CityParser.parseCities(cityJson);
                String countyCode = LocaleEnvironment.getCountryCode(getActivity());
                String placexx = (countyCode.equals("CN")) ? readLocalJson(getActivity(), "PlaceNameZH_CN.json") : (countyCode.equals("TW")) ? readLocalJson(getActivity(), "PlaceNameZH_TW.json") : readLocalJson(getActivity(), "PlaceNameEN.json");
                citys = CityParser.parsePlaceNames(placexx);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取assets中的json文件
     *
     * @param context  context
     * @param fileName 文件名
     * @return json String
     */
    public String readLocalJson(Context context, String fileName) {
        // Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Any
        // failure returns "", which callers treat as nothing to parse.
        AssetManager am;
        String result = "";
        InputStream is = null;

        try {
            am = context.getResources().getAssets();
            is = am.open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {

        } finally {
            ImgOptions.closeQuietly(is);
        }

        return result;
    }

    /**
     * 处理日期格式
     *
     * @param dateString 需要处理的日期字符串
     * @return 日期
     */
    public String dateformat(String dateString) {
        // Converts yyyyMMdd to the Chinese year-month-day form, e.g. "19990102" becomes
        // "1999年01月02日". Empty or unparseable input gives "".
        SimpleDateFormat dt1 = null;
        try {
            if (!TextUtils.isEmpty(dateString)) {
                dt1 = new SimpleDateFormat("yyyy年MM月dd日");
                Date date2 = new SimpleDateFormat("yyyyMMdd").parse(dateString);
                return dt1.format(date2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        } else {
            if (is_intentCity) {//地址

                is_intentCity = false;
                if (!"".equals(App.country)) {
                    if (!"".equals(App.province)) {
                        if (!"".equals(App.city)) {
                            location.setText(App.province + " " + App.city);
                        } else {
                            location.setText(App.country + " " + App.province);
                        }
                    } else {
                        location.setText(App.country);
                    }
                }
                if (!city.equals(location.getText().toString())) {
                    city = location.getText().toString();
                    updateUserInfoTask();
                }
            }
        }
    }

    /**
     * Sends only the new address code; the other profile fields go as null.
     */
    public void updateUserInfoTask() {
        LoadingDialogManager.show(getActivity());
        RetrofitHelper.getUserApi().updateUser(null, null, null, null, null, null, App.address_code, AccountStore.getToken(), MiscUtils.getDeviceCode())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe((SuccessModel model) -> {
                    LoadingDialogManager.dismiss(getActivity());
                    if (model != null) {
                        // On success the cached model gets the new address text, its code, and a
                        // city equal to the last space-separated word, so "P C" stores "C". It is
                        // then saved through UserNameDao and rebroadcast as a UserVersionEvent.
                        if (model.getStatus() == RetrofitHelper.SUCCESS_CODE_INT && userNameModel != null) {//更新缓存
                            userNameModel.setAddress(city);
                            userNameModel.setAddress_code(App.address_code);
                            String[] splitCity = city.split(" ");
                            if (splitCity != null && splitCity.length != 0) {
                                userNameModel.setCity(splitCity[splitCity.length - 1]);
                            }
                            UserNameDao unl = new UserNameDao(App.getAppContext());
                            unl.open();
                            unl.update(userNameModel);
                            unl.close();
                            EventBus.getDefault().post(new UserVersionEvent(userNameModel));
                            ToastUtil.showToast(__getString(R.string.strid_forum_topicedit_save_succeed), App.getAppContext());
                        } else {
                            // Any other status is handed to AccountStore.navigateWithId with the
                            // server message.
                            AccountStore.navigateWithId(model.getStatus(), App.getAppContext(), model.getMessage());
                        }
                        // The picker fields are cleared after any reply, so a later return from
                        // the picker cannot reuse stale values.
                        App.country = "";
                        App.province = "";
                        App.city = "";
                        App.address_code = "";
                    } else {
                        ToastUtil.showToast(__getString(R.string.strid_common_network_disconnect), App.getAppContext());
                    }
                }, throwable -> LoadingDialogManager.dismiss(getActivity()));
    }

    /**
     * Four known contact types set a matching icon and return a label; an unknown type returns ""
     * and leaves the icon as it was.
     */
    public String contact_type_text(String contact_type) {
        if ("qq".equals(contact_type)) {
            contact_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_qq_icon));
            return StringUtils.getFormattedString(R.string.strid_profile_tab_profile_QQ);
        } else if ("wechat".equals(contact_type)) {
            contact_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_wechat_icon));
            return StringUtils.getFormattedString(R.string.strid_profile_tab_profile_weChat);
        } else if ("phone".equals(contact_type)) {
            contact_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_mobile_icon));
            return StringUtils.getFormattedString(R.string.strid_profile_tab_profile_phone);
        } else if ("email".equals(contact_type)) {
            contact_pic.setBackground(getResources().getDrawable(R.drawable.sis_community_personal_email_icon));
            return "email";
        }
        return "";
    }

    /**
     * 根据用户设定的子项类型，弹出编辑页面
     *
     * @param state 需要打开那个页面，上中下的序号即可
     */
    public void intentPersionalProfileEditActivity(final int state) {
        // Passes the section number and this page's uid to the editor; the parameter hides the
        // static state field inside this method.
        Intent intent = new Intent(getActivity(), PersionalProfileEditActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void userTaskUid() {
        // Looks the profile up by uid, with the viewer's own uid as the second argument. The
        // result goes to dispose; errors only show a network toast.
        Subscription task = RetrofitHelper.getUserApi().getUserData(uid, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(r -> dispose(r), t -> ToastUtil.showToast(__getString(R.string.strid_common_network_disconnect), App.getAppContext()));
        compositeSubscription.add(task);
    }

    public void userTaskHardware() {
        // Same lookup by hardware name; the subscription joins the composite so onDestroy cancels
        // it.
        Subscription task = RetrofitHelper.getUserApi().getUserData(hardware_name, AccountStore.getUid())
                .compose(AsyncSchedulers.asyncTransformer())
                .subscribe(r -> dispose(r), t -> ToastUtil.showToast(getString(R.string.strid_common_network_disconnect), App.getAppContext()));
        compositeSubscription.add(task);
    }

    /**
     * Only status "200" is used; any other reply is dropped silently. The model and monster list
     * are stored before initData, so disposeMonsterId and the click handlers see them. Exceptions
     * thrown by initData are printed rather than passed to the subscriber.
     */
    public void dispose(BaseMsg<UserNameModel> baseMsg) {
        if (baseMsg != null) {
            if ("200".equals(baseMsg.status)) {//（登陆|我关注的人|换绑）->再查询一遍用户信息接口
                userNameModel = baseMsg.data;
                listBeans = baseMsg.data.getMonster_list();
                try {
                    initData(baseMsg.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
