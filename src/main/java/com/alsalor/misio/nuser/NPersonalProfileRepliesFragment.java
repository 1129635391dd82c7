/*
 * Shows a user's replies, reusing the SeftReplyFragment list and placing its title in the host
 * activity's top bar instead of its own layout. The host must be NPersonalProfileActivity, because
 * onCreateView casts to it to get that bar. getInstance puts the uid both in the arguments and in
 * a static uid field reached through this class, so that field is shared by every instance and
 * holds the value from the last getInstance call.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.personal.SeftReplyFragment;
import com.alsalor.misio.util.StringUtils;

public class NPersonalProfileRepliesFragment extends SeftReplyFragment {

    public static final String TAG = "NPersonalProfileRepliesFragment";
    private TextView mTvLeftTitle;
    private View mTvRightTitle;
    private View mBtnBack;

    public static NPersonalProfileRepliesFragment getInstance(int uid){
        NPersonalProfileRepliesFragment fragment = new NPersonalProfileRepliesFragment();
        NPersonalProfileRepliesFragment.uid = uid;

        Bundle bundle = new Bundle();
        bundle.putInt("EX_KEY_UID",uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The top bar is made visible before the list view is created.
        View vTop = ((NPersonalProfileActivity)getActivity()).getVTop();
        vTop.setVisibility(View.VISIBLE);
        // The cast assumes the superclass returns a RelativeLayout root.
        RelativeLayout view = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        mTvRightTitle = vTop.findViewById(R.id.tvRightTitle);
        mTvLeftTitle = (TextView)vTop.findViewById(R.id.tvBackTitle);
        mBtnBack = vTop.findViewById(R.id.btnBack);

        // Runs after super.onCreateView; if userNameModel is still null, the nickname slot in the
        // title is filled with an empty string.
        mTvLeftTitle.setText(StringUtils.getFormattedString(R.string.strid_profile_tab_topic_user_s_replay,(userNameModel == null ? "" :userNameModel.getNickname())));

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }
}
