/*
 * Shows the message alert settings as a set of toggles and keeps them in step with a
 * NMessageSettingPresenterImpl. onCreateView binds the views, sets the title, has the presenter
 * load the stored settings, shows or hides the community alert section, and then wires the
 * listeners. Each wired toggle reports a change through a static handler that calls updateSetting
 * with a setting key. The presenter pushes values back through refreshToggleButton using the same
 * five keys, so both sides must keep those strings identical.
 */
package com.alsalor.misio.nmessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.nmessage.presenter.NMessageSettingPresenterImpl;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.ToggleButton;

public class NMessageSettingFragment extends BaseFragment implements NMessageCentralContract.NMessageSettingView {

    public static final String TAG = "NMessageSettingFragment";
    Unbinder unbinder;
    @BindView(R.id.btnBack)
    View mBtnBack;
    @BindView(R.id.tvBackTitle)
    TextView mTvBackTitle;
    @BindView(R.id.tvFriendsActiveMsg)
    TextView mTvFriendsActiveMsg;
    @BindView(R.id.tbFriendsActiveMsg)
    ToggleButton mTbFriendsActiveMsg;
    @BindView(R.id.tvTopicInteract)
    TextView mTvTopicInteract;
    @BindView(R.id.tbTopicTopicInteract)
    ToggleButton mTbTopicTopicInteract;
    @BindView(R.id.tvWaveInteract)
    TextView mTvWaveInteract;
    @BindView(R.id.tbWaveInteract)
    ToggleButton mTbWaveInteract;
    @BindView(R.id.tvAccost)
    TextView mTvAccost;
    @BindView(R.id.tbAccost)
    ToggleButton mTbAccost;
    @BindView(R.id.tvBeAttention)
    TextView mTvBeAttention;
    @BindView(R.id.tbBeAttention)
    ToggleButton mTbBeAttention;
    @BindView(R.id.tvPrivate)
    TextView mTvPrivate;
    @BindView(R.id.tbPrivate)
    ToggleButton mTbPrivate;
    @BindView(R.id.rlCommunityAlert)
    View mRlCommunityAlert;
    /**
     * Built in onCreateView before initListener, since every toggle handler calls it.
     */
    private NMessageCentralContract.NMessageSettingPresenter mPresenter;


    @Override
    public String getUMengPageName() {
        return TAG;
    }

    public static NMessageSettingFragment getInstance() {
        return new NMessageSettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nmessage_setting,null);
        unbinder = ButterKnife.bind(this, view);
        mTvBackTitle.setText(StringUtils.getFormattedString(R.string.strid_sidebar_historyMsg_setting_title_msg_alert));
        mPresenter = new NMessageSettingPresenterImpl(this);
        // Settings are requested before the toggle listeners exist, since initListener runs only
        // at the end of this method; mRlCommunityAlert is then looked up again by the id
        // ButterKnife already bound.
        mPresenter.loadSetting();

        // the community alert section is hidden when App.islanguage() holds
        mRlCommunityAlert = view.findViewById(R.id.rlCommunityAlert);
        if(App.islanguage()){
            mRlCommunityAlert.setVisibility(View.GONE);
        }else {
            mRlCommunityAlert.setVisibility(View.VISIBLE);
        }
        initListener();
        return view;
    }

    static void finishActivity(NMessageSettingFragment fragment, View view){
        fragment.getActivity().finish();
    }

    void initListener(){

        mBtnBack.setOnClickListener(view -> finishActivity(this, view));

        // view.ToggleButton (joined from the IM mic toggle) ignores taps until it is made available
        for (ToggleButton toggle : new ToggleButton[]{mTbTopicTopicInteract, mTbWaveInteract, mTbAccost, mTbBeAttention, mTbPrivate}) {
            toggle.setAvailable(true);
        }

        // mTbFriendsActiveMsg is absent from the loop above and gets no listener here, so it is
        // neither made available nor reports changes.
        mTbTopicTopicInteract.setOnToggleChanged(isOn -> onTopicInteractToggled(this, isOn));

        mTbWaveInteract.setOnToggleChanged(isOn -> onWaveInteractToggled(this, isOn));

        mTbAccost.setOnToggleChanged(isOn -> onAccostToggled(this, isOn));

        mTbBeAttention.setOnToggleChanged(isOn -> onBeAttentionToggled(this, isOn));

        mTbPrivate.setOnToggleChanged(isOn -> onPrivateToggled(this, isOn));
    }

    /**
     * Each handler maps one toggle to its setting key. Here the topic toggle maps to
     * "forum_interact_remind"; the wave, accost, follow and private toggles use
     * "play_interact_remind", "greet_remind", "follow_remind" and "im_remind".
     */
    static void onTopicInteractToggled(NMessageSettingFragment fragment, boolean isOn){
        fragment.mPresenter.updateSetting("forum_interact_remind", isOn);
    }

    static void onWaveInteractToggled(NMessageSettingFragment fragment, boolean isOn){
        fragment.mPresenter.updateSetting("play_interact_remind", isOn);
    }

    static void onAccostToggled(NMessageSettingFragment fragment, boolean isOn){
        fragment.mPresenter.updateSetting("greet_remind", isOn);
    }

    static void onBeAttentionToggled(NMessageSettingFragment fragment, boolean isOn){
        fragment.mPresenter.updateSetting("follow_remind", isOn);
    }

    static void onPrivateToggled(NMessageSettingFragment fragment, boolean isOn){
        fragment.mPresenter.updateSetting("im_remind", isOn);
    }

    /**
     * Releases the view bindings once the superclass has torn down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    /**
     * Works as the reverse of the handlers: the key picks the toggle, so "greet_remind" with false
     * turns mTbAccost off. The emptiness check keeps a null name out of the string switch, which
     * would throw, and keys outside the five change nothing.
     */
    @Override
    public void refreshToggleButton(String name, boolean isOn) {
        if (!TextUtils.isEmpty(name)) {
            switch (name) {
                case "forum_interact_remind":
                    toggle(mTbTopicTopicInteract, isOn);
                    break;
                case "play_interact_remind":
                    toggle(mTbWaveInteract, isOn);
                    break;
                case "greet_remind":
                    toggle(mTbAccost, isOn);
                    break;
                case "follow_remind":
                    toggle(mTbBeAttention, isOn);
                    break;
                case "im_remind":
                    toggle(mTbPrivate, isOn);
                    break;
            }
        }
    }

    /**
     * Applies a state pushed from the presenter by calling toggleOn or toggleOff on the given
     * button.
     */
    private void toggle(ToggleButton toggleButton, boolean isOn) {
        if (isOn) {
            toggleButton.toggleOn();
        } else {
            toggleButton.toggleOff();
        }
    }
}
