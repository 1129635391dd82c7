/*
 * Shows a user's topics inside NPersonalProfileActivity by reusing SeftTopicFragment's content
 * view and setting up the activity's shared top bar. getInstance stores the uid both in the field
 * and in the arguments Bundle under EX_KEY_UID. onCreateView shows the bar and titles it with the
 * user's nickname. It shows the right title only for the signed-in uid, wiring it to
 * NavUtils.startProfileSection6 and making the back button finish the activity. The host must be
 * an NPersonalProfileActivity, or the cast in onCreateView throws ClassCastException.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.personal.SeftTopicFragment;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;

public class NPersonalProfileTopicsFragment extends SeftTopicFragment {

    private TextView mTvLeftTitle;
    private TextView mTvRightTitle;
    private View mBtnBack;

    public static NPersonalProfileTopicsFragment getInstance(int uid) {
        NPersonalProfileTopicsFragment tf = new NPersonalProfileTopicsFragment();
        tf.uid = uid;
        // Fields are lost when the framework recreates a fragment, but arguments are restored, so
        // the Bundle keeps a copy of the uid.
        Bundle bundle = new Bundle();
        bundle.putInt("EX_KEY_UID", uid);
        tf.setArguments(bundle);
        return tf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vTop = ((NPersonalProfileActivity) getActivity()).getVTop();
        vTop.setVisibility(View.VISIBLE);

        // The superclass builds the content view; the cast requires its root to be a
        // RelativeLayout.
        RelativeLayout layout = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);

        mTvRightTitle = (TextView) vTop.findViewById(R.id.tvRightTitle);
        // This visibility is provisional; the uid check below decides the final state.
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText(StringUtils.getFormattedString(R.string.strid_profile_info_reply));
        mTvLeftTitle = (TextView) vTop.findViewById(R.id.tvBackTitle);
        mBtnBack = vTop.findViewById(R.id.btnBack);

        // A null userNameModel gives an empty name, so the title still formats.
        String userName = userNameModel == null ? "" : userNameModel.getNickname();
        mTvLeftTitle.setText(StringUtils.getFormattedString(R.string.strid_profile_tab_topic_user_s_topic, userName));

        // The reply entry is only shown on the signed-in user's own profile
        if (uid == AccountStore.getUid()) {
            mTvRightTitle.setVisibility(View.VISIBLE);
        } else {
            mTvRightTitle.setVisibility(View.INVISIBLE);
        }

        mTvRightTitle.setOnClickListener(v -> {
            NavUtils.startProfileSection6(getContext(), uid);
        });
        mBtnBack.setOnClickListener(v -> {
           getActivity().finish();
        });

        return layout;
    }

    @Override
    public String getUMengPageName() {
        return null;
    }
}
