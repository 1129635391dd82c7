/*
 * Shows the signed-in account's nickname, ID, zodiac sign and signature, read from AccountStore
 * when the screen is created. Tapping the nickname, zodiac or signature row opens
 * PersionalProfileEditActivity with a state code and the user's ID. The activity stays registered
 * on the EventBus from onCreate until onDestroy. During that time, a UserVersionEvent, which the
 * edit screen posts after a successful save, replaces the model and refreshes the text views.
 */
package com.alsalor.misio.community.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.event.UserVersionEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人资料
 */

public class PersionalProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Profile of the current account. It is null when AccountStore returns none, and then initData
     * and the edit shortcuts do nothing until an event supplies a model.
     */
    private UserNameModel userNameModel;
    private View back;
    private TextView nickname, constellation, signature, userId;
    private View nickname_view, constellation_view, signature_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persionalprofile);
        userNameModel = AccountStore.loadUserName(AccountStore.getUid(), mContext);
        // Registered here and unregistered in onDestroy, so an update event can arrive at any
        // point while the screen exists.
        EventBus.getDefault().register(this);
        initView();
        // Must run after initView, because it writes into the text views that initView looks up.
        initData();
    }

    private void initView() {
        back = findViewById(R.id.back);

        nickname_view = findViewById(R.id.nickname_view);
        constellation_view = findViewById(R.id.constellation_view);
        signature_view = findViewById(R.id.signature_view);

        nickname = (TextView) findViewById(R.id.nickname_tv2);
        constellation = (TextView) findViewById(R.id.constellation_tv2);
        signature = (TextView) findViewById(R.id.signature_tv2);
        userId = (TextView) findViewById(R.id.userId);

        back.setOnClickListener(this);
        nickname_view.setOnClickListener(this);
        constellation_view.setOnClickListener(this);
        signature_view.setOnClickListener(this);

    }

    private void initData() {
        if (userNameModel != null) {
            nickname.setText(userNameModel.getNickname());
            // Appending "" turns the ID into a String, so the text overload of setText is used.
            userId.setText(userNameModel.getId() + "");
            constellation.setText(getConstellation(userNameModel.getZodiac()));
            // A null or empty signature leaves the view's existing text untouched: the layout's
            // text on the first call, or the previous signature after an event refresh.
            if (userNameModel.getSignature() != null && !"".equals(userNameModel.getSignature())) {
                signature.setText(userNameModel.getSignature());
            }
        }
    }

    /**
     * Maps a stored Chinese zodiac name to its localized string, using the same twelve names that
     * PersionalProfileEditActivity derives from a birthday. Any other value, including null, gives
     * "".
     */
    public String getConstellation(String constellationStr) {
        if ("白羊".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_baiyang);
        } else if ("金牛".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_jinniu);
        } else if ("双子".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_shuangzi);
        } else if ("巨蟹".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_juxie);
        } else if ("狮子".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_shizi);
        } else if ("处女".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_chunv);
        } else if ("天秤".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_tianping);
        } else if ("天蝎".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_tianxie);
        } else if ("射手".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_sheshou);
        } else if ("摩羯".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_mojie);
        } else if ("水瓶".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_shuiping);
        } else if ("双鱼".equals(constellationStr)) {
            return App.getAppContext().getString(R.string.strid_profile_info_zodiac_shuangyu);
        }
        return "";
    }

    /**
     * Returns without opening anything when no model is loaded, because the uid extra comes from
     * the model.
     */
    public void intentPersionalProfileEditActivity(int state) {
        if (userNameModel == null) {
            return;
        }
        Intent intent = new Intent(mContext, PersionalProfileEditActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("uid", userNameModel.getId());
        startActivity(intent);
    }

    @Override
    public String getuMengPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // State codes sent to the edit screen: 1 shows its nickname section, 2 its birthday
        // section (which sets the zodiac), 3 its signature section.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nickname_view:
                intentPersionalProfileEditActivity(1);
                break;
            case R.id.constellation_view:
                intentPersionalProfileEditActivity(2);
                break;
            case R.id.signature_view:
                intentPersionalProfileEditActivity(3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it writes to views. initData then re-renders from the
     * new model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserVersionEvent event) {
        userNameModel = event.userName;
        initData();
    }
}
