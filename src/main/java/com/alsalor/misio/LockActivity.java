/*
 * Shows a nine-dot pattern screen that either records a new or changed pattern or checks the
 * user's pattern before letting them back into the app. onCreate reads the "type" value from the
 * launch extras, or from restored state when the launch intent has no extras, and attaches a
 * Lock9View callback chosen by that type. In create and modify modes the callback asks for the
 * pattern twice, using the password field to hold the first drawing. When both drawings match, it
 * saves the pattern in AccountStore under the current uid. In verify mode each drawing is compared
 * with that stored value, and a match clears App.isLocking. While App.isLocking is set, the back
 * key exits the app, and the forget link clears the activity stack and opens a login screen.
 */
package com.alsalor.misio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.StartIntentUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.Lock9View;

public class LockActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = LockActivity.class.getSimpleName();
    /**
     * Both colours are resolved once in onCreate; each drawing resets the label to the normal
     * colour, and a mismatch switches it to the error colour.
     */
    private int mColorTextNormal;
    private int mColorTextError;
    /**
     * In create and modify modes, null or "" means the first drawing is still pending. Otherwise
     * it holds the first drawing until it is confirmed. In verify mode it is reloaded from
     * AccountStore on every attempt.
     */
    private String password;
    private Button btnBack;
    private View nav;
    private TextView lock_text;
    private TextView lock_forget;
    private ExtendImageView ivAvatar;
    /**
     * 0 creates a pattern, 1 modifies it, and any other value verifies it; it is saved in
     * onSaveInstanceState so a recreated screen keeps its mode.
     */
    private int mType;
    private Lock9View lock9View;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        mColorTextError = getResources().getColor(R.color.lock_color_text_error);
        mColorTextNormal = getResources().getColor(R.color.lock_color_text_normal);
        nav = findViewById(R.id.nav);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        lock_text = (TextView) findViewById(R.id.lock_text);
        lock_forget = (TextView) findViewById(R.id.lock_forget);
        ivAvatar = (ExtendImageView) findViewById(R.id.ivAvatar);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);
        lock_forget.setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Launch extras take priority, so the restored bundle is read only when the intent carries
        // no extras.
        if (extras != null) savedInstanceState = extras;
        mType = savedInstanceState.getInt("type");
        // type 0 creates a pattern, type 1 modifies it, any other type verifies it
        if (mType == 0 || mType == 1) {
            lock_forget.setVisibility(View.GONE);
            if (mType == 0) {
                lock_text.setText(getString(R.string.strid_sidebar_settings_creat_pwd));
                ivAvatar.setVisibility(View.GONE);
            } else {
                ivAvatar.setVisibility(View.GONE);
                lock_text.setText(getString(R.string.strid_sidebar_settings_modify_pwd));
            }
            lock9View.setCallBack(new Lock9View.CallBack() {
                @Override
                public void onFinish(String result) {
                    lock_text.setTextColor(mColorTextNormal);
                    if (password == null || password.equals("")) {
                        // A first drawing shorter than four points, such as a 3-dot pattern, only
                        // shows a toast and leaves password empty, so the next drawing is treated
                        // as a first drawing again.
                        if (TextUtils.isEmpty(result) || result.length() < 4) {
                            ToastUtil.showToast(getString(R.string.strid_sidebar_settings_more_four_point), mContext);
                        } else {
                            password = result;
                            lock_text.setText(getString(R.string.strid_sidebar_settings_set_secret_pwd_again));
                        }
                    } else {
                        if (password.equals(result)) {
                            final Animation animation = AnimationUtils.loadAnimation(mContext,
                                    R.anim.lock_settingok_scale);
                            lock_text.setTextColor(Color.parseColor("#45d8ba"));
                            if (mType == 0) {
                                lock_text.setText(getString(R.string.strid_sidebar_settings_setting_success));
                                UmengStats.reportPrivacyPwdUse(LockActivity.this);
                            } else {
                                lock_text.setText(getString(R.string.strid_sidebar_settings_updata_success));
                            }
                            // The key is the uid as a string, which is the same key the verify
                            // branch reads in its callback.
                            AccountStore.putValue(String.valueOf(AccountStore.getUid()), password);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    LockActivity.this.finish();
                                }
                            });
                            animation.reset();
                            lock_text.clearAnimation();
                            lock_text.startAnimation(animation);
                        } else {
                            // Clearing the saved first drawing makes the next attempt start over
                            // from the first of the two drawings.
                            password = "";
                            lock_text.setText(getString(R.string.strid_sidebar_settings_reset_secret_pwd));
                            lock9View.showError();
                            lock_text.setTextColor(mColorTextError);
                            Animation shakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.lock_err_shake);
                            shakeAnimation.reset();
                            lock_text.clearAnimation();
                            lock_text.startAnimation(shakeAnimation);
                        }
                    }
                }
            });
        } else {
            // In verify mode the nav bar and back button are hidden, which leaves the pattern, the
            // forget link and the system back key as the ways off this screen.
            nav.setVisibility(View.INVISIBLE);
            btnBack.setVisibility(View.GONE);
            updateAvatar();
            lock_text.setText(getString(R.string.strid_sidebar_settings_draw_pwd));
            lock9View.setCallBack(new Lock9View.CallBack() {
                @Override
                public void onFinish(String result) {
                    // The stored pattern is read again on every attempt, so a pattern saved while
                    // this screen is open is picked up.
                    password = AccountStore.getValue(String.valueOf(AccountStore.getUid()));
                    lock_text.setTextColor(mColorTextNormal);
                    if (password.equals(result)) {
                        // Clearing the flag also means onBackPressed no longer exits the whole
                        // app.
                        App.isLocking = false;
                        AppLogger.debug(TAG, "alist:" + App.getInstance().getActivityList());
                        // If App tracks at most one activity, for example just this one with size
                        // 1, finishing would leave nothing on screen, so the home activity is
                        // started first.
                        if (App.getInstance().getActivityList().size() <= 1) {
                            StartIntentUtils.startHomeActivity(mContext);
                        }
                        LockActivity.this.finish();
                    } else {
                        lock9View.showError();
                        lock_text.setText(R.string.strid_sidebar_settings_input_pwd_correct);
                        lock_text.setTextColor(mColorTextError);
                        Animation shakeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.lock_err_shake);
                        shakeAnimation.reset();
                        lock_text.clearAnimation();
                        lock_text.startAnimation(shakeAnimation);
                    }
                }
            });
        }
    }

    public int getmType() {
        return mType;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The type is written before the superclass call; onCreate reads it back when no launch
        // extras are present.
        outState.putInt("type", mType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // While locked, back exits through App.exit instead of uncovering the screen underneath.
        if (App.isLocking) {
            App.getInstance().exit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            finish();
        } else if (v == lock_forget) {
            // The login screen is chosen by App.islanguage, and it receives type 0 and SFROM
            // "lock" so it knows where it was opened from.
            Intent intent = new Intent();
            if (App.islanguage) {
                intent.setClass(this, InternationalLoginActivity.class);
            } else {
                intent.setClass(this, LoginActivity.class);
            }
            Bundle mBundle = new Bundle();
            mBundle.putInt("type", 0);
            mBundle.putString("SFROM", "lock");
            intent.putExtras(mBundle);
            // This screen and every activity App tracks are finished before login starts, so the
            // locked activities are not left behind it.
            finish();
            App.getInstance().finishAllActivity();
            startActivity(intent);
        }
    }

    public void updateAvatar() {
        // Guests, users with no stored name model and users with an empty avatar URL all get the
        // default head image; a null model leaves imgUrl as "".
        if (!AccountStore.isGuest()) {
            UserNameModel model = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
            String imgUrl = "";
            if (model != null)
                imgUrl = model.getAvatar();
            if (!StringUtils.isEmpty(imgUrl)) {
                ivAvatar.loadUrl(imgUrl);
            } else {
                ivAvatar.setImageResource(R.drawable.sis_common_head_default);
            }
        } else {
            ivAvatar.setImageResource(R.drawable.sis_common_head_default);
        }
    }

    @Override
    public String getuMengPageName() {
        return "LockActivity";
    }
}
