/*
 * Shows a user's waves inside NPersonalProfileActivity by reusing SeftWaveFragment's content view
 * and adjusting the activity's shared top bar. getInstance puts the uid in the field and in the
 * arguments under EX_KEY_UID. onCreateView shows the bar, titles it with the nickname and makes
 * the back button finish the activity.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsalor.misio.R;
import com.alsalor.misio.community.personal.SeftWaveFragment;
import com.alsalor.misio.util.StringUtils;

public class NPersonalProfileWavesFragment extends SeftWaveFragment {

    private TextView mTvLeftTitle;
    private View mTvRightTitle;
    private View mBtnBack;

    public static NPersonalProfileWavesFragment getInstance(int uid){
        NPersonalProfileWavesFragment wf = new NPersonalProfileWavesFragment();
        wf.uid = uid;
        Bundle bundle = new Bundle();
        bundle.putInt("EX_KEY_UID", uid);
        wf.setArguments(bundle);
        return wf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vTop = ((NPersonalProfileActivity) getActivity()).getVTop();
        vTop.setVisibility(View.VISIBLE);

        RelativeLayout layout = (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        // This method leaves the right title's visibility and listener unchanged, so it keeps
        // whatever the shared bar already had.
        mTvRightTitle = vTop.findViewById(R.id.tvRightTitle);
        mTvLeftTitle = (TextView) vTop.findViewById(R.id.tvBackTitle);
        mBtnBack = vTop.findViewById(R.id.btnBack);


        // With no userNameModel the name is empty rather than a null dereference.
        String userName = userNameModel == null ? "" : userNameModel.getNickname();
        mTvLeftTitle.setText(StringUtils.getFormattedString(R.string.strid_profile_tab_wave_user_s_wave, userName));

        mBtnBack.setOnClickListener(v -> {
            getActivity().finish();
        });

        return layout;
    }
}
