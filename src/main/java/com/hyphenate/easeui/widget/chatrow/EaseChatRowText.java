/*
 * Renders one text chat message as a row whose layout depends on the integer "messageMode"
 * attribute. Modes 0, 8 and 9 show an ordinary bubble; otherwise attributeState shows a system
 * line, a profile card, a play-invitation panel or a screenshot notice. For invitations,
 * playStateDispose reads "distancePlayMode" and may start a one-second countdown. Each tick
 * updates the button text, and expiry writes a new mode back through updateMessage. The accept,
 * refuse and cancel buttons write that attribute the same way and stop the timer, so the stored
 * attribute is what the next redraw reads. The profile card gets a UserModel from the click
 * listener, builds its personal text once and lays monster icons out over two rows.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.UserModel;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseStringUtils;
import com.hyphenate.easeui.utils.ModificationTextStyle;
import com.hyphenate.util.DensityUtil;

import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds per-row state: the countdown executor and its seconds left, the UserModel shown on the
 * card, and the cached personal text that personalData builds.
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    //聊天消息
    private View messageView;
    private View playMessageView;// 邀请监听相应的界面

    private TextView playViewTv;

    private View refuseView;//拒绝监听
    private View fanpaiView;//翻牌界面的view
    private View cancelView;//取消邀请按钮界面view
    private TextView cancelTimeTv;//取消邀请按钮

    /**
     * Assigned only in setSupeiUi. The soundView click handler reads its fields, so that handler
     * depends on the card branch having filled it first.
     */
    UserModel userModel;
    private TextView monsterText;   //怪兽个数
    private TextView textContent;   //翻牌界面的用户信息
    private TextView soundTextView;//音频时间的TextView

    private ImageView soundImageView;//音频动画播放的imageview
    private ImageView soundImageViewAnimation;//音频动画播放的imageview

    private View textLinearLayout;//翻牌和正常切换的影藏
    private View minsterLinearLayout;//翻牌monster切换

    private LinearLayout monsterView;//用来创建怪兽view的层ll
    private LinearLayout monsterView1;//怪兽过多时换行显示的ll
    private View soundView;//音频的根部局
    private View acceptorView;//接受或者翻牌/匹配按钮

    private TextView acceptTv;//监听时创建的接受按钮上面的文字
    private View acceptlView;//接受邀请按钮
    private TextView systemMessage;
    private SimpleDraweeView imgHead;

    private View rflImgHead;

    /**翻牌定时器   用来切换按钮相应状态**/
    private ScheduledThreadPoolExecutor scheduled = null;

    /**
     * Seconds left in the invitation countdown. playStateDispose sets it before startTimer, each
     * tick lowers it by one under the row's lock, and stopTimer resets it to 0.
     */
    private int time = 0;//定时器时间     Monitoring  clocks
    /**
     * Preferences file that setSupeiUi reads and clears for the saved avatar centre Y.
     */
    private static final String SP_NAME = "vdiskdata_v2";
    private static final int MODE = Context.MODE_PRIVATE;
    /**监听属性头**/
    private static final int TEXT_ATTRIBUTE = 1;
    /**创建邀请属性用来区分动态加载界面**/
    private static final int PALY_ATTRIBUTE = 2;
    /**截屏属性头**/
    private static final int CHAT_SCREEN_SHOT = 10;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction picks the received or sent layout. onFindViewById uses the looked-up views
        // without null checks, so both layouts are expected to define every id it asks for.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        rflImgHead = findViewById(R.id.rflImgHead);
        fanpaiView = findViewById(R.id.fanpaiView);
        monsterView = (LinearLayout) findViewById(R.id.monsterView);
        monsterView1 = (LinearLayout) findViewById(R.id.monsterView1);
        textLinearLayout = findViewById(R.id.textLinearLayout);
        minsterLinearLayout = findViewById(R.id.minsterLinearLayout);
        soundView = findViewById(R.id.soundView);
        soundImageView = (ImageView) findViewById(R.id.soundImageView);
        soundImageViewAnimation = (ImageView) findViewById(R.id.soundImageViewAnimation);
        soundTextView = (TextView) findViewById(R.id.soundTextView);
        textContent = (TextView) findViewById(R.id.textContent);
        imgHead = (SimpleDraweeView) findViewById(R.id.imgHead);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);


        messageView = findViewById(R.id.messageView); //监听的提示文字；
        playMessageView = findViewById(R.id.playMessageView);
        playViewTv = (TextView) findViewById(R.id.playViewTv);
        cancelView = findViewById(R.id.cancelView);
        cancelTimeTv = (TextView) findViewById(R.id.cancelTimeTv);
        monsterText = (TextView) findViewById(R.id.monsterText);
        acceptorView = findViewById(R.id.acceptorView);
        refuseView = findViewById(R.id.refuseView);
        acceptlView = findViewById(R.id.acceptlView);
        acceptTv = (TextView) findViewById(R.id.acceptTv);
        systemMessage = (TextView) findViewById(R.id.systemMessage);
        // Plays the signature sound only when a non-empty sound URL exists. The last argument is
        // true here, while the automatic call in setSupeiUi passes false.
        soundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userModel.signature_sound != null && !"".equals(userModel.signature_sound)) {
                    itemClickListener.playSound(userModel.signature_sound, soundImageView, soundImageViewAnimation,true);
                }
            }
        });
        // Cancel tells the listener, stores mode 1 with type false so no timeout callback fires,
        // then stops the countdown.
        cancelTimeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onCancelControlClick(message, message.getMsgId());
                updateMessage(false, 1);
                stopTimer();
            }
        });
        /**拒绝邀请开阿里**/
        refuseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing stores mode 2. The next redraw then shows the refusal text and no
                // buttons.
                itemClickListener.onRefuseControlClick(message, message.getMsgId());
                updateMessage(false, 2);
                stopTimer();
            }
        });

        /**接受邀请开阿里**/
        acceptlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accept path passes the stored "distanceUrl" (empty string if absent) to the
                // listener and stores mode 4.
                String url = message.getStringAttribute("distanceUrl", "");
                itemClickListener.onAcceptlControlClick(message, message.getMsgId(), url);
                updateMessage(false, 4);
                stopTimer();
            }
        });


        /**翻牌开阿里**/
        fanpaiView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting defers the avatar-click callback until after the current touch event has
                // been handled.
                fanpaiView.post(new Runnable() {
                    @Override
                    public void run() {

                        //点击头像 打开个人主页
                        itemClickListener.onUserAvatarClick(0);
                    }
                });

            }
        });

    }

    @Override
    public void onSetUpView() {
        // The body is cast to EMTextMessageBody without a check, so this row must only be bound to
        // text messages; another body type would throw ClassCastException.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

        // A missing "messageMode" reads as 0, so messages without the attribute render as plain
        // text.
        int messageAttribute = message.getIntAttribute("messageMode", 0);

        // Only modes 0, 8 and 9 show the bubble text. Every other value hides contentView and lets
        // attributeState pick the layout.
        if (messageAttribute == 0 || messageAttribute == 8 || messageAttribute == 9) {
            messageView.setVisibility(View.VISIBLE);
            contentView.setText(span, TextView.BufferType.SPANNABLE);
            contentView.setVisibility(View.VISIBLE);
            playMessageView.setVisibility(View.GONE);
            systemMessage.setVisibility(View.GONE);

            fanpaiView.setVisibility(View.GONE);
            textLinearLayout.setVisibility(View.VISIBLE);

        } else {
            contentView.setVisibility(View.GONE);
            attributeState(messageAttribute);
        }


    }

    /**
     * 消息状态匹配
     *
     * @param messageAttribute
     */
    public void attributeState(int messageAttribute) {
        // Starts every branch with the system line hidden; the branches below show it again only
        // where they need it.
        systemMessage.setVisibility(View.GONE);
        switch (messageAttribute) {
            case TEXT_ATTRIBUTE:
                // messageDisplayMode 4 shows the profile card and leaves early. Modes 0 and 2 show
                // the message body as a centred system line. Any other value, including a missing
                // one (-1), shows nothing.
                int modeTwo = message.getIntAttribute("messageDisplayMode", -1);

                if (modeTwo == 4) {
                    textLinearLayout.setVisibility(View.GONE);
                    setSupeiUi();
                    // This break skips the timestamp and messageView hiding below, so the card
                    // path leaves those two views as they were.
                    break;
                } else if (modeTwo == 0 || modeTwo == 2) {

                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
                    systemMessage.setVisibility(View.VISIBLE);
                    systemMessage.setText(span, TextView.BufferType.SPANNABLE);


                } else {
                    systemMessage.setVisibility(View.GONE);
                }
                timestamp.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                fanpaiView.setVisibility(View.GONE);
                textLinearLayout.setVisibility(View.VISIBLE);
                break;

            case PALY_ATTRIBUTE:
                playMessageView.setVisibility(View.VISIBLE);
                systemMessage.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                fanpaiView.setVisibility(View.GONE);
                textLinearLayout.setVisibility(View.VISIBLE);
                // Missing attributes default to -1 or an empty string. A missing timeStamp
                // therefore looks long expired in playStateDispose, and the int is widened to long
                // there.
                int modeType = message.getIntAttribute("distancePlayMode", -1);
                String url = message.getStringAttribute("distanceUrl", "");
                int changedMessageId = message.getIntAttribute("changedMessageId", -1);
                int timeStamp = message.getIntAttribute("timeStamp", -1);
                playStateDispose(modeType, url, changedMessageId, timeStamp);
                break;

            case CHAT_SCREEN_SHOT:
                Spannable messageScreenShot;
                // The screenshot notice text depends only on direction: one string for the
                // sender's own screenshot, another for the other side's.
                if (message.direct() == EMMessage.Direct.SEND) {
                    messageScreenShot = EaseSmileUtils.getSmiledText(context, EaseStringUtils.getString(context, R.string.strid_im_chat_find_me_shot_screen));
                } else {
                    messageScreenShot = EaseSmileUtils.getSmiledText(context, EaseStringUtils.getString(context, R.string.strid_im_chat_find_other_shot_screen));
                }

                systemMessage.setVisibility(View.VISIBLE);
                systemMessage.setText(messageScreenShot, TextView.BufferType.SPANNABLE);
                timestamp.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                fanpaiView.setVisibility(View.GONE);
                textLinearLayout.setVisibility(View.VISIBLE);
                break;
            // Unrecognised modes, e.g. 3 or 5, hide the system line, timestamp, bubble and card,
            // leaving only the text container visible.
            default:
                systemMessage.setVisibility(View.GONE);
                timestamp.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                fanpaiView.setVisibility(View.GONE);
                textLinearLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 开启定时器
     */
    public synchronized void startTimer() {
        // A new executor is created only when none is running, so a second call during a countdown
        // keeps the existing one. With initial delay 0 the first tick fires at once. Starting at
        // time = 60, ticks show 59 down to 0, and the tick after the one showing 0 finds time == 0
        // and expires.
        if (scheduled == null) {
            final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
            scheduled = executor;
            scheduled.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    int left = 0;
                    boolean expired = false;
                    synchronized (EaseChatRowText.this) {
                        // The executor is captured by the task and compared under the same lock
                        // stopTimer takes. A restart that swapped in a new executor thus makes the
                        // old task return without touching time.
                        if (scheduled != executor) {
                            return;
                        }
                        if (time > 0) {
                            time = time - 1;
                            left = time;

                        } else {
                            stopTimer();
                            expired = true;
                        }
                    }
                    // Expiry and display run after leaving the synchronized block, so the
                    // listener, the chat manager and the view post are called without holding this
                    // row's monitor.
                    if (expired) {
                        // Expiry stores mode 1 (cancelled) with type true, which lets
                        // updateMessage raise the timeout callback on the side without accept
                        // buttons.
                        updateMessage(true, 1);
                    } else {
                        timeTv_show(left);
                    }
                }
            }, 0, 1000, TimeUnit.MILLISECONDS);

        }
    }

    /**
     * 取消定时器
     */
    public synchronized void stopTimer() {
        // shutdownNow() plus clearing the field lets a later startTimer() build a fresh executor.
        // A leftover tick from a stopped executor finds it is no longer current and does nothing.
        if (scheduled != null) {
            // After shutdown the field is cleared and the countdown zeroed. A later
            // playStateDispose call must set time again before startTimer.
            scheduled.shutdownNow();
            scheduled = null;
            time = 0;
        }
    }

    /**
     * 时间刷新
     */
    public void timeTv_show(final int time) {
        // Ticks arrive on an executor thread, so the text change is posted to the UI thread. The
        // receiver sees the countdown on the accept button; the sender sees it on the cancel
        // button.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    acceptTv.setText(EaseStringUtils.getString(context, R.string.strid_im_chat_play_invite_accept, time));
                } else {
                    cancelTimeTv.setText(EaseStringUtils.getString(context, R.string.strid_im_chat_cancel_after_seconds, time));
                }
            }
        });

    }

    /**
     * 更新邀请消息的状态
     *
     * @param type true 倒计时时间到的
     */
    public void updateMessage(boolean type, int playMessage) {
        // Stores the new invitation mode on the message and saves it through the chat manager,
        // then asks the listener to refresh so the row is redrawn. The timeout callback fires only
        // for an expiry (type true) and only when messageState() is false. That is the side to
        // which playStateDispose gives the cancel button.
        Log.i("HyphenateException", "updateMessage");
        message.setAttribute("distancePlayMode", playMessage);
        EMClient.getInstance().chatManager().updateMessage(message);
        itemClickListener.refresh();
        if (!messageState() && type) {

            itemClickListener.onControlRequestTimeout(message, message.getMsgId());
        }

    }

    /**
     * 判断邀请状态
     * 0正在邀请
     * 1取消邀请
     * 2拒绝邀请
     * 3只隐藏按钮
     * 4接受邀请
     *
     * @param playMode
     */

    public void playStateDispose(int playMode, String url, int changedId, long timeStamp) {
        switch (playMode) {
            case 0:

                // Treats dateToStamp() / 1000 as the current time in the same unit as timeStamp.
                // For example, timeStamp 1000 and now 1015 give 15 elapsed and 45 left.
                long miao = (dateToStamp() / 1000 - timeStamp);
                miao = 60 - miao;

                // More than 60 elapsed gives a negative count. A timeStamp in the future gives
                // more than 60. Both fall to the expired branch. Exactly 60 elapsed gives 0, so
                // the countdown starts and expires on its first tick.
                if (miao >= 0 && miao <= 60) {

                    // messageState() true gets the accept/refuse buttons; false gets the cancel
                    // button and registers this message id with the listener.
                    if (messageState()) {
                        playViewTv.setText(getResources().getString(R.string.strid_im_chat_invate_play_to_you));
                        cancelView.setVisibility(View.GONE);
                        acceptorView.setVisibility(View.VISIBLE);
                    } else {
                        playViewTv.setText(getResources().getString(R.string.strid_im_chat_invite_play_notice));
                        acceptorView.setVisibility(View.GONE);
                        cancelView.setVisibility(View.VISIBLE);
                        itemClickListener.setCallMessageId(message.getMsgId());
                    }
                    // time is written before startTimer. If a timer is already running, startTimer
                    // keeps it and that timer continues from this new value.
                    time = (int) miao;
                    startTimer();
                } else {
                    // An invitation past its window shows its notice text with no buttons and no
                    // countdown.
                    if (!messageState()) {
                        playViewTv.setText(getResources().getString(R.string.strid_im_chat_invite_play_notice));
                    } else {
                        playViewTv.setText(getResources().getString(R.string.strid_im_chat_cancel_play_invite));
                    }
                    acceptorView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    stopTimer();
                }
                break;
            // Mode 1 shows the same cancelled text on both sides and removes the buttons.
            case 1:
                if (!messageState()) {
                    playViewTv.setText(getResources().getString(R.string.strid_im_chat_cancel_play_invite));
                } else {
                    playViewTv.setText(getResources().getString(R.string.strid_im_chat_cancel_play_invite));
                }
                acceptorView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                stopTimer();
                break;
            case 2:
                if (messageState()) {
                    //拒绝
                    playViewTv.setText(getResources().getString(R.string.strid_im_chat_refuse_invite_play2));
                } else {
                    playViewTv.setText(getResources().getString(R.string.strid_im_chat_refuse_invite_play));
                }
                acceptorView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                stopTimer();
                break;
            // Mode 3 only hides the buttons and stops the countdown; the panel keeps whatever text
            // it last had.
            case 3:
                acceptorView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                stopTimer();
                break;
            case 4:
                playViewTv.setText(getResources().getString(R.string.strid_im_chat_success_invite_play));
                acceptorView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                stopTimer();
                break;
            // A missing mode (-1) or any unknown value changes nothing, including a running
            // countdown.
            default:
                break;
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Maps the send status to progress and failure indicators: CREATE and INPROGRESS show the
        // spinner, SUCCESS hides both, and FAIL shows the status icon.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the item listener for the model, passing true; the row keeps no copy until setSupeiUi
     * stores it.
     */
    public UserModel getUserModel(){
        return itemClickListener.getUserModel(true);
    }


    /**
     * Builds the profile card: avatar, optional entry animation, personal text, monster count,
     * sound length and monster icons.
     */
    public void setSupeiUi() {

        userModel = getUserModel();
        // With no model the method returns before fanpaiView is made visible. Because
        // textLinearLayout was hidden just before, the row then shows none of the card.
        if (userModel == null) {
            return;
        }

        try {
            // An empty photo URL shows the default placeholder. Otherwise Fresco loads the URL,
            // and any exception from building the request is printed and ignored.
            if (TextUtils.isEmpty(userModel.headPhotoUrl)) {
                imgHead.getHierarchy().setPlaceholderImage(R.drawable.sis_common_head_default, ScalingUtils.ScaleType.CENTER_CROP);
            } else {
                try {
                    // The decode is resized to 200dp square, and the old controller is handed over
                    // so Fresco can reuse it.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(userModel.headPhotoUrl))
                            .setResizeOptions(new ResizeOptions(DensityUtil.dip2px(getContext(), 200),
                                    DensityUtil.dip2px(getContext(), 200)))
                            .build();
                    AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(imgHead.getController())
                            .build();
                    imgHead.setController(draweeController);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences spSettings = getContext().getSharedPreferences(SP_NAME, MODE);
        int topY = spSettings.getInt("SP_KEY_AVATAR_CENTER_Y", -1);
        // A positive saved Y means an avatar position was stored for an entry animation. It is
        // reset to -1 at once so the animation plays only once, and the head stays invisible until
        // layout.
        if (topY > 0) {
            rflImgHead.setVisibility(View.INVISIBLE);
            spSettings.edit().putInt("SP_KEY_AVATAR_CENTER_Y", -1).apply();
            imgHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the animation runs on the first layout
                    // pass only.
                    imgHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (rflImgHead != null) {
                        rflImgHead.setVisibility(View.VISIBLE);
                        int[] savedLocations = new int[2];
                        imgHead.getLocationInWindow(savedLocations);
                        // These are the centre of imgHead in its parent's coordinates, used as the
                        // reveal origin. The vertical value adds half the width, which is the
                        // centre when the avatar is square.
                        int x = (int) (imgHead.getLeft() + imgHead.getWidth() / 2f);
                        int y = (int) (imgHead.getTop() + imgHead.getWidth() / 2f);

                        // Slides the head from the saved Y to its laid-out centre. A saved Y of
                        // 400 and a centre of 700 start it at -300, and it moves down to 0 over
                        // 300 ms.
                        int imgHeadCenterY = (int) (savedLocations[1] + imgHead.getHeight() / 2f);
                        rflImgHead.setTranslationY(topY - imgHeadCenterY);
                        rflImgHead.animate().translationY(0).setDuration(300).start();
                        // The reveal grows from 92.4dp to 307.4dp over 900 ms with an ease-in-out
                        // curve.
                        Animator circularReveal = ViewAnimationUtils.createCircularReveal(imgHead, x, y, (int) dp2px(getResources(), 92.4f),
                                (int) dp2px(getResources(), 307.4f));
                        circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
                        circularReveal.setDuration(900);
                        circularReveal.start();
                    }
                }
            });
        } else {
            rflImgHead.setVisibility(View.VISIBLE);
        }
        fanpaiView.setVisibility(View.VISIBLE);
        // strings starts non-null, so in practice the text is built only while personalStr is
        // empty. Later calls reuse the text from the first model this row saw.
        if ("".equals(personalStr) || strings == null) {
            personalData(userModel);
        }
       // Passes the joined text and the list of its parts, in the order personalData appended
       // them.
       textContent.setText(ModificationTextStyle.setTextColor(getPersonalStr(), getStrings()));
        monsterText.setText(getMonstersString());
        // 向上取整，防止出现有音频，时长显示为0的情况
        int duration = (int) Math.ceil(userModel.signature_sound_duration / 1000f);
        soundTextView.setText(duration + "''");

        if (userModel != null && userModel.signature_sound != null && !"".equals(userModel.signature_sound)) {
            itemClickListener.playSound(userModel.signature_sound, soundImageView, soundImageViewAnimation,false);
        }

        // Icons are added only for a non-empty list; addMonsterView also declines when icons are
        // already present.
        if (userModel.monsters != null && userModel.monsters.size() != 0) {
            addMonsterView(userModel.monsters);
        }
    }

    /**
     * 添加怪兽view
     *
     * @param monsters
     */
    public void addMonsterView(List<UserModel.MonsterInfo> monsters) {

        // The child-count check means icons are added once per row. The clear below therefore only
        // ever removes children from the second row.
        if (monsters == null || monsters.size() == 0 || monsterView.getChildCount() != 0) {
            return;
        }
        monsterView.removeAllViews();
        monsterView1.removeAllViews();
        // One 20dp-square LayoutParams object is shared by every icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) dp2px(getResources(), 20);
        layoutParams.width = (int) dp2px(getResources(), 20);
        for (int i = 0; i < monsters.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(getTopicMonsterIcon(monsters.get(i).monster));

            // An icon stays on the first row while monsterText's width plus the icons so far fits
            // under 267dp. At density 1, a 100px label and 20.5px icons give 264 < 267.5 at i = 7
            // but 284.5 at i = 8. Once one icon moves down, every later one does too.
            if (getViewWidth(monsterText) + dp2px(getResources(), 20) * (i + 1) < dp2px(getResources(), 267)) {
                monsterView.addView(imageView);
            } else {
                monsterView1.addView(imageView);
            }
        }
    }

    /**
     * Adds 0.5 so the caller's int cast rounds to nearest instead of truncating: 92.4dp at density
     * 3 gives 277.7, cast to 277.
     */
    private float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    private int getViewWidth(View view) {
        // Measuring with UNSPECIFIED specs returns the view's natural width regardless of its
        // parent.
        int x = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int y = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //对于使用该方法调用后，未测量出view的宽高时，是因为该控件未显示，只要显示出来即可调用
        view.measure(x, y);
        return view.getMeasuredWidth();
    }

    /**
     * Monster type keys matched exactly and case-sensitively by getTopicMonsterIcon.
     */
    public static final String TYPE_D_MID_DEVIL = "devil";
    public static final String TYPE_D_MID_DEVIL_1S = "devil_1s";
    public static final String TYPE_D_MID_WHALE = "whale";
    public static final String TYPE_D_MID_WHALE_1S = "whale_1s";
    public static final String TYPE_D_MID_GODZILLA = "godzilla";
    public static final String TYPE_D_MID_GODZILLA_1S = "godzilla_1s";
    public static final String TYPE_D_MID_GIGI = "gigi";
    public static final String TYPE_D_MID_BANG = "bang";
    public static final String TYPE_D_MID_MIMI = "mimi";


    /**
     * 根据怪兽类型获取对应图标
     *
     * @param monsterType
     * @return
     */
    public static int getTopicMonsterIcon(String monsterType) {
        // Calls equals on the constants, so a null type is accepted. Null or any unknown type
        // falls back to the gigi icon.
        int resId;
        if (TYPE_D_MID_DEVIL.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_devil;
        } else if (TYPE_D_MID_DEVIL_1S.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_devil1s;
        } else if (TYPE_D_MID_WHALE.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_whale;
        } else if (TYPE_D_MID_WHALE_1S.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_whale1s;
        } else if (TYPE_D_MID_GODZILLA.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_godzila;
        } else if (TYPE_D_MID_GODZILLA_1S.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_godzila1s;
        } else if (TYPE_D_MID_GIGI.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_gigi;
        } else if (TYPE_D_MID_BANG.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_bang;
        } else if (TYPE_D_MID_MIMI.equals(monsterType)) {
            resId = R.drawable.sis_personal_small_mimi;
        } else {
            resId = R.drawable.sis_personal_small_gigi;
        }
        return resId;
    }

    /**
     * Cache of the card text. personalStr is the joined sentence and strings holds the pieces of
     * it that setTextColor receives.
     */
    String personalStr = "";
    List<String> strings = new ArrayList<>();

    public String getPersonalStr() {
        return personalStr;
    }

    public void setPersonalStr(String personalStr) {
        this.personalStr = personalStr;
    }

    public List<String> getStrings() {
        return strings;
    }

    public void setStrings(List<String> strings) {
        this.strings = strings;
    }

    /**
     * Appends to the current personalStr rather than starting fresh, so it is meant to run only
     * while the cache is empty. Parts are added in a fixed order: name, age, address,
     * constellation, gender. The result is left in the fields and the method always returns null.
     */
    public String personalData(UserModel userModel) { //创建监听个人翻牌信息

        personalStr = personalStr + getResources().getString(R.string.strid_im_chat_personal_data1,userModel.userName);
        strings.add(userModel.userName);
        if (userModel.age != null && !"".equals(userModel.age)) {//年龄

            personalStr = personalStr + getResources().getString(R.string.strid_im_chat_personal_data2,userModel.age);
            strings.add(userModel.age);
        } else {
            // Missing values get placeholder strings, and the same placeholder goes into strings,
            // so the list stays the same length as the number of parts.
            personalStr = personalStr + getResources().getString(R.string.strid_sidebar_speedDating_no_age);
            strings.add(getResources().getString(R.string.strid_sidebar_speedDating_no_age));
        }
        if (userModel.address != null && !"".equals(userModel.address)) {//用户地址

            personalStr = personalStr + getResources().getString(R.string.strid_im_chat_personal_data3,userModel.address);
            strings.add(userModel.address);
        } else {

            personalStr = personalStr + getResources().getString(R.string.strid_im_chat_personal_data3,getResources().getString(R.string.strid_sidebar_speedDating_no_address));
            strings.add(getResources().getString(R.string.strid_sidebar_speedDating_no_address));
        }
        if (userModel.constellation != null && !"".equals(userModel.constellation)) {//星座信息

            personalStr = personalStr + getResources().getString(R.string.strid_im_chat_personal_data4,userModel.constellation);
            strings.add(userModel.constellation);
        } else {
            // Here the prefix and the placeholder are concatenated directly instead of being
            // formatted through the data4 template used above.
            personalStr = personalStr + getResources().getString(R.string.strid_play_play_personal_data5)+getResources().getString(R.string.strid_sidebar_speedDating_no_astro);
            strings.add(getResources().getString(R.string.strid_sidebar_speedDating_no_astro));
        }
        // Any value other than exactly "male", including null, gets the female label. Both labels
        // end with "~".
        if ("male".equals(userModel.sexuality)) {
            String sex = getResources().getString(R.string.strid_profile_info_gender_male)+"~";
            personalStr = personalStr + sex;
            strings.add(sex);
        } else {
            String sex = getResources().getString(R.string.strid_profile_info_gender_female)+"~";
            personalStr = personalStr + sex;
            strings.add(sex);
        }

        setPersonalStr(personalStr);
        setStrings(strings);
        return null;
    }

    public String getMonstersString() {
        // Reads the userModel field, so it depends on setSupeiUi having set it. With no monsters
        // it returns an empty string.
        if (userModel.monsters != null && userModel.monsters.size() != 0) {
            return getResources().getString(R.string.strid_sidebar_speedDating_message_card_introduction_after,""+userModel.monsters.size());
        }
        return "";
    }


    /**
     * message status: CREATE
     */
    private void onMessageCreate() {


        // A message still being created shows the spinner and hides the failure icon.
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);

    }

    /**
     * message status: SUCCESS
     */
    private void onMessageSuccess() {


        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * message status: FAIL
     */
    private void onMessageError() {
        // A failed send hides the spinner and shows the status view.
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * message status: IN PROGRESS
     */
    private void onMessageInProgress() {

        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);

    }
}
