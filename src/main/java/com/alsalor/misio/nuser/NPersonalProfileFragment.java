/*
 * Shows one user's profile page and routes taps to other screens. onCreateView reads the uid from
 * the arguments and binds the views. Only then does it attach the adoption adapter, create the
 * presenter and register that presenter on the host activity's lifecycle. refreshProfile and
 * refreshMonsterAdopts are the view-contract entry points that fill the page from a
 * PersonalProfileViewModel. Each tap ends in a NavUtils call, and all of them except navToCollect
 * and navToMonsterStore carry mUid. onDestroyView undoes the setup: it clears the bindings,
 * removes the lifecycle observer, unsubscribes the presenter and empties the adapter's animation
 * queue.
 */
package com.alsalor.misio.nuser;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.view.TopicItemGridView;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.adapter.MonsterAdoptAdapter;
import com.alsalor.misio.nuser.presenter.NPersonalProfilePresenterImpl;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileViewModel;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.ExtendImageView;

public class NPersonalProfileFragment extends BaseFragment implements NPersonalContract.NPersonalProfileView {

    /**
     * Also returned as the page name by getUMengPageName.
     */
    public static final String TAG = "NPersonalProfileFragment";
    @BindView(R.id.clTop)
    ConstraintLayout mClTop;
    @BindView(R.id.ivAvatar)
    ExtendImageView mIvAvatar;
    @BindView(R.id.tvBanned)
    TextView mTvBanned;
    @BindView(R.id.eivBanned)
    ExtendImageView mEivBanned;
    @BindView(R.id.ivBadge)
    ImageView mIvBadge;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.tvUserType)
    TextView mTvUserType;
    @BindView(R.id.tvConstellation)
    TextView mTvConstellation;
    @BindView(R.id.tvGender)
    TextView mTvGender;

    @BindView(R.id.tvWaveNumTitle)
    TextView mTvWaveNumTitle;
    @BindView(R.id.tvWaveNum)
    TextView mTvWaveNum;
    @BindView(R.id.vWaveArea)
    View mVWaveArea;
    @BindView(R.id.vLine1)
    View mVLine1;

    @BindView(R.id.tvTopicNumTitle)
    TextView mTvTopicNumTitle;
    @BindView(R.id.tvTopicNum)
    TextView mTvTopicNum;
    @BindView(R.id.vTopicArea)
    View mVTopicArea;
    @BindView(R.id.vLine2)
    View mVLine2;

    @BindView(R.id.tvFansNumTitle)
    TextView mTvFansNumTitle;
    @BindView(R.id.tvFansNum)
    TextView mTvFansNum;
    @BindView(R.id.vFansArea)
    View mVFansArea;
    @BindView(R.id.vLine3)
    View mVLine3;

    @BindView(R.id.tvAttentionsNumTitle)
    TextView mTvAttentionsNumTitle;
    @BindView(R.id.tvAttentionsNum)
    TextView mTvAttentionsNum;
    @BindView(R.id.vAttentionsArea)
    View mVAttentionsArea;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvCollectTitle)
    TextView mTvCollectTitle;
    @BindView(R.id.tvCollectRightIcon)
    TextView mTvCollectRightIcon;
    @BindView(R.id.vHLine1)
    View mVHLine1;

    @BindView(R.id.tvMonsterAdoptTitle)
    TextView mTvMonsterAdoptTitle;
    @BindView(R.id.tvMonsterAdoptRightIcon)
    TextView mTvMonsterAdoptRightIcon;

    @BindView(R.id.gvMonsterAdoption)
    TopicItemGridView mGvMonsterAdoption;
    @BindView(R.id.clRoot)
    LinearLayout mClRoot;

    /**
     * Created per view in onCreateView, so a recreated view gets a new presenter.
     */
    private NPersonalContract.NPersonalProfilePresenter mPresenter;
    private MonsterAdoptAdapter mAdoptAdapter;
    Unbinder unbinder;

    /**
     * Read from the arguments and 0 when the key is missing; it is used for navigation and for the
     * ownership check in refreshMonsterAdopts.
     */
    private int mUid;

    /**
     * The uid travels in the fragment arguments under "EX_KEY_UID", which is the key onCreateView
     * reads back, so it survives the framework recreating the fragment.
     */
    public static final NPersonalProfileFragment getInstance(int mUid) {
        NPersonalProfileFragment fragment = new NPersonalProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EX_KEY_UID", mUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument is not used for layout params.
        View view = View.inflate(getContext(), R.layout.fragment_npersonal_profile, null);
        mUid = getArguments().getInt("EX_KEY_UID", 0);
        // Must run before any bound field is touched, since everything below in this method and in
        // initView and initListener dereferences them.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new NPersonalProfilePresenterImpl(this);

        // Assigns the field and installs the adapter in one step; the adapter is given the grid it
        // draws into.
        mGvMonsterAdoption.setAdapter(mAdoptAdapter = new MonsterAdoptAdapter(mGvMonsterAdoption));
        // Observes the activity's lifecycle rather than the fragment's, which is why onDestroyView
        // removes the observer by hand.
        getActivity().getLifecycle().addObserver(mPresenter);

        initView();
        initListener();
        return view;
    }

    private void initView() {

        // When islanguage is true, the topic count, its title and the first divider are hidden;
        // otherwise all three are shown.
        if (App.islanguage()) {
            mTvTopicNum.setVisibility(View.GONE);
            mVLine1.setVisibility(View.GONE);
            mTvTopicNumTitle.setVisibility(View.GONE);
        } else {

            mTvTopicNum.setVisibility(View.VISIBLE);
            mVLine1.setVisibility(View.VISIBLE);
            mTvTopicNumTitle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both the top block and the avatar open the detail profile. The fans area opens the friends
     * list at tab index 0, and the attentions area opens it at index 1.
     */
    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The click is forwarded to the static helper with this fragment, so the helper works
        // through the fragment instance it is given.
        mAdoptAdapter.setAdoptClickListener((v, adopt) -> onAdoptItemClick(this, v, adopt));

        mClTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                navToDetailProfile(mUid);
            }
        });

        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToDetailProfile(mUid);
            }
        });

        mTvCollectTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToCollect();
            }
        });

        mVWaveArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToSelfWaveList();
            }
        });

        mVTopicArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToSelfTopicList();
            }
        });

        mVFansArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToFriendsList(0);
            }
        });

        mVAttentionsArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navToFriendsList(1);
            }
        });
    }

    /**
     * Any item tap, including one with a null adopt, opens the monster store; the stat is reported
     * only when the item's monsterId equals "mimi".
     */
    static void onAdoptItemClick(NPersonalProfileFragment fragment, View v, PersonalProfileViewModel.MonsterAdopt2 adopt) {
        fragment.navToMonsterStore();

        if(adopt != null && "mimi".equals(adopt.monsterId)) {
            UmengStats.reportProfileDetailsMyMpMimi();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops item animations while the page is not in the foreground; onResume restarts them.
        mAdoptAdapter.pauseAnimate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdoptAdapter.resumeAnimate();
    }

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @Override
    public void refreshMonsterAdopts(PersonalProfileViewModel obsAdopts) {
        // A local load with no cached row gives no model, as in refreshProfile.
        if (null == obsAdopts) return;
        // The second argument is true only when the profile uid is non-zero and equals the
        // logged-in account's uid. For example, mUid 0 gives false even if AccountStore.getUid()
        // also returns 0.
        mAdoptAdapter.setAdoptList(obsAdopts.adopts, mUid != 0 && mUid == AccountStore.getUid());
    }

    @Override
    public void refreshProfile(PersonalProfileViewModel obsPersonalProfile) {
        if (null == obsPersonalProfile) return;
        // Drops updates that arrive after the fragment has been detached, when the bound views may
        // no longer be usable.
        if (!isAdded()) return;

        // INVISIBLE rather than GONE keeps the badge and type label's space, so the layout does
        // not shift between official and ordinary users.
        if (UserNameModel.isOfficial(obsPersonalProfile.type)) {
            mIvBadge.setVisibility(View.VISIBLE);
            mTvUserType.setVisibility(View.VISIBLE);
        } else {
            mIvBadge.setVisibility(View.INVISIBLE);
            mTvUserType.setVisibility(View.INVISIBLE);
        }
        // The banned icon and text switch together from the same flag.
        mEivBanned.setVisibility(obsPersonalProfile.banned ? View.VISIBLE : View.INVISIBLE);
        mTvBanned.setVisibility(obsPersonalProfile.banned ? View.VISIBLE : View.INVISIBLE);
        mIvAvatar.loadUrl(obsPersonalProfile.getAvatarSafe());
        mTvNickName.setText(obsPersonalProfile.getNickNameSafe());
        mTvConstellation.setText(obsPersonalProfile.getConstellationText());
        mTvGender.setText(obsPersonalProfile.getGenderText());

        mTvWaveNum.setText(obsPersonalProfile.getNumWavesText());
        mTvTopicNum.setText(obsPersonalProfile.getNumArticlesText());
        mTvFansNum.setText(obsPersonalProfile.getNumFansText());
        mTvAttentionsNum.setText(obsPersonalProfile.getNumAttentionsText());

        mTvMonsterAdoptRightIcon.setText(obsPersonalProfile.getAdoptNumText());
    }

    @Override
    public void navToDetailProfile(int uid) {
        // Uses the uid passed in, while the other navigation methods use mUid.
        NavUtils.startProfileSection2(getActivity(), uid);
    }

    @Override
    public void navToCollect() {
        NavUtils.startCollectActivity(this.getActivity());
    }

    @Override
    public void navToSelfTopicList() {
        NavUtils.startProfileSection5(this.getActivity(), mUid);
    }

    @Override
    public void navToSelfWaveList() {
        NavUtils.startProfileSection7(this.getActivity(), mUid);
    }

    @Override
    public void navToFriendsList(int fragIndex) {
        NavUtils.startProfileSection8(NPersonalProfileFragment.this.getActivity(), mUid, fragIndex);
    }

    @Override
    public void navToMonsterStore() {
        NavUtils.startMonsterAdopt(this.getActivity());
    }

    @Override
    public void closePage() {
        // Guards against being called once the fragment has no activity.
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so nothing below may touch them.
        unbinder.unbind();
        // getActivity can be null at this point, and the observer is then left registered.
        if (null != getActivity()) {
            getActivity().getLifecycle().removeObserver(mPresenter);
        }
        mPresenter.unSubscribe();
        mAdoptAdapter.removeAnimateQueue();
    }
}
