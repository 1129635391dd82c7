/*
 * Runs the screen for composing a forum post, in one of two modes picked by the "type" intent
 * extra: a value equal to one of five localized type labels starts a new topic, and any other
 * value is parsed as a numeric post id for a reply. The ContentEditor holds the post as ordered
 * text and image items. Publishing turns those items into an RxJava chain that uploads local
 * images one at a time, collects the resulting TopicContentItems into a list, sends it as Gson
 * JSON through Retrofit, and then finishes the screen or reports the error. A reply result also
 * updates the local reply, topic and user tables. Drafts are written as JSON under a key holding
 * the user's uid, and are read back only in topic mode. The emoji keyboard fragment, the image
 * picker sheet and an optional voice recording (recordBean) share state through fields such as the
 * saved keyboard flags and the guide bubble view.
 */
package com.alsalor.misio.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.AsyncSchedulers;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.database.ReplyDao;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.emoji.EmojiItem;
import com.alsalor.misio.community.emoji.EmojiItemClickListener;
import com.alsalor.misio.community.emoji.EmojiKeyboardFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.model.ImageUpload;
import com.alsalor.misio.community.model.ReplyModel;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.model.TopicContentItem;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.community.utils.ImgUtils;
import com.alsalor.misio.community.view.ContentEditor;
import com.alsalor.misio.community.view.photo.LocalAlbumDetail;
import com.alsalor.misio.community.view.photo.util.LocalAlbumManager;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.cope.InternalStorageContentProvider;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.ncommunity.view.NCommunityPlazaFragment;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DialogUtils;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.PermissionUtil;
import com.alsalor.misio.util.VdiskPreferences;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.TopicLabelMap;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.LoadingDialogManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布话题页面
 */

public class TopicEditActivity extends BaseActivity implements View.OnClickListener, EmojiItemClickListener {

    public static final String TAG = "TopicEditActivity";
    /**
     * Prefix of the draft preference key; AccountStore.getUid() is appended, so each account on
     * the device keeps its own draft.
     */
    public static final String KEY_SP_TOPICE_EDIT_HISTORY = "KEY_SP_TOPICE_EDIT_HISTORY";
    public static final String SPLIT_SP_TOPIC_EDIT_HISTORY = "-->";
    /**
     * Request code for the camera capture, matched in onActivityResult; the gallery picker uses
     * the literal code 2.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;
    public static final int REQUEST_SEFTWAVE_DATA = 10;
    /**
     * Image cap checked in the ibGallery branch before the picker sheet opens; its value is also
     * formatted into the limit toast.
     */
    public static final int maxImgCount = 20;

    View mBtnBack;
    TextView back_text;
    /**
     * Must not be null: initView calls equals on it right away and initData trims it, so the
     * launching intent has to supply "type".
     */
    private String typeString = "";//话题类型名称，回复时为帖子ID
    /**
     * Parsed from typeString in initData in reply mode only; in topic mode it stays 0. It is the
     * reply target sent to the server and the lookup key for the local reply and topic tables.
     */
    private int topic_id = 0;
    View view_btn_pub;
    View view_btn;
    /**
     * Assigned 100 ms after the picker sheet starts opening. The camera writes here, and
     * onActivityResult adds it to the editor when the result is RESULT_OK.
     */
    private File mFileTemp;
    RelativeLayout selectHeadImgLayout;
    ListView mRvEditor;
    TextView mTvTypedCount;
    View mTakeImg;
    View mOpenGallery;
    View mCancelTake;
    View mScrollView;
    /**
     * Kept as a field so that onDestroy can dismiss a save prompt that is still showing.
     */
    private Dialog dialog;
    ContentEditor contentEditor;
    /**
     * Filled in onCreate before initView. Whether typeString is in this list decides topic or
     * reply mode in initView, initData, onClick, clearHistory and readHistory.
     */
    private List<String> topicTypes = new ArrayList<>();
    /**
     * Comes from the "seftWaveModel" intent extra, or later from the emoji fragment through
     * getRecordBeanUi. A non-null value puts its id into the createTopic request.
     */
    private SeftWaveModel.RecordBean recordBean;
    View insertWaveView;
    TextView insertWaveName;
    TextView insertWaveTime;
    TextView insertWaveBubbleView;
    View insertWaveDel;
    EmojiKeyboardFragment emojiKeyboardFragment;
    /**
     * Translates the localized type label into the key sent with both topic and reply requests.
     */
    TopicLabelMap topicTypesKeyMap;
    /**
     * True only when the recording arrived through the launching intent; createTopicObservable
     * then reports one extra stats event.
     */
    boolean isRecordBean = false;
    /**
     * Set from the server-response hooks; once true, processSaveHistory finishes without offering
     * the save prompt.
     */
    boolean isPublished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标签键值对类型
        topicTypesKeyMap = TopicLabelMap.create().loadLabels(this);
        setSwipeBackEnable(false);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        Intent intent = getIntent();
        typeString = intent.getStringExtra("type");
        recordBean = (SeftWaveModel.RecordBean) intent.getSerializableExtra("seftWaveModel");
        // The labels must be in the list before initView and initData run, since both test
        // typeString against it to choose the mode.
        topicTypes.add(getString(R.string.strid_forum_topicedit_haowu));
        topicTypes.add(getString(R.string.strid_forum_topicedit_bagua));
        topicTypes.add(getString(R.string.strid_forum_topicedit_qiujie));
        topicTypes.add(getString(R.string.strid_forum_topicedit_xianbai));
        topicTypes.add(getString(R.string.strid_forum_topicedit_xianliao));
        // initView finds the views and creates the emoji fragment, initListener attaches handlers
        // to those views, and initData then fills the editor, so this order is required.
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化控件
     *
     * @return void
     * @Title: initView
     */
    void initView() {
        setContentView(R.layout.activity_topic_edit);
        selectHeadImgLayout = (RelativeLayout) findViewById(R.id.selectHeadImgLayout);
        mTvTypedCount = (TextView) findViewById(R.id.tvTypedCount);
        insertWaveName = (TextView) findViewById(R.id.insertWaveName);
        insertWaveTime = (TextView) findViewById(R.id.insertWaveTime);
        insertWaveBubbleView = (TextView) findViewById(R.id.insertWaveBubbleView);
        mTakeImg = findViewById(R.id.camerHeadImg);
        insertWaveDel = findViewById(R.id.insertWaveDel);
        insertWaveDel.setOnClickListener(this);
        insertWaveView = findViewById(R.id.insertWaveView);
        mOpenGallery = findViewById(R.id.photoHeadImg);
        mCancelTake = findViewById(R.id.cancelHeadImg);
        contentEditor = (ContentEditor) findViewById(R.id.ceContent);
        mScrollView = findViewById(R.id.mScrollView);
        mScrollView.setOnClickListener(this);
        //根据类型，设置placeHolder提示信息
        if (typeString.equals(getString(R.string.strid_forum_topicedit_haowu))) {
            contentEditor.setHint(getString(R.string.strid_forum_topicedit_haowu_placeholder));
        } else if (typeString.equals(getString(R.string.strid_forum_topicedit_bagua))) {
            contentEditor.setHint(getString(R.string.strid_forum_topicedit_bagua_placeholder));
        } else if (typeString.equals(getString(R.string.strid_forum_topicedit_qiujie))) {
            contentEditor.setHint(getString(R.string.strid_forum_topicedit_qiujie_placeholder));
        } else if (typeString.equals(getString(R.string.strid_forum_topicedit_xianbai))) {
            contentEditor.setHint(getString(R.string.strid_forum_topicedit_xianbei_placeholder));
        } else if (typeString.equals(getString(R.string.strid_forum_topicedit_xianliao))) {
            contentEditor.setHint(getString(R.string.strid_forum_topicedit_xianliao_placeholder));
        }
        mBtnBack = findViewById(R.id.btn_back);
        back_text = (TextView) findViewById(R.id.back_text);
        view_btn_pub = findViewById(R.id.view_btn_pub);
        view_btn = findViewById(R.id.view_btn);

        //使用该方法进行添加
        this.getSupportFragmentManager().beginTransaction().replace(R.id.flEmoji, emojiKeyboardFragment = EmojiKeyboardFragment.newInstance(this, this)).commit();
        //默认显示文本输入框
        emojiKeyboardFragment.hideEmojiKeyboard();

        // A new topic, or any post carrying a recording, shows the editor hint and the voice
        // button in the fragment; a plain reply hides both.
        if (topicTypes.contains(typeString) || recordBean != null) {
            contentEditor.setShowHint(true);
            if (emojiKeyboardFragment != null) {
                emojiKeyboardFragment.ibWaveViewVisible(true);
            }
        } else {
            contentEditor.setShowHint(false);
            if (emojiKeyboardFragment != null) {
                emojiKeyboardFragment.ibWaveViewVisible(false);
            }
        }
        emojiKeyboardFragment.setOnItemClickListener(TopicEditEmojiClickListener.create(this));

        // Records that the recording came from the intent and hands it to the fragment, so the
        // fragment and this activity refer to the same recording.
        if (recordBean != null) {
            isRecordBean = true;
            emojiKeyboardFragment.setRecordBean(recordBean);
        }
    }


    /**
     * Steps 1, 2 and 3 hide the voice guide bubble; any other step leaves it as it is.
     */
    static void hideBubbleOnWaveStep(TopicEditActivity activity, int waveStep) {
        switch (waveStep) {
            case 1:
            case 2:
            case 3:
                activity.insertWaveBubbleView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 给控件添加listener
     *
     * @return void
     * @Title: initListener
     */
    void initListener() {
        view_btn.setOnClickListener(this);
        selectHeadImgLayout.setOnClickListener(this);
        mTakeImg.setOnClickListener(this);
        mOpenGallery.setOnClickListener(this);
        mCancelTake.setOnClickListener(this);
        contentEditor.setOnClickListener(this);
        contentEditor.setItemClickListener(new ContentEditor.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only image children (plain or subsampling) open the delete prompt; taps on text
                // items are ignored here.
                if (view instanceof ImageView || view instanceof SubsamplingScaleImageView) {
                    openDeleteImageDialog(view);
                }
            }
        });
        mBtnBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     * @return void
     * @Title: initData
     */
    void initData() {
        // A recording passed in the intent is shown in the attachment row as soon as the screen
        // opens.
        if (recordBean != null) {
            upDtaWaveUi(true, recordBean);
        }
        // Paired with DeviceCodeLock.release in finish().
        DeviceCodeLock.init();

        // Topic mode titles the screen with the type label. Otherwise typeString must be a number,
        // for example " 1234 " trims to "1234" and parses to 1234, and a non-numeric value throws
        // NumberFormatException here.
        if (topicTypes.contains(typeString)) {
            back_text.setText(typeString);
        } else {
            back_text.setText(getResources().getString(R.string.strid_forum_replyedit_title));
            topic_id = Integer.valueOf(typeString.trim());
            topic_id = Integer.valueOf(typeString.trim());
        }
        // topic() and reply() compare getTxtCount() against this value and refuse to send above
        // it.
        contentEditor.setMaxTxtCount(10000);//最大数量
        //监听内容变化，切换发表按钮背景
        contentEditor.setContentWatch(new ContentEditor.ContentWatch() {
            @Override
            public void onEmpty(boolean isEmpty) {
                // Empty content dims the publish button. Content that is not empty restores the
                // button and also hides the voice guide bubble.
                if (isEmpty) {
                    view_btn_pub.setBackgroundResource(R.drawable.community_btn_text_30);
                } else {
                    view_btn_pub.setBackgroundResource(R.drawable.community_btn_text);
                    insertWaveBubbleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTypedCount(float count) {
                int maxTxtCount = (int) Math.ceil(count);
                // The counter appears only within 100 of 5000 and shows the remainder cut to an
                // int, for example a count of 4950.5 shows 49 and a count of 4800 shows nothing.
                if (5000 - count <= 100) {
                    mTvTypedCount.setText(StringUtils.getFormattedString(R.string.strid_common_input_words, (int) (5000 - count)));
                    mTvTypedCount.setTextColor(getResources().getColor(R.color.tv_typed_color_normal));
                } else {
                    mTvTypedCount.setText("");
                }
            }
        });
        contentEditor.setEditable(true);

        // readHistory returns null in reply mode or when no draft is stored; the editor then gets
        // a single empty text item so there is a field to type in.
        List<ContentEditor.ContentItem> historyList = readHistory();
        if (historyList != null && !historyList.isEmpty()) {
            contentEditor.addDatas(0, historyList);
            // A stored draft can hold only empty items, so the button state is worked out from the
            // loaded data instead of being set to active.
            if (contentEditor.isDataEmpty()) {
                view_btn_pub.setBackgroundResource(R.drawable.community_btn_text_30);
            } else {
                view_btn_pub.setBackgroundResource(R.drawable.community_btn_text);
            }
        } else {
            contentEditor.addData(0, new ContentEditor.ContentItem(""));
        }

        // The guide bubble is fetched only for a new topic that has no recording yet.
        if (topicTypes.contains(typeString) && recordBean == null) {
            //本地设置气泡提示
            getUserWaveBeans();
        }

    }

    public void getRecordBeanUi() {
        // Called on every resume. A null result from the fragment leaves the field and the
        // attachment row untouched.
        recordBean = emojiKeyboardFragment.getRecordBean();
        if (recordBean != null) {
            upDtaWaveUi(true, recordBean);
        }
    }

    /**
     * 刷新插入语音的界面
     */
    public void upDtaWaveUi(Boolean upDta, SeftWaveModel.RecordBean recordBean) {

        // The parameter shadows the field, so this method does not change the activity's
        // recordBean. The row is shown only when a recording is given and upDta is true; any other
        // call hides the row and clears the fragment's recording, which is how the insertWaveDel
        // button detaches it. A visible guide bubble is hidden in both cases.
        if (recordBean != null & upDta) {
            insertWaveView.setVisibility(View.VISIBLE);
            insertWaveName.setText(recordBean.record_name);
            insertWaveTime.setText(StringUtils.formatSeconds(recordBean.record_length));
        } else {
            insertWaveView.setVisibility(View.GONE);
            emojiKeyboardFragment.clearRecordBean();
        }
        if (insertWaveBubbleView != null && insertWaveBubbleView.getVisibility() == View.VISIBLE) {
            insertWaveBubbleViewUi("", false);
        }
    }

    /**
     * 插入气泡，提示插入语音
     */
    public void insertWaveBubbleViewUi(String text, boolean upData) {
        if (insertWaveBubbleView != null) {
            // true shows the bubble with the given text; false hides it and leaves the old text in
            // place.
            if (upData) {
                insertWaveBubbleView.setVisibility(View.VISIBLE);
                insertWaveBubbleView.setText(text);
            } else {
                insertWaveBubbleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 气泡插入语音引导
     */
    public void waveBubbleGuidance() {
        VdiskPreferences preferences = new VdiskPreferences();
        // The stored count limits the first guide to three showings. A stored 0 writes 3 and shows
        // it; 3 becomes 2 and shows; 2 becomes 1 and shows; at 1 neither branch matches, so
        // nothing shows and the value stays 1.
        int insertType = preferences.getInt("waveBubbleNumber");
        if (insertType == 0) {
            preferences.putInt("waveBubbleNumber", 3);
            insertWaveBubbleViewUi(StringUtils.getFormattedString(R.string.strid_forum_topicedit_insert_wave_guidance1), true);
        } else if (insertType <= 3 & insertType > 1) {
            preferences.putInt("waveBubbleNumber", insertType - 1);
            insertWaveBubbleViewUi(StringUtils.getFormattedString(R.string.strid_forum_topicedit_insert_wave_guidance1), true);
        }
    }

    /**
     * 显示第二条语音引导气泡
     */
    public void dispose() {
        // Unlike waveBubbleGuidance there is no counter here, so handleWaveBeans shows this second
        // guide on every qualifying open.
        insertWaveBubbleViewUi(StringUtils.getFormattedString(R.string.strid_forum_topicedit_insert_wave_guidance2), true);
    }

    public void openDeleteImageDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.strid_forum_topicedit_whether_del));
        builder.setNegativeButton(getString(R.string.strid_play_game_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(App.getAppContext().getString(R.string.strid_common_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming removes the tapped view's item from the editor; cancelling leaves the
                // content as it is.
                contentEditor.delete(view);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 打开保存弹框
     *
     * @return void
     */
    public void openSaveHistoryDialog() {
        // A new Dialog is built on each call and replaces the previous reference in the field.
        dialog = new Dialog(this, R.style.MDialog);
        dialog.setContentView(R.layout.dialog_topic_edit);
        View positiveButton = dialog.findViewById(R.id.btn_edit_confirm);
        View negativeButton = dialog.findViewById(R.id.btn_edit_cancel);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leaves the screen through finish(), which releases the device code lock,
                // and reports the stats event; cancel only closes the dialog and keeps editing.
                finish();
                UmengStats.reportNoCompile(mContext);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Skips showing while the activity is finishing, since a dialog cannot be attached to a
        // window that is being torn down.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 获取临时图片文件名
     *
     * @return String
     * @Title: getLink
     */
    private String getLink() {
        // The digits from getTime give captures taken in different seconds different file names.
        return "temp_photo" + getTime() + ".jpg";

    }

    public String getTime() {
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date dt = new Date();
        String date = format.format(dt);
        // The regex splits on '-', space and ':', so joining the pieces leaves only the 14 digits
        // of the formatted date and time.
        String[] dateStrings = date.split("\\-| |:");
        for (String string : dateStrings) {
            sb.append(string);
        }
        return sb.toString();
    }


    @Override
    public String getuMengPageName() {
        return "TopicPublishActivity";
    }

    @Override
    public void finish() {
        // Runs on every exit that goes through finish(): save-prompt confirm, publish success, and
        // back with nothing to save.
        DeviceCodeLock.release(this);
        super.finish();
    }


    @Override
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        return false;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://左上角返回键
                this.onBackPressed();
                break;
            // Tapping the sheet background or Cancel slides the sheet down. It becomes GONE only
            // when the animation ends, and detectKeyboard then reopens whichever keyboard was open
            // before the sheet appeared.
            case R.id.selectHeadImgLayout:
            case R.id.cancelHeadImg://取消选择图片
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        selectHeadImgLayout.setVisibility(View.GONE);
                        detectKeyboard();
                    }
                });
                selectHeadImgLayout.clearAnimation();
                selectHeadImgLayout.startAnimation(animation);
                break;

            // Gallery and camera hide the sheet at once without restoring a keyboard;
            // onActivityResult calls checkKeyboard when the picker returns.
            case R.id.photoHeadImg://图库
                openGallery();
                Animation ontimation2 = AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out);
                selectHeadImgLayout.startAnimation(ontimation2);
                selectHeadImgLayout.setVisibility(View.GONE);
                break;
            // Goes through a camera permission request first. mFileTemp was already set when the
            // sheet opened.
            case R.id.camerHeadImg://拍照

                takePicture();

                Animation ontimation = AnimationUtils.loadAnimation(this, R.anim.umspay_slide_down_out);
                selectHeadImgLayout.startAnimation(ontimation);
                selectHeadImgLayout.setVisibility(View.GONE);
                break;
            case R.id.view_btn://发布按钮
                // Without text content only a toast is shown. Otherwise view_btn is registered
                // through addPreventClickView and a loading dialog is shown; the failure paths in
                // topic(), reply() and their error hooks call clearPreClicViews to release it.
                if (contentEditor.hasTextContent()) {
                    addPreventClickView(view_btn);
                    LoadingDialogManager.show(TopicEditActivity.this);
                    if (topicTypes.contains(typeString)) {
                        topic();//发帖
                    } else {
                        reply();//回复
                    }
                } else {
                    ToastUtil.showToast(getString(R.string.strid_forum_topicedit_edit_content_null), mContext);
                }
                break;
            case R.id.mScrollView:
                EditText editText = null;
                View child;
                // Searches the children from the last one back, so the bottom-most EditText gets
                // focus and the cursor; for items [text, image, text] index 2 is chosen. onResume
                // triggers this branch through performClick.
                for (int i = contentEditor.getChildCount() - 1; i >= 0; i--) {
                    child = contentEditor.getChildAt(i);
                    AppLogger.debug(TAG, "mce_child_v_" + child);
                    if (child instanceof EditText) {
                        editText = (EditText) child;
                        editText.requestFocus();//获取焦点
                        editText.performClick();//让光标展现出来
                        break;//从底部第一个节点开始查找
                    }
                }
                if (editText != null) {
                    emojiKeyboardFragment.showSoftKeyboard(editText);
                }
                break;
            case R.id.insertWaveDel:
                // Passing false with null hides the attachment row and clears the fragment's
                // recording.
                upDtaWaveUi(false, null);
                break;
            case R.id.ibGallery:
                insertWaveBubbleView.setVisibility(View.GONE);
                // With 20 or more images only the limit toast appears and the sheet does not open.
                if (contentEditor.getImageCount() >= maxImgCount) {
                    ToastUtil.showToast(String.format(
                            getString(R.string.strid_forum_topicedit_pic_limit_f), maxImgCount), TopicEditActivity.this);
                    return;
                }
                if (selectHeadImgLayout.getVisibility() == View.GONE) {
                    // Saves both keyboard states before hiding them, so checkKeyboard can reopen
                    // the same one once the sheet closes.
                    emojiKeyboardOpenState = emojiKeyboardFragment.emojiKeyboardOpen;
                    softKeyboardOpenState = emojiKeyboardFragment.softkeyBoardOpen;
                    //隐藏表情和键盘
                    emojiKeyboardFragment.hideAllKeyboard();
                    // The sheet slides up 100 ms later, after both keyboards have been told to
                    // hide; VISIBLE is set when the animation starts.
                    selectHeadImgLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation animation = AnimationUtils.loadAnimation(TopicEditActivity.this, R.anim.umspay_push_up_in);
                            animation.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                    selectHeadImgLayout.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }
                            });
                            selectHeadImgLayout.clearAnimation();
                            selectHeadImgLayout.startAnimation(animation);
                            // With external storage mounted, the camera writes to this file
                            // through a file URI in _takePicture. Otherwise it is the private
                            // file the camera writes through the content provider URI.
                            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 判断存储卡是否可以用，可用进行存储
                                mFileTemp = new File(DeviceCodeLock.TEMP_DIR, getLink());
                            } else {
                                mFileTemp = new File(getFilesDir(), InternalStorageContentProvider.TEMP_PHOTO_FILE_NAME);
                            }
                        }
                    }, 100);
                }
                break;
        }
    }

    private void UpdateGallery() {
        // Broadcasts a media-scanner request for the /sdcard path.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard"))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up any recording the fragment now holds before the cursor is restored below.
        getRecordBeanUi();
        //这里需要期延迟一点执行，不然有时候不能显示光标
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.performClick();
            }
        }, 500);
    }

    public void detectKeyboard() {
        // Waits 100 ms after the sheet is hidden, then checkKeyboard posts once more before it
        // acts.
        contentEditor.postDelayed(new Runnable() {
            @Override
            public void run() {

                checkKeyboard();

            }
        }, 100);
    }

    /**
     * 回复
     *
     * @return void
     * @Title: reply
     */
    public void reply() {
        // Each early return undoes what onClick set up: it dismisses the loading dialog and
        // releases the publish button.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),
                    mContext);
            LoadingDialogManager.dismiss(TopicEditActivity.this);
            clearPreClicViews();
            return;
        }
        if (contentEditor.getMaxTxtCount() < contentEditor.getTxtCount()) {
            ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_forum_topicedit_word_limit), App.getAppContext());
            LoadingDialogManager.dismiss(TopicEditActivity.this);
            clearPreClicViews();
            return;
        }
        // Items are taken in editor order. concatMap uploads images one after another, so the JSON
        // keeps the layout order, and an upload error fails the chain before any reply is posted.
        // toList waits for every item, flatMap sends the single reply request, doOnError releases
        // the button, and doOnTerminate runs after either success or error.
        List<ContentEditor.ContentItem> replyDatas = contentEditor.getDatas();

        //上传各个item的数据
        Observable.from(replyDatas.toArray(new ContentEditor.ContentItem[0]))//将源数据转换为 ContentItem 类型
                .concatMap(ContentItemMapper.create(this)) //上传图片，并转换为TopicContentItem
                .toList() //合并所有数据,收集转换后的Observable<List<TopicContentItem>>
                .flatMap(ReplyListMapper.create(this)) //将TopicContentItem列表转换为回复请求
                .compose(AsyncSchedulers.asyncTransformer()) //切换线程
                .doOnError(ReplyError.create(this))
                .doOnTerminate(ReplyCompleteAction.create(this))
                .subscribe(ReplyResultConsumer.create(this), ReplyErrorLogger.getInstance());
    }

    static Observable toReplyContentObservable(TopicEditActivity activity, ContentEditor.ContentItem item) {
        // Image items with a local file URI are uploaded and become URL-bearing items; every other
        // item, including an image item without a URI, becomes a text item built from item.text.
        return (item.type == ContentEditor.ContentItem.ContentType.IMG && !TextUtils.isEmpty(item.fileUri)) ? activity.uploadImageRx(item)
                : Observable.just(new TopicContentItem(item.text));
    }

    static Observable createReplyObservable(TopicEditActivity activity, List replyDatas) {
        // In reply mode typeString holds the post id, so the label map is asked for the key of
        // that id rather than of a type label.
        String typeLabelKey = activity.topicTypesKeyMap.labelFor(activity.typeString);
        AppLogger.debug(TAG, "createReply-key:" + typeLabelKey);

        // The reply list is sent as a single Gson JSON string next to the post id, token and
        // device code; the doOnNext hook runs on the response before the subscriber sees it.
        return RetrofitHelper.getReplyApi()
            .createReply(activity.topic_id,
                AccountStore.getToken(),
                typeLabelKey,
                new Gson().toJson(replyDatas),
                MiscUtils.getDeviceCode())
            .doOnNext(TopicEditMarkReplyPublished.create(activity));
    }

    static void markPublished(TopicEditActivity activity, BaseMsg msg) {
        // The message is not inspected; the flag only changes what a later back press does.
        activity.isPublished = true;
    }

    static void onReplyError(TopicEditActivity activity, Throwable e) {
        // Releases the publish button only; dismissing the loading dialog is left to
        // dismissReplyLoading.
        activity.clearPreClicViews();
    }

    static void dismissReplyLoading(TopicEditActivity activity) {
        LoadingDialogManager.dismiss(activity);
    }

    /**
     * 上传发贴的图片
     *
     * @param item 正文内容项
     * @return 带有图片原始信息的图片
     */
    private Observable<TopicContentItem> uploadImageRx(final ContentEditor.ContentItem item) {

        final File image = new File(Uri.parse(item.fileUri).getPath());
        final int[] imageSize = ImgUtils.getImageSize(image.getPath());

        // Token and device code travel as text/plain parts next to the image part named "files",
        // which carries the local file name.
        final RequestBody accessToken = RequestBody.create(MediaType.parse("text/plain"), AccountStore.getToken());
        final RequestBody deviceCode = RequestBody.create(MediaType.parse("text/plain"), MiscUtils.getDeviceCode());
        final RequestBody imageType = RequestBody.create(MediaType.parse("image/*"), image);
        final String headKey = "files";
        MultipartBody.Part formData = MultipartBody.Part.createFormData(headKey, image.getName(), imageType);

        // The upload response is mapped so that each server URL is paired with the local size and
        // the item's image tag.
        return RetrofitHelper.getCommonApi().uploadImage(formData, accessToken, deviceCode)
            .map(ImageUploadMapper.create(imageSize, item));
    }


    static TopicContentItem buildTopicContentItem(int[] imageSize, ContentEditor.ContentItem item, ImageUpload imageUploaded) {
        // Server URLs come from the upload result; the first and second entries of imageSize are
        // passed as the two size arguments, in that order.
        return new TopicContentItem(imageUploaded.img_url, imageUploaded.thumb_url,
            imageSize[0], imageSize[1], item.imageTag);
    }

    /**
     * 处理回复结果
     */
    final void actionReplyResult(BaseMsg<ReplyModel> model) {
        // Success means the status string equals "200". The new reply is stored locally with type
        // 1 so it can show before the next sync.
        if (model != null && "200".equals(model.status)) {
            ReplyDao dao = new ReplyDao(mContext);
            dao.open();

            ReplyModel replyModel = model.data;
            // Both lists are read before the insert, so myReplyList holds the type-0 rows that
            // existed before this reply.
            ArrayList<ReplyModel> rmList = dao.queryByTopic(topic_id + "", 1);
            ArrayList<ReplyModel> myReplyList = dao.queryByTopic(topic_id + "", 0);
            // The new reply is placed one index before the first type-1 row returned, for example
            // 5 gives 4; with no type-1 rows it gets -1.
            int index = rmList.size() != 0 ? rmList.get(0).index : 0;
            replyModel.type = 1;
            replyModel.index = index - 1;
            dao.insert(replyModel);
            dao.close();

            TopicDao tDao = new TopicDao(mContext);
            tDao.open();
            // The same topic can be cached under types 1, 2 and 4; each copy that exists gets the
            // same update below.
            TopicListModel mode = tDao.queryOne(topic_id, 1);
            TopicListModel model2 = tDao.queryOne(topic_id,
                2);
            TopicListModel model3 = tDao.queryOne(topic_id,
                4);
            if (mode != null) {
                // When there were no type-0 rows for this topic, the last-reply text is set from
                // the new reply. The avatar is copied only when the cached topic has a user. Reply
                // and join counts rise by one either way.
                if (myReplyList.size() == 0) {
                    // 如果无回复，还需本地插入数据
                    mode.last_reply_content = model.data.content;
                    if (mode.user != null) {
                        mode.last_reply_user_avatar = model.data.user
                            .avatar;
                    }
                }

                mode.reply_count++;
                mode.joins_count++;
                tDao.updateModel(mode);
            }
            if (model2 != null) {
                if (myReplyList.size() == 0) {
                    // 如果无回复，还需本地插入数据
                    model2.last_reply_content = model.data.content;
                    if (model2.user != null) {
                        model2.last_reply_user_avatar = model.data.user
                            .avatar;
                    }
                }
                model2.reply_count++;
                model2.joins_count++;
                tDao.updateModel(model2);
            }

            if (model3 != null) {
                if (myReplyList.size() == 0) {
                    // 如果无回复，还需本地插入数据
                    model3.last_reply_content = model.data.content;
                    if (model3.user != null) {
                        model3.last_reply_user_avatar = model.data.user
                            .avatar;
                    }
                }
                model3.reply_count++;
                model3.joins_count++;
                tDao.updateModel(model3);
            }
            tDao.close();
            UserNameDao uDao = new UserNameDao(mContext);
            uDao.open();
            // The current user's participate_topics count goes up by one for each successful
            // reply.
            UserNameModel un = uDao.getById(AccountStore.getUid());
            un.setParticipate_topics(un.getParticipate_topics() + 1);// 发布的帖子总数，放在了参加的话题数字中
            uDao.update(un);
            uDao.close();

            ToastUtil.showToast(getString(R.string.strid_forum_topicedit_release_succeed),
                mContext);
            App.isRelease = true;
            // Leaves through finish(), which releases the device code lock.
            finish();
        } else {
            // Releases the publish button. A null model shows no dialog, and a non-null one needs
            // a numeric status string for Integer.valueOf.
            clearPreClicViews();
            if (model != null) {
                DialogUtils.showErrorDialog(model.message,
                    Integer.valueOf(model.status),
                    mContext);
            }
        }
    }

    /**
     * 发贴
     *
     * @return void
     * @Title: topic
     */
    public void topic() {
        // Same checks as reply(), undoing the loading dialog and the button block before
        // returning.
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.strid_common_network_disconnect),
                mContext);
            LoadingDialogManager.dismiss(TopicEditActivity.this);
            clearPreClicViews();
            return;
        }
        if (contentEditor.getMaxTxtCount() < contentEditor.getTxtCount()) {
            ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_forum_topicedit_word_limit), App.getAppContext());
            LoadingDialogManager.dismiss(TopicEditActivity.this);
            clearPreClicViews();
            return;
        }

        //传入所有的内容
        List<ContentEditor.ContentItem> topicItemDatas = contentEditor.getDatas();
        // Same chain shape as reply(): ordered concatMap uploads, toList, one createTopic request,
        // then the error and terminate hooks. Errors reaching the subscriber are passed to a
        // stack-trace logger.
        Observable.from(topicItemDatas.toArray(new ContentEditor.ContentItem[0]))
            .concatMap(TopicContentMapper.create(this)) //发贴内容映射，图片项上传后转换
            .toList() //聚合为一个列表
            .flatMap(TopicEditTopicMapper.create(this)) //转换为发贴请求，发布内容+资源ID
            .compose(AsyncSchedulers.asyncTransformer()) //切换线程
            .doOnError(TopicEditTopicErrorAction.create(this))
            .doOnTerminate(TopicEditFinish.create(this))
            .subscribe(TopicEditCreateResult.create(this), StackTraceLogger.getInstance());

    }

    static Observable toTopicContentObservable(TopicEditActivity activity, ContentEditor.ContentItem item) {
        // Same mapping as toReplyContentObservable: uploaded images for image items with a URI,
        // text items for everything else.
        return (item.type == ContentEditor.ContentItem.ContentType.IMG && !TextUtils.isEmpty(item.fileUri)) ? activity.uploadImageRx(item)
                : Observable.just(new TopicContentItem(item.text));
    }


    static Observable createTopicObservable(TopicEditActivity activity, List itemDatas) {
        String typeLabelKey = activity.topicTypesKeyMap.labelFor(activity.typeString);
        AppLogger.debug(TAG, "createReply-key:" + typeLabelKey);


        String recordBeanId;
        // An attached recording reports one stats event, plus a share event when it came from the
        // intent. Its id goes out as a string, for example id 42 gives "42"; with no recording
        // null is sent.
        if (activity.recordBean != null) {
            UmengStats.reportCommunityInsertPlayData(activity.mContext);
            if (activity.isRecordBean) {
                UmengStats.reportClickSeftWaveShare(activity.mContext);
            }
            recordBeanId = "" + activity.recordBean.id;
        } else {
            recordBeanId = null;
        }

        // The second argument is sent as null; the content list goes as one Gson JSON string
        // together with the type key and recording id.
        return RetrofitHelper.getPlazaApi()
            .createTopic(AccountStore.getToken(),
                null,
                new Gson().toJson(itemDatas),
                typeLabelKey,
                recordBeanId,
                MiscUtils.getDeviceCode())
            .doOnNext(TopicEditMarkTopicPublished.create(activity));
    }


    static void markPublishedTopic(TopicEditActivity activity, BaseMsg msg) {
        // The message is ignored, so the flag is set whenever this hook is reached.
        activity.isPublished = true;
    }

    static void onTopicError(TopicEditActivity activity, Throwable e) {
        // Releases the publish button; the loading dialog is handled by dismissTopicLoading.
        activity.clearPreClicViews();
    }

    static void dismissTopicLoading(TopicEditActivity activity) {
        LoadingDialogManager.dismiss(activity);
    }

    /**
     * 处理发帖结果
     */
    final void actionTopCreate(BaseMsg<TopicListModel> model) {
        // Dismisses the loading dialog here as well, before the status is checked.
        LoadingDialogManager.dismiss(TopicEditActivity.this);
        if (model != null && "200".equals(model.status)) {
            ToastUtil.showToast(getString(R.string.strid_forum_topicedit_release_succeed),
                mContext);
            App.isRelease = true;
            // Tells the plaza screen through the static sendTopic call that a new topic was
            // posted, then leaves.
            NCommunityPlazaFragment.sendTopic(true);
            finish();
        } else {
            // A null model only releases the button; otherwise the server message is shown with
            // the status parsed as an int.
            clearPreClicViews();
            if (model != null) {
                DialogUtils.showErrorDialog(model.message,
                    Integer.valueOf(model.status),
                    mContext);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open picker sheet (GONE at once, no wait for the
        // animation); only a later back press reaches processSaveHistory.
        if (selectHeadImgLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(
                    TopicEditActivity.this, R.anim.umspay_slide_down_out);
            selectHeadImgLayout.startAnimation(animation);
            selectHeadImgLayout.setVisibility(View.GONE);
        } else {
            processSaveHistory();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PICTURE:
                // A successful capture adds mFileTemp as a file URI; a cancelled capture adds
                // nothing.
                if (resultCode == Activity.RESULT_OK) {
                    if (mFileTemp != null) {
                        contentEditor.addImg(Uri.fromFile(mFileTemp).toString());
                    }
                }
                break;
            case 2:
                try {
                    // Select mode is switched off before reading, each selected photo URI is
                    // resolved to a file path, and all paths are added to the editor in one call.
                    // Exceptions are printed and dropped, so a bad selection adds nothing.
                    if (LocalAlbumManager.getInstance().isSelectMode()) {
                        LocalAlbumManager.getInstance().setSelectMode(false);
                        List<LocalAlbumManager.PhotoItem> photos = LocalAlbumManager
                                .getInstance().getSelectedPhotos();
                        String pics[] = new String[photos.size()];
                        for (int i = 0; i < photos.size(); i++) {
                            pics[i] = getRealPathFromURI(mContext,
                                    Uri.parse(photos.get(i).getUri()));
                        }
                        photos.clear();
                        contentEditor.addImgs(pics);
                    }
                    // The selection is cleared again outside the select-mode check, so old picks
                    // cannot reach the next gallery result.
                    LocalAlbumManager.getInstance().getSelectedPhotos().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // super and checkKeyboard run for every request code, including cancelled results.
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        checkKeyboard();

    }

    public void checkKeyboard() {
        contentEditor.post(new Runnable() {

            @Override
            public void run() {
                // The soft keyboard is preferred when it was open and an EditText holds focus;
                // otherwise the emoji keyboard reopens if it was open. Both flags are then
                // cleared, so a saved state is restored at most once.
                if (softKeyboardOpenState && contentEditor.getFocusedChild() != null && contentEditor.getFocusedChild() instanceof EditText) {
                    emojiKeyboardFragment.showSoftKeyboard((EditText) contentEditor.getFocusedChild());
                } else if (emojiKeyboardOpenState) {
                    emojiKeyboardFragment.showEmojiKeyboard();
                }
                emojiKeyboardOpenState = false;
                softKeyboardOpenState = false;
            }
        });
    }

    private void takePicture() {

        // The capture starts only through the runnable passed to the permission helper.
        PermissionUtil.requestCameraPermission(this, TopicTakePictureRunnable.create(this));
    }


    final void _takePicture() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            Uri mImageCaptureUri;
            // With external storage mounted the camera writes to mFileTemp through a file URI;
            // otherwise it writes through the internal content provider URI.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(mFileTemp);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            // When no camera app handles the intent the exception is dropped; the sheet is already
            // hidden and the screen stays as it is.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // Do nothing for now
        }
    }

    public void scanPhotos() {
        Intent intent = new Intent();
        // Broadcasts ACTION_MEDIA_MOUNTED for the external storage root.
        intent.setAction(android.content.Intent.ACTION_MEDIA_MOUNTED);
        intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
        sendBroadcast(intent);
    }

    // 打开相册
    private void openGallery() {
        Intent intent = new Intent(this, LocalAlbumDetail.class);
        // Passes the number of images already in the editor to the album screen under "pic_size";
        // its result comes back with request code 2.
        intent.putExtra("pic_size", contentEditor.getImageCount());
        startActivityForResult(intent, 2);
    }

    /**
     * 清除历史
     *
     * @return void
     */
    void clearHistory() {
        // Only topic mode has a stored draft, so only topic mode removes the per-user key.
        if (topicTypes.contains(typeString)) {
            App.getInstance().sp.remove(KEY_SP_TOPICE_EDIT_HISTORY + AccountStore.getUid());
        }
    }


    void processSaveHistory() {
        // After a publish the screen closes directly. Text content opens the save prompt, and an
        // editor with no text closes without asking.
        if (isPublished) {
            finish();
        } else if (contentEditor.hasTextContent()) {
            openSaveHistoryDialog();
        } else {
            finish();
        }
    }

    void saveHistory() {
        // Serializes every item, images included as their file URIs, under the per-user key; this
        // method does not check the mode.
        List<ContentEditor.ContentItem> datas = contentEditor.getDatas();
        String strJson = new Gson().toJson(datas);
        AppLogger.debug(TAG, "saveHistory:" + datas);
        App.getInstance().sp.putString(KEY_SP_TOPICE_EDIT_HISTORY + AccountStore.getUid(), strJson);
    }


    List<ContentEditor.ContentItem> readHistory() {
        if (topicTypes.contains(typeString)) {
            String strJson = App.getInstance().sp.getString(KEY_SP_TOPICE_EDIT_HISTORY + AccountStore.getUid());
            if (!TextUtils.isEmpty(strJson)) {
                try {
                    List<ContentEditor.ContentItem> datas = new Gson().fromJson(strJson, new TypeToken<List<ContentEditor.ContentItem>>() {
                    }.getType());
                    Iterator<ContentEditor.ContentItem> datasCopyIterator = datas.iterator();
                    while (datasCopyIterator.hasNext()) {
                        ContentEditor.ContentItem item = datasCopyIterator.next();
                        AppLogger.debug(TAG, "readHistory:filepath->" + item.fileUri);
                        if (item.type == ContentEditor.ContentItem.ContentType.IMG && item.fileUri != null) {
                            String localFilePath = item.fileUri.replace("file://", "");
                            if (!new File(localFilePath).exists()) {
                                datasCopyIterator.remove();
                            }
                        }
                    }
                    AppLogger.debug(TAG, "readHistory:" + datas);
                    return datas;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a save prompt that is still showing so its window does not outlive the
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String res = null;
        if (null != contentUri && contentUri.toString().toLowerCase().startsWith("content:")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
            res = Uri.fromFile(new File(res)).getPath();
        } else {
            res = contentUri.getPath();
        }
        return res;
    }

    @Override
    public void onItemClick(EmojiItem emojiItem) {
        // The emoji text is inserted at the selection start of the focused EditText; when focus is
        // not on an EditText the click does nothing.
        View focusedChild = contentEditor.getFocusedChild();
        if (focusedChild instanceof EditText) {
            EditText editText = (EditText) focusedChild;
            int index = editText.getSelectionStart();
            Editable editable = editText.getText();
            editable.insert(index, emojiItem.text);
        }
    }

    @Override
    public void onDeleteClick() {
        // Deletion goes through a synthesized DEL key event, so the EditText handles it like a
        // keyboard backspace.
        View focusedChild = contentEditor.getFocusedChild();
        if (focusedChild instanceof EditText) {
            EditText editText = (EditText) focusedChild;
            backspace(editText);
        }
    }


    public static void backspace(EditText editText) {
        // A single down event for DEL with the soft-keyboard flag is dispatched, so the EditText
        // deletes as if the key were pressed.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        // With a null editText the event is built but not dispatched.
        if (editText != null) {
            editText.dispatchKeyEvent(event);
        }
    }

    /**
     * Snapshot taken in the ibGallery branch before the picker sheet opens; checkKeyboard reads it
     * and clears it.
     */
    private boolean emojiKeyboardOpenState = false;
    private boolean softKeyboardOpenState = false;

    /**
     * 获取已发布的语音
     */
    private void getUserWaveBeans() {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // bubble view can be changed directly in the handlers.
        RetrofitHelper.getPlayApi().getReleaseWaveBeans(AccountStore.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TopicWaveBeansSuccess.create(this),
                TopicWaveBeansError.getInstance());

    }

    static void handleWaveBeans(TopicEditActivity activity, BaseMsg model) {
        // A non-empty list of published recordings shows the second guide. An empty list or a
        // status other than "200" runs the counted first guide, and a null model shows nothing.
        if (model != null) {
            if ("200".equals(model.status)) {
                boolean isNotEmpty = model.data != null
                    && ((List<SeftWaveModel.RecordBean>) model.data).size() > 0;//有播放数据的时候执行
                if (isNotEmpty) {
                    activity.dispose();
                } else {
                    activity.waveBubbleGuidance();
                }
            } else {
                activity.waveBubbleGuidance();
            }
        }
    }

    /**
     * Errors are dropped, so a failed fetch shows no guide bubble.
     */
    static void ignoreWaveBeansError(Throwable throwable) {
    }
}
