/*
 * Runs a paged matching screen: a guide shown until it is first completed (intro text, gender,
 * distance and identity picks, a turn-the-phone prompt), or else a compact options page. Either
 * path ends in a card-flip loop that waits for a match. showNextSection and showPreSection step
 * mShowIndex through the array mShowViews points at, first calling clearPreState to stop the
 * timers, sounds and animations of the section being left. Choices reach the presenter as integer
 * codes kept in view tags, and a phone flip reported through the activity's listener advances into
 * flipping. The presenter's showMatch supplies a result that the flip helper's callbacks paint on
 * the card and then open a chat with; returning from that chat restarts flipping.
 */
package com.alsalor.misio.match;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.adapter.AnimationEndAdapter;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.community.view.SelectorImageButton;
import com.alsalor.misio.match.data.QuickMatchDataCenter;
import com.alsalor.misio.match.presenter.QuickMatchPresenterImpl;
import com.alsalor.misio.nhome.bean.QuickMatchBean;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.AndroidAnimationBuilder;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.MatchAvatarCache;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.PermissionUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.view.ExtendImageView;
import com.alsalor.misio.view.anims.FlipAnimationHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QuickMatchFragment extends BaseFragment implements QuickMatchContract.IView {

    /**
     * Used both as the log tag and, through getUMengPageName, as the statistics page name.
     */
    public static final String TAG = "QuickMatchFragment";

    /**
     * Key prefix: showTicks appends App.islanguage() and stores the opening's start time under it,
     * so the tick badge plays once per opening for each language setting.
     */
    public static final String SP_KEY_IS_FIRST_SHOW_TICKS = "SP_KEY_IS_FIRST_SHOW_TICKS";
    /**
     * Written by navToCharDelay with the result avatar's vertical centre, in window pixels, just
     * before the chat opens.
     */
    public static final String SP_KEY_AVATAR_CENTER_Y = "SP_KEY_AVATAR_CENTER_Y";

    @Override
    public String getUMengPageName() {
        return TAG;
    }

    @BindView(R.id.flLead)
    ViewGroup mFlLead;
    @BindView(R.id.tvLead1)
    TextView mTvLead1;
    @BindView(R.id.tvLead21)
    TextView mTvLead21;
    @BindView(R.id.tvLead22)
    TextView mTvLead22;
    @BindView(R.id.tvLead23)
    TextView mTvLead23;
    @BindView(R.id.tvLead24)
    TextView mTvLead24;
    @BindView(R.id.tvLead3)
    TextView mTvLead3;
    @BindView(R.id.tvLead4)
    TextView mTvLead4;
    @BindView(R.id.llGuideGender)
    LinearLayout mLlGuideGender;
    @BindView(R.id.llGuideDistance)
    LinearLayout mLlGuideDistance;
    @BindView(R.id.llGuideIdentity)
    LinearLayout mLlGuideIdentity;
    @BindView(R.id.rlScreenDown)
    RelativeLayout mRlScreenDown;
    @BindView(R.id.rlFlipContainer)
    RelativeLayout mRlFlipContainer;
    @BindView(R.id.ivDirectionFlipIcon)
    ImageView mIvDirectionFlipIcon;
    @BindView(R.id.ivDirectionLockIcon)
    ImageView mIvDirectionLockIcon;
    @BindView(R.id.ivDirectionFlipSure)
    ImageView mIvDirectionFlipSure;
    @BindView(R.id.ivDirectionLockSure)
    ImageView mIvDirectionLockSure;
    @BindView(R.id.tvDirectionLockTip)
    TextView mTvDirectionLockTip;
    @BindView(R.id.tvDirectionFlipTip)
    TextView mTvDirectionFlipTip;
    @BindView(R.id.tvFlipToastTip)
    TextView mFlipToastTip;
    @BindView(R.id.rlGuideLock)
    RelativeLayout mRlGuideLock;
    @BindView(R.id.tvGenderTitle)
    TextView mTvGenderTitle;
    @BindView(R.id.tvGenderMale)
    TextView mTvGenderMale;
    @BindView(R.id.tvGenderFemale)
    TextView mTvGenderFemale;
    @BindView(R.id.tvDistanceTitle)
    TextView mTvDistanceTitle;
    @BindView(R.id.tvDistanceNear)
    TextView mTvDistanceNear;
    @BindView(R.id.tvDistanceUnknown)
    TextView mTvDistanceUnknown;
    @BindView(R.id.tvIdentityTitle)
    TextView mTvIdentityTitle;
    @BindView(R.id.tvIdentityMonsterMaster)
    TextView mTvIdentityMonsterMaster;
    @BindView(R.id.tvIdentityUnknown)
    TextView mTvIdentityUnknown;
    @BindView(R.id.eivResultFlipFrontAvatar)
    ExtendImageView mEivResultFlipFrontAvatar;
    @BindView(R.id.ivResultFlipFrontIcon)
    ImageView mIvResultFlipFrontIcon;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.ivResultFlipBack)
    ImageView mIvResultFlipBack;
    @BindView(R.id.rlResultFlip)
    FrameLayout mRlResultFlip;
    @BindView(R.id.rlChooseResult)
    RelativeLayout mRlChooseResult;
    @BindView(R.id.rlResultGender)
    RelativeLayout mRlResultGender;
    @BindView(R.id.rlResultDistance)
    RelativeLayout mRlResultDistance;
    @BindView(R.id.rlResultIdentity)
    RelativeLayout mRlResultIdentity;
    @BindView(R.id.tvResultGenderOption1)
    TextView mTvResultGenderOption1;
    @BindView(R.id.tvResultGenderOption2)
    TextView mTvResultGenderOption2;
    @BindView(R.id.tvResultDistanceOption2)
    TextView mTvResultDistanceOption2;
    @BindView(R.id.tvResultDistanceOption1)
    TextView mTvResultDistanceOption1;
    @BindView(R.id.tvResultIdentityOption1)
    TextView mTvResultIdentityOption1;
    @BindView(R.id.tvResultIdentityOption2)
    TextView mTvResultIdentityOption2;
    @BindView(R.id.ivResultDirectionFlipIcon)
    ImageView mIvResultDirectionFlipIcon;
    @BindView(R.id.tvResultDirectionFlipTip)
    TextView mTvResultDirectionFlipTip;
    @BindView(R.id.tvResultDirectionLockTip)
    TextView mTvResultDirectionLockTip;
    @BindView(R.id.tvResultDirectionLockTip1)
    View mTvResultDirectionLockTip1;
    @BindView(R.id.ivResultDirectionFlipSure)
    ImageView mIvResultDirectionFlipSure;
    @BindView(R.id.rlResultGenderInner)
    RelativeLayout mRlResultGenderInner;
    @BindView(R.id.rlResultDistanceInner)
    RelativeLayout mRlResultDistanceInner;
    @BindView(R.id.rlResultIdentityInner)
    RelativeLayout mRlResultIdentityInner;
    @BindView(R.id.rlTick)
    View mRlTick;
    @BindView(R.id.ivTick1)
    ImageView mIvTick1;

    @BindView(R.id.ivTicks)
    ImageView mIvTicks;
    @BindView(R.id.ivNext)
    View mIvNext;
    @BindView(R.id.sibNext)
    SelectorImageButton mSibNext;
    /**
     * Released in onDestroyView, after which the bound view fields are null; that is why many
     * delayed callbacks below check a view before using it.
     */
    Unbinder unbinder;
    /**
     * Whether the guide has been completed. It is seeded from the presenter and set true by
     * show12Flipping, and it picks both the section list and the branch taken in showNextSection
     * and showPreSection.
     */
    private boolean isGuideBefore = false;
    /**
     * Snapshot of isGuideBefore at creation that never changes afterwards, so showMatch still
     * knows this instance started in guide mode after show12Flipping has flipped isGuideBefore.
     */
    private boolean isGuideBeforeKeep = false;
    /**
     * Set by navigateToCharacter when a chat is opened. onResume consumes it to restart flipping,
     * and onPause checks it so that leaving for the chat does not step back a section.
     */
    private boolean isNavToChartBefore = false;
    private QuickMatchActivity mQuickMatchActivity;
    /**
     * Index into mShowViews of the section on screen; -1 until the post in onCreateView brings in
     * the first section.
     */
    private int mShowIndex = -1;
    /**
     * Either mGuideViews (six sections) or mNormalViews (two); show12Flipping switches it to
     * mNormalViews for good.
     */
    private View[] mShowViews;
    private View[] mGuideViews;
    private View[] mNormalViews;
    private TextView[] mGenderViews;
    private TextView[] mDistanceViews;
    private TextView[] mIdentityViews;
    /**
     * The three result cards of the options page, in the order that collapseOther and
     * chooseAndCollapseAnim scan them.
     */
    private ViewGroup[] mResultChooseItems;
    private TextView[] mGenderResultViews;
    private TextView[] mDistanceResultViews;
    private TextView[] mIdentityResultViews;
    private FlipAnimationHelper mAnimUtils;
    private QuickMatchPresenterImpl mPresenter;
    /**
     * Loaded by showTicks on its first call and reused afterwards.
     */
    private BaseMsg<QuickMatchBean> nv2MatchingConfigBaseMsg;
    /**
     * Match result from showMatch, read by flipResult and navigateToCharacter. It is cleared once
     * a chat opens or the options page is shown again.
     */
    private PersonalProfileDetailViewModel mResult;
    /**
     * Set after the first turn-over on the guide prompt; from then on fadeInDirectionLockTip no
     * longer shows the delayed lock hint.
     */
    private boolean mHasBackBefore = false;
    /**
     * Position in mMatchTips of the tip shown last, which startAAFlipTipAnim excludes from the
     * next draw.
     */
    private int mPreTipIndex = 0;
    /**
     * Becomes true on the first card open or close. Once set, popUpDistanceThenAnimateFlip stops
     * opening the distance card by itself.
     */
    private boolean isFullPopItemBefore = false;
    private MatchAvatarCache.AvatarEntry mUserInfoCur;
    /**
     * Pool of avatars for this fragment that pickAvatarFromCache draws from. Each entry is removed
     * when it is shown, and the pool is refilled from MatchAvatarCache.
     */
    private List<MatchAvatarCache.AvatarEntry> sCache = new ArrayList<>();

    /**
     * Boxed Integer so that Arrays.asList in startAAFlipTipAnim yields a List<Integer>; one of
     * these twenty tips is shown per round while flipping.
     */
    private static Integer[] mMatchTips = new Integer[]{
            R.string.strid_sidebar_speedDating_fliping_subtitles1,
            R.string.strid_sidebar_speedDating_fliping_subtitles2,
            R.string.strid_sidebar_speedDating_fliping_subtitles3,
            R.string.strid_sidebar_speedDating_fliping_subtitles4,
            R.string.strid_sidebar_speedDating_fliping_subtitles5,
            R.string.strid_sidebar_speedDating_fliping_subtitles6,
            R.string.strid_sidebar_speedDating_fliping_subtitles7,
            R.string.strid_sidebar_speedDating_fliping_subtitles8,
            R.string.strid_sidebar_speedDating_fliping_subtitles9,
            R.string.strid_sidebar_speedDating_fliping_subtitles10,
            R.string.strid_sidebar_speedDating_fliping_subtitles11,
            R.string.strid_sidebar_speedDating_fliping_subtitles12,
            R.string.strid_sidebar_speedDating_fliping_subtitles13,
            R.string.strid_sidebar_speedDating_fliping_subtitles14,
            R.string.strid_sidebar_speedDating_fliping_subtitles15,
            R.string.strid_sidebar_speedDating_fliping_subtitles16,
            R.string.strid_sidebar_speedDating_fliping_subtitles17,
            R.string.strid_sidebar_speedDating_fliping_subtitles18,
            R.string.strid_sidebar_speedDating_fliping_subtitles19,
            R.string.strid_sidebar_speedDating_fliping_subtitles20
    };

    public static QuickMatchFragment newInstance() {
        return new QuickMatchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_item_quick_match_guide, null);
        unbinder = ButterKnife.bind(this, view);
        mQuickMatchActivity = (QuickMatchActivity) getActivity();
        mPresenter = new QuickMatchPresenterImpl(this);
        // These arrays hold bound views, so they must be built after ButterKnife.bind. The order
        // of mGuideViews is the order in which showNextSection walks the guide.
        mGuideViews = new View[]{mFlLead, mLlGuideGender, mLlGuideDistance, mLlGuideIdentity, mRlScreenDown, mRlFlipContainer};
        mNormalViews = new View[]{mRlChooseResult, mRlFlipContainer};
        mGenderViews = new TextView[]{mTvGenderTitle, mTvGenderMale, mTvGenderFemale};
        mDistanceViews = new TextView[]{mTvDistanceNear, mTvDistanceTitle, mTvDistanceUnknown};
        mIdentityViews = new TextView[]{mTvIdentityTitle, mTvIdentityMonsterMaster, mTvIdentityUnknown};
        mResultChooseItems = new ViewGroup[]{mRlResultGender, mRlResultDistance, mRlResultIdentity};
        mGenderResultViews = new TextView[]{mTvResultGenderOption1, mTvResultGenderOption2};
        mDistanceResultViews = new TextView[]{mTvResultDistanceOption1, mTvResultDistanceOption2};
        mIdentityResultViews = new TextView[]{mTvResultIdentityOption1, mTvResultIdentityOption2};

        // Read before initView, which uses it to choose mGuideViews or mNormalViews.
        isGuideBeforeKeep = isGuideBefore = mPresenter.isConfiguredBefore();

        initView();
        initListener();
        // Creates mAnimUtils, which clearPreState uses on every section change, so it must exist
        // before the delayed showNextSection runs.
        initAnimation();
        initData();
        setCameraDistance();
        // After one second mShowIndex moves from -1 to 0: the intro in guide mode, the options
        // page otherwise.
        mUiHandler.postDelayed(this::showNextSection, 1000L);
        // 统计
        UmengStats.reportMatchJoined();
        AppLogger.debug(TAG, "onCreateView:");
        return view;
    }

    public View[] getGuideViews() {
        return mGuideViews;
    }

    public boolean isGuideBefore() {
        return isGuideBefore;
    }

    private void initData() {
        loadLocalUsers();
        loadAndRefreshResultOptions();
    }

    /**
     * The tag carries the integer code that chooseAndKeep reads back with parseOptionsViewTag and
     * hands to the presenter when this option is tapped.
     */
    private void setTextAndTag(TextView textview, int resId, int value) {
        textview.setText(StringUtils.getFormattedString(resId));
        textview.setTag(value);
    }

    /**
     * Lays out an opened card in a fixed order (option 1 near, male or monster; option 2 the
     * other) and colours the saved choice pink. Example: saved distance 0 puts near (tag 1) first
     * but highlights option 2, unknown (tag 0).
     */
    private void loadPopResultOptions(View view) {
        if (view == mRlResultDistance) {
            int distanceSaved = mPresenter.getDistance();
            setTextAndTag(mTvResultDistanceOption1, R.string.strid_sidebar_speedDating_near, 1);
            setTextAndTag(mTvResultDistanceOption2, R.string.strid_play_play_location_unkown, 0);
            // Only code 1 highlights option 1; 0 or any other stored value highlights option 2.
            // The gender and identity switches below follow the same rule with codes 2 and 1.
            switch (distanceSaved) {
                case 1:  // 1距离靠前
                    mTvResultDistanceOption1.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    mTvResultDistanceOption2.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_05));
                    break;
                default:
                    mTvResultDistanceOption2.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    mTvResultDistanceOption1.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_05));
                    break;
            }
        }
        if (view == mRlResultGender) {
            int genderSaved = mPresenter.getGender();
            setTextAndTag(mTvResultGenderOption1, R.string.strid_profile_info_gender_male, 2);
            setTextAndTag(mTvResultGenderOption2, R.string.strid_profile_info_gender_female, 1);
            switch (genderSaved) {
                case 2:
                    mTvResultGenderOption1.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    mTvResultGenderOption2.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_05));
                    break;
                default:
                    mTvResultGenderOption2.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    mTvResultGenderOption1.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_05));
                    break;
            }
        }
        if (view == mRlResultIdentity) {
            int identifySaved = mPresenter.getIdentify();
            setTextAndTag(mTvResultIdentityOption1, R.string.strid_sidebar_speedDating_monster, 1);
            setTextAndTag(mTvResultIdentityOption2, R.string.strid_sidebar_speedDating_toy_unknown, 0);
            switch (identifySaved) {
                case 1:
                    mTvResultIdentityOption1.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    mTvResultIdentityOption2.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_05));
                    break;
                default:
                    mTvResultIdentityOption2.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    mTvResultIdentityOption1.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_05));
                    break;
            }
        }
    }

    /**
     * Lays out a collapsed card so that option 1, the option that stays visible, holds the saved
     * choice. With no argument all three cards are refreshed, otherwise only the card passed in.
     * Example: saved gender 1 gives option 1 female (tag 1) and option 2 male (tag 2).
     */
    private void loadAndRefreshResultOptions(View... view) {
        View v = null;
        if (view != null && view.length > 0) {
            v = view[0];
        }
        if (v == null || v == mRlResultGender) {
            int genderSaved = mPresenter.getGender();
            mTvResultGenderOption1.setTag(genderSaved);
            // Code 2 puts male first; every other code, 0 included, puts female first.
            switch (genderSaved) {
                case 2:
                    setTextAndTag(mTvResultGenderOption1, R.string.strid_profile_info_gender_male, 2);
                    setTextAndTag(mTvResultGenderOption2, R.string.strid_profile_info_gender_female, 1);
                    break;
                default:
                    setTextAndTag(mTvResultGenderOption2, R.string.strid_profile_info_gender_male, 2);
                    setTextAndTag(mTvResultGenderOption1, R.string.strid_profile_info_gender_female, 1);
                    break;
            }
        }
        if (v == null || v == mRlResultDistance) {
            int distanceSaved = mPresenter.getDistance();
            // Only codes 0 and 1 are handled here and for identity below; any other stored value
            // leaves that card's texts and tags as they were.
            switch (distanceSaved) {
                case 0:
                    setTextAndTag(mTvResultDistanceOption2, R.string.strid_sidebar_speedDating_near, 1);
                    setTextAndTag(mTvResultDistanceOption1, R.string.strid_play_play_location_unkown, 0);
                    break;
                case 1:  // 1距离靠前
                    setTextAndTag(mTvResultDistanceOption1, R.string.strid_sidebar_speedDating_near, 1);
                    setTextAndTag(mTvResultDistanceOption2, R.string.strid_play_play_location_unkown, 0);
                    break;
            }
        }
        if (v == null || v == mRlResultIdentity) {
            int identifySaved = mPresenter.getIdentify();
            switch (identifySaved) {
                case 0:  // 0靠前
                    setTextAndTag(mTvResultIdentityOption2, R.string.strid_sidebar_speedDating_monster, 1);
                    setTextAndTag(mTvResultIdentityOption1, R.string.strid_sidebar_speedDating_toy_unknown, 0);
                    break;
                case 1:
                    setTextAndTag(mTvResultIdentityOption2, R.string.strid_sidebar_speedDating_toy_unknown, 0);
                    setTextAndTag(mTvResultIdentityOption1, R.string.strid_sidebar_speedDating_monster, 1);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the chat opened by navigateToCharacter: with the index set to 0,
        // showNextSection moves to index 1, the flip container, so flipping and the match request
        // start again.
        if (isNavToChartBefore) {
            mShowIndex = 0;
            showNextSection();
            mResult = null;
            isNavToChartBefore = false;
        }
        mPresenter.resumeSound();
        AppLogger.debug(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen mid-flip (index 1 once the guide is done) steps back to the options
        // page, whose clearPreState stops the flip and the pending match request. A trip to the
        // chat is excluded by the flag.
        if (!isNavToChartBefore) {
            if (isGuideBefore && mShowIndex == 1) {
                showPreSection();
            }
        }
        mPresenter.pauseSound();
        AppLogger.debug(TAG, "onPause");
    }

    @Override
    public void onBackPressed() {
        // Drops queued delayed steps on both handlers so none of them fires while the screen is
        // closing.
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler2.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    private void loadLocalUsers() {
        MatchAvatarCache.getInstance().load();
    }

    private void setCameraDistance() {
        _setCameraDistance(16000);
    }

    private void _setCameraDistance(int cameraDistance) {
        // Scaled by screen density so the 3D flip keeps the same perspective on every display; at
        // density 3.0 this is 48000. Both card faces get the same value so they rotate alike.
        float scale = getResources().getDisplayMetrics().density * cameraDistance;
        mRlResultFlip.setCameraDistance(scale);
        mIvResultFlipBack.setCameraDistance(scale);
    }

    private void initAnimation() {
        // The helper flips the container between the back image and the result card; its last
        // argument is a callback that runs pickAvatarFromCache, which may place a random cached
        // avatar on the front face.
        mAnimUtils = FlipAnimationHelper.create(mRlFlipContainer, mIvResultFlipBack, mRlResultFlip, 430, () -> pickAvatarFromCache(this));
        // The animator's start and end drive the result: flipResult paints mResult on the card as
        // it turns, then navToCharDelay either opens a chat or, with no result yet, lets the flip
        // restart.
        mAnimUtils.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                navToCharDelay(); // Always navToChar
            }

            @Override
            public void onAnimationStart(Animator animation) {
                flipResult();
            }
        });
    }

    /**
     * While more than five entries remain, it removes a random one and shows its avatar, so no
     * entry repeats before the pool is refilled. At five or fewer it only refills from
     * MatchAvatarCache and shows nothing on that call. Example: 20 copied entries allow 15 draws
     * (sizes 20 down to 6) before the next call refills.
     */
    static void pickAvatarFromCache(QuickMatchFragment quickMatchFragment) {
        if (quickMatchFragment.sCache.size() > 5) {
            quickMatchFragment.mUserInfoCur = quickMatchFragment.sCache.remove(new Random().nextInt(quickMatchFragment.sCache.size()));
            if (quickMatchFragment.mUserInfoCur != null) {
                quickMatchFragment.mEivResultFlipFrontAvatar.loadUrl(quickMatchFragment.mUserInfoCur.avatarUrl);
            }
        } else {
            List<MatchAvatarCache.AvatarEntry> psCache = MatchAvatarCache.getInstance().copy();
            if (!psCache.isEmpty()) {
                quickMatchFragment.sCache.addAll(psCache);
            }
        }
    }

    /**
     * Hides every section of the chosen list; showNextSection then reveals them one at a time.
     */
    private void initView() {
        if (!isGuideBefore) {
            mShowViews = mGuideViews;
        } else {
            mShowViews = mNormalViews;
        }
        for (int i = 0; i < mShowViews.length; i++) {
            mShowViews[i].setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // 性别按钮
        mTvGenderMale.setOnClickListener(this::chooseAndKeep);
        mTvGenderFemale.setOnClickListener(this::chooseAndKeep);
        // 距离按钮
        mTvDistanceNear.setOnClickListener(v -> requestLocationForNear(this, v));
        mTvDistanceUnknown.setOnClickListener(this::chooseAndKeep);
        // 身份按钮
        mTvIdentityMonsterMaster.setOnClickListener(this::chooseAndKeep);
        mTvIdentityUnknown.setOnClickListener(this::chooseAndKeep);
        // All result-card options share chooseAndKeep, which tells them apart by view id.
        mTvResultGenderOption1.setOnClickListener(this::chooseAndKeep);
        mTvResultGenderOption2.setOnClickListener(this::chooseAndKeep);
        mTvResultDistanceOption1.setOnClickListener(this::chooseAndKeep);
        mTvResultDistanceOption2.setOnClickListener(this::chooseAndKeep);
        mTvResultIdentityOption1.setOnClickListener(this::chooseAndKeep);
        mTvResultIdentityOption2.setOnClickListener(this::chooseAndKeep);
        // Next下一页
        mIvNext.setOnClickListener(v -> onNextClicked(this, v));
        mSibNext.setOnClickListener(v -> onSibNextClicked(this, v));
        // Tapping a card body opens that card and collapses the other two.
        mRlResultGender.setOnClickListener(v -> popUpGenderOptions(this, v));
        mRlResultDistance.setOnClickListener(v -> popUpDistanceOptions(this, v));
        mRlResultIdentity.setOnClickListener(v -> popUpIdentityOptions(this, v));
    }

    /**
     * requestLocation only runs the callback when permission is granted and location is on;
     * chooseAndKeep then repeats the check for this id before storing distance code 1.
     */
    static void requestLocationForNear(QuickMatchFragment quickMatchFragment, View v) {
        quickMatchFragment.requestLocation(() -> chooseNearDistance(quickMatchFragment));
    }

    static void chooseNearDistance(QuickMatchFragment quickMatchFragment) {
        quickMatchFragment.chooseAndKeep(quickMatchFragment.mTvDistanceNear);
    }

    /**
     * Disabled so that repeated taps cannot skip more than one section; show11FullOptions makes it
     * clickable again.
     */
    static void onNextClicked(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.mIvNext.setClickable(false);
        quickMatchFragment.showNextSection();
    }

    static void onSibNextClicked(QuickMatchFragment quickMatchFragment, View v) {
        quickMatchFragment.showNextSection();
    }

    static void popUpGenderOptions(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.popUp(quickMatchFragment.mRlResultGender, quickMatchFragment.mRlResultGenderInner);
    }

    static void popUpDistanceOptions(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.popUp(quickMatchFragment.mRlResultDistance, quickMatchFragment.mRlResultDistanceInner);
    }

    static void popUpIdentityOptions(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.popUp(quickMatchFragment.mRlResultIdentity, quickMatchFragment.mRlResultIdentityInner);
    }

    // Shows a fake match with the current user's own profile
    static void showDemoMatch(QuickMatchFragment quickMatchFragment, View view) {
        PersonalProfileDetailViewModel personalProfileDetailViewModel = new PersonalProfileDetailViewModel();
        personalProfileDetailViewModel.userName = AccountStore.loadUserName(AccountStore.getUid(), App.getAppContext());
        personalProfileDetailViewModel.avatar = personalProfileDetailViewModel.userName.getAvatar();
        quickMatchFragment.showToast("Just for Demo Version !!!");
        quickMatchFragment.showMatch(personalProfileDetailViewModel);
    }

    /**
     * Reads back the code set by setTextAndTag, and an untagged view yields 0. A tag that is not
     * an Integer would make the cast throw.
     */
    private int parseOptionsViewTag(View view) {
        int gender;
        if (view.getTag() == null) {
            gender = 0;
        } else gender = (Integer) view.getTag();
        AppLogger.debug(TAG, "parseOptionsViewTag:" + gender);
        return gender;
    }

    /**
     * Stores the tapped option's code through the presenter, then animates. Guide buttons use
     * fixed codes (male 2, female 1, unknown distance 0, monster identity 1, unknown identity 0),
     * and chooseAnim then advances to the next section. Result-card options store their tag and
     * then open or close their card.
     */
    final void chooseAndKeep(View v) {
        mPresenter.playSound(R.raw.sis_bgm_like_choose, true);
        switch (v.getId()) {
            case R.id.tvGenderMale:
                mPresenter.setGender(2);
                chooseAnim(mGenderViews, v, mTvGenderTitle);
                break;
            case R.id.tvGenderFemale:
                mPresenter.setGender(1);
                chooseAnim(mGenderViews, v, mTvGenderTitle);
                break;
            case R.id.tvDistanceNear:
                // Distance 1 is stored only after requestLocation finds permission granted and
                // location on; otherwise a settings dialog appears and nothing is stored.
                requestLocation(() -> chooseDistanceNear(this, v));
                break;
            case R.id.tvDistanceUnknown:
                mPresenter.setDistance(0);   // 0代表不限，1代表附近的人
                chooseAnim(mDistanceViews, v, mTvDistanceTitle);
                break;
            case R.id.tvIdentityMonsterMaster:
                mPresenter.setIdentify(1);
                chooseAnim(mIdentityViews, v, mTvIdentityTitle);
                break;
            case R.id.tvIdentityUnknown:
                mPresenter.setIdentify(0);
                chooseAnim(mIdentityViews, v, mTvIdentityTitle);
                break;
            case R.id.tvResultDistanceOption1:
                // A card counts as open when its translation is at most 20 dp, halfway between the
                // open position 0 and the collapsed 40 dp that animSpring uses. At density 3 that
                // means open at 0 px, closed at 120 px, and a threshold of 60 px.
                boolean isExpand = mRlResultDistance.getTranslationY() <= (int) DisplayUtil.dpToPx(getResources(), 20.0f);
                AppLogger.debug(TAG, "tvResultDistanceOption:" + isExpand + ">>>" + mTvResultDistanceOption1.getTag());
                // Only picking near from an open card needs location. On a collapsed card option 1
                // already holds the saved value, which is stored again before
                // chooseAndCollapseAnim reopens the card.
                if (isExpand && Integer.valueOf(1).equals(mTvResultDistanceOption1.getTag())) {  // 如果为附近的人
                    requestLocation(() -> collapseDistanceOption1(this));
                    break;
                } else {
                    mPresenter.setDistance(parseOptionsViewTag(mTvResultDistanceOption1));
                    chooseAndCollapseAnim(mRlResultDistance, mRlResultDistanceInner);
                    break;
                }
            case R.id.tvResultDistanceOption2:
                mPresenter.setDistance(parseOptionsViewTag(mTvResultDistanceOption2));
                chooseAndCollapseAnim(mRlResultDistance, mRlResultDistanceInner);
                break;
            case R.id.tvResultGenderOption1:
                mPresenter.setGender(parseOptionsViewTag(mTvResultGenderOption1));
                chooseAndCollapseAnim(mRlResultGender, mRlResultGenderInner);
                break;
            case R.id.tvResultGenderOption2:
                mPresenter.setGender(parseOptionsViewTag(mTvResultGenderOption2));
                chooseAndCollapseAnim(mRlResultGender, mRlResultGenderInner);
                break;
            case R.id.tvResultIdentityOption1:
                mPresenter.setIdentify(parseOptionsViewTag(mTvResultIdentityOption1));
                chooseAndCollapseAnim(mRlResultIdentity, mRlResultIdentityInner);
                break;
            case R.id.tvResultIdentityOption2:
                mPresenter.setIdentify(parseOptionsViewTag(mTvResultIdentityOption2));
                chooseAndCollapseAnim(mRlResultIdentity, mRlResultIdentityInner);
                break;
        }
    }

    /**
     * Runs only after the location check succeeds. It stores code 1 and plays the guide pick
     * animation, which moves on to the identity section.
     */
    static void chooseDistanceNear(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.mPresenter.setDistance(1);
        quickMatchFragment.chooseAnim(quickMatchFragment.mDistanceViews, view, quickMatchFragment.mTvDistanceTitle);
    }

    /**
     * Location-checked path for picking near on the open distance card: it stores option 1's tag
     * and closes the card.
     */
    static void collapseDistanceOption1(QuickMatchFragment quickMatchFragment) {
        quickMatchFragment.mPresenter.setDistance(quickMatchFragment.parseOptionsViewTag(quickMatchFragment.mTvResultDistanceOption1));
        quickMatchFragment.chooseAndCollapseAnim(quickMatchFragment.mRlResultDistance, quickMatchFragment.mRlResultDistanceInner);
    }

    /**
     * Opens card v by springing it to translation 0, after laying its options out in fixed order.
     * Each poststep runs once the spring ends, and the other cards start collapsing at once.
     */
    private void popUp(View v, View inlv, Runnable... poststep) {
        if (v == null || inlv == null) return;
        loadPopResultOptions(v);
        int tag = 0;
        AppLogger.debug(TAG, MessageFormat.format("popUp:{0}-{1}", v.hashCode(), tag));
        // Arrows are removed so an open card shows plain options; chooseAndCollapseAnim puts the
        // arrow back on option 1 when the card closes.
        if (inlv instanceof ViewGroup) {
            View viewLeftBottom = ((ViewGroup) inlv).getChildAt(0);
            View viewRightBottom = ((ViewGroup) inlv).getChildAt(1);
            if (viewLeftBottom instanceof TextView) {
                ((TextView) viewLeftBottom).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (viewRightBottom instanceof TextView) {
                ((TextView) viewRightBottom).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        animSpring(v, 0, () -> runAllRunnables(poststep));
        // 折叠其他option
        collapseOther(v);
    }

    /**
     * Runs the steps in order; an empty or null array does nothing.
     */
    static private void runAllRunnables(Runnable[] runnables) {
        if (runnables != null) {
            for (final Runnable runner : runnables) {
                runner.run();
            }
        }
    }

    /**
     * Closes every card except v2 by calling chooseAndCollapseAnim with no inner view, which skips
     * the open-or-close decision; a null v2 closes nothing.
     */
    private void collapseOther(View v2) {
        if (v2 != null) {
            for (ViewGroup vg : mResultChooseItems) {
                if (vg != v2) chooseAndCollapseAnim(vg, null);
            }
        }
    }

    /**
     * With v2 set, this decides whether to open or close vg. vg is closed only when it is the sole
     * open card (translation at most 20 dp); if another card is open, or none is, vg is opened
     * instead and the rest closed. With v2 null, vg is closed straight away.
     */
    private void chooseAndCollapseAnim(ViewGroup vg, View v2) {
        if (vg != null) {
            // Any open or close here marks the automatic distance-card demonstration as no longer
            // needed.
            isFullPopItemBefore = true;
            mIvResultDirectionFlipIcon.removeCallbacks(null);
            if (v2 != null) {
                boolean isUncollapesd = false;
                for (final ViewGroup vgs : mResultChooseItems) {
                    if (vgs.getTranslationY() <= (int) DisplayUtil.dpToPx(getResources(), 20.0f)) {
                        if (vg != vgs) {
                            popUp(vg, v2);
                            collapseOther(vg);
                            return;
                        } else {
                            isUncollapesd = true;
                        }
                    }
                }
                if (!isUncollapesd) {  // 如果全部都折叠
                    popUp(vg, v2);
                    return;
                }
            }
            // Collapsed look: option 1, the first TextView inside the card's first child, gets the
            // arrow and pink text. The options are then reordered so the saved value sits in
            // option 1.
            if (vg.getChildCount() > 0) {
                if (vg.getChildAt(0) instanceof ViewGroup) {
                    View v = ((ViewGroup) vg.getChildAt(0)).getChildAt(0);
                    if (v instanceof TextView) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.sis_like_option_card_chose_arrow_normal);
                        ((TextView) v).setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_pink_05));
                    }
                }
            }
            loadAndRefreshResultOptions(vg);
            AppLogger.debug(TAG, "chooseAndCollapseAnim..." + vg);

            // collapse
            animSpring(vg, (int) DisplayUtil.dpToPx(getResources(), 40.0f), null);
        }
    }

    /**
     * Springs translationY to finalPos with stiffness 200 and damping ratio 0.5, so the card
     * overshoots and settles. r runs from the end listener, which fires when the spring comes to
     * rest or is cancelled.
     */
    private void animSpring(View vg, int finalPos, Runnable r) {
        if (vg != null) {
            SpringAnimation s2 = new SpringAnimation(vg, SpringAnimation.TRANSLATION_Y, finalPos);
            s2.getSpring().setStiffness(200.0f);
            s2.getSpring().setDampingRatio(0.5f);
            s2.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean b, float v, float v1) {
                    if (r != null) {
                        r.run();
                    }
                }
            });
            s2.start();
        }
    }

    /**
     * Plays a guide pick. The chosen option grows to 1.3x over 300 ms while fading over 500 ms,
     * and the title and the other option fade from 310 ms to 510 ms; the end of that second fade
     * calls showNextSection. fillAfter keeps the faded state until renderSelectView or
     * cancelAllViewAnim clears it.
     */
    private void chooseAnim(TextView[] options, View v, View v1) {
        Animation a2 = new AlphaAnimation(1.0f, 0.0f);
        a2.setDuration(500);
        Animation a3 = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a2.setInterpolator(new AccelerateDecelerateInterpolator());
        a3.setDuration(300);
        AnimationSet ass1 = new AnimationSet(false);
        ass1.addAnimation(a3);
        ass1.addAnimation(a2);
        ass1.setFillAfter(true);
        Animation a4 = new AlphaAnimation(1.0f, 0.0f);
        a4.setStartOffset(310);
        a4.setDuration(200);
        a4.setFillAfter(true);
        a4.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // 回调至下一页
                showNextSection();
            }
        });
        for (final TextView op : options) {
            if (op == v) {
                op.startAnimation(ass1);
                op.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose));
            } else if (op == v1) {
                op.startAnimation(a4);
            } else {
                op.startAnimation(a4);
                op.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.quick_match_text_choose_03));
            }
        }
    }

    /**
     * Plays the tick badge first when it is due (see showTicks), then the intro; updateView is the
     * cross-fade the caller prepared.
     */
    private void show01Lead(Runnable updateView) {
        showTicks(() -> runLeadSequence(this, updateView));
        mPresenter.playSound(R.raw.sis_bgm_like_first_page, false);
    }

    /**
     * Seven builders start together and stagger the intro lines by their delays: lead1 at 0 ms,
     * lead22 after 700, lead23 after 1300, lead24 and lead21 after 1900, lead3 after 2550 and
     * lead4 after 3200. Each pops to 1.2x and back over 700 ms. Each line after the first is made
     * visible by a callback of the one before, and lead4's last step fades everything and moves
     * on.
     */
    static void runLeadSequence(QuickMatchFragment quickMatchFragment, Runnable updateView) {
        if (updateView != null) {
            updateView.run();
        }
        quickMatchFragment.mFlLead.setVisibility(View.VISIBLE);
        quickMatchFragment.mTvLead1.setVisibility(View.VISIBLE);
        quickMatchFragment.mTvLead1.setAlpha(0);
        AndroidAnimationBuilder aab = new AndroidAnimationBuilder(quickMatchFragment.mTvLead1)
                .alpha(0).duration(0)
                .onEnd(v -> setLeadPivots(quickMatchFragment, v))
                .then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .onStart(v -> showLead22(quickMatchFragment, v));
        AndroidAnimationBuilder aab2 = new AndroidAnimationBuilder(quickMatchFragment.mTvLead22)
                .alpha(0).duration(0).then()
                .delay(700).then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .alpha(1.0f).duration(5).onEnd(v -> showLead23(quickMatchFragment, v));
        AndroidAnimationBuilder aab3 = new AndroidAnimationBuilder(quickMatchFragment.mTvLead23)
                .alpha(0).duration(0).then()
                .delay(1300).then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .alpha(1.0f).duration(5).onEnd(v -> showLead24AndLead21(quickMatchFragment, v));
        AndroidAnimationBuilder aab4 = new AndroidAnimationBuilder(quickMatchFragment.mTvLead24)
                .alpha(0).duration(0).then()
                .delay(1900).then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .alpha(1.0f).duration(5).onEnd(QuickMatchFragment::noOp);
        AndroidAnimationBuilder aab5 = new AndroidAnimationBuilder(quickMatchFragment.mTvLead21)
                .alpha(0).duration(0).then()
                .delay(1900).then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .alpha(1.0f).duration(5).onEnd(v -> showLead3(quickMatchFragment, v));
        AndroidAnimationBuilder aab6 = new AndroidAnimationBuilder(quickMatchFragment.mTvLead3)
                .alpha(0).duration(0).then()
                .delay(2550).then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .alpha(1.0f).duration(5).onEnd(v -> showLead4(quickMatchFragment, v));
        AndroidAnimationBuilder aab7 = new AndroidAnimationBuilder(quickMatchFragment.mTvLead4)
                .alpha(0).duration(0).then()
                .delay(3200).then()
                .alpha(1.0f).scaleX(1.2f).scaleY(1.2f).duration(350).then()
                .scaleX(1.0f).scaleY(1.0f).duration(350).then()
                .onStart(v -> fadeOutLeads(quickMatchFragment, v))
                .alpha(0).duration(500)
                .onEnd(v -> invisibleLeadsAndNext(quickMatchFragment, v));
        aab.start();
        aab2.start();
        aab3.start();
        aab4.start();
        aab5.start();
        aab6.start();
        aab7.start();

        // Clears any filled-after fade left on the gender section so that it looks fresh when it
        // is reached.
        quickMatchFragment.cancelAllViewAnim(quickMatchFragment.mGenderViews);
    }

    /**
     * Centres the scale pivots so the 1.2x pops grow from the middle of each line; this runs at
     * the end of lead1's zero-length first step. Under an English locale a space is appended to
     * lead22's text each time this runs.
     */
    static void setLeadPivots(QuickMatchFragment quickMatchFragment, View v) {
        quickMatchFragment.mTvLead21.setPivotX(quickMatchFragment.mTvLead21.getWidth() / 2f);
        quickMatchFragment.mTvLead21.setPivotY(quickMatchFragment.mTvLead21.getHeight() / 2f);
        quickMatchFragment.mTvLead22.setPivotX(quickMatchFragment.mTvLead22.getWidth() / 2f);
        quickMatchFragment.mTvLead22.setPivotY(quickMatchFragment.mTvLead22.getHeight() / 2f);
        quickMatchFragment.mTvLead23.setPivotX(quickMatchFragment.mTvLead23.getWidth() / 2f);
        quickMatchFragment.mTvLead23.setPivotY(quickMatchFragment.mTvLead23.getHeight() / 2f);
        quickMatchFragment.mTvLead24.setPivotX(quickMatchFragment.mTvLead24.getWidth() / 2f);
        quickMatchFragment.mTvLead24.setPivotY(quickMatchFragment.mTvLead24.getHeight() / 2f);
        if ("en".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            quickMatchFragment.mTvLead22.setText(quickMatchFragment.mTvLead22.getText() + " ");
        }
    }

    static void showLead22(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.hideAndShowView(quickMatchFragment.mTvLead22);
    }

    static void showLead23(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.hideAndShowView(quickMatchFragment.mTvLead23);
    }

    static void showLead24AndLead21(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.hideAndShowView(quickMatchFragment.mTvLead24);
        quickMatchFragment.hideAndShowView(quickMatchFragment.mTvLead21);
    }

    static void noOp(View v) {
    }

    static void showLead3(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.hideAndShowView(quickMatchFragment.mTvLead3);
    }

    static void showLead4(QuickMatchFragment quickMatchFragment, View view) {
        quickMatchFragment.hideAndShowView(quickMatchFragment.mTvLead4);
    }

    /**
     * Runs as lead4 starts its own 500 ms fade, so all the lines fade together; the null check
     * covers views that are already unbound.
     */
    static void fadeOutLeads(QuickMatchFragment quickMatchFragment, View v4) {
        if (quickMatchFragment.mTvLead1 != null) {
            quickMatchFragment.mTvLead1.animate().alpha(0).setDuration(500).start();
            quickMatchFragment.mTvLead22.animate().alpha(0).setDuration(500).start();
            quickMatchFragment.mTvLead23.animate().alpha(0).setDuration(500).start();
            quickMatchFragment.mTvLead24.animate().alpha(0).setDuration(500).start();
            quickMatchFragment.mTvLead21.animate().alpha(0).setDuration(500).start();
            quickMatchFragment.mTvLead3.animate().alpha(0).setDuration(500).start();
        }
    }

    /**
     * Hides the lines once the fades have ended and advances to the gender section;
     * showNextSection still returns early if the fragment is detached.
     */
    static void invisibleLeadsAndNext(QuickMatchFragment quickMatchFragment, View view) {
        if (quickMatchFragment.mTvLead4 != null) {
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead1);
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead22);
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead23);
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead24);
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead21);
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead3);
            quickMatchFragment.invisibleView(quickMatchFragment.mTvLead4);
        }
        quickMatchFragment.showNextSection();
    }

    /**
     * Used when stepping back to the gender section. It highlights the stored choice (only codes 1
     * and 2 match a button) and clears leftover animation on the distance section being left.
     */
    private void show02Gender() {
        // 选择标题及高亮
        int gender = mPresenter.getGender();  // 0未知,1女、2男
        switch (gender) {
            case 1:
                renderSelectView(mGenderViews, mTvGenderFemale, mTvGenderTitle);
                break;
            case 2:
                renderSelectView(mGenderViews, mTvGenderMale, mTvGenderTitle);
                break;
        }
        cancelAllViewAnim(mDistanceViews);
    }

    /**
     * The same for distance, with codes 0 and 1; here the identity section being left is reset.
     */
    private void show03Distance() {
        // 选择标题及高亮
        int distance = mPresenter.getDistance(); // 0不限、1附近的人
        switch (distance) {
            case 0:
                renderSelectView(mDistanceViews, mTvDistanceUnknown, mTvDistanceTitle);
                break;
            case 1:
                renderSelectView(mDistanceViews, mTvDistanceNear, mTvDistanceTitle);
                break;
        }
        cancelAllViewAnim(mIdentityViews);
    }

    /**
     * The same for identity, with codes 0 and 1.
     */
    private void show04Identify() {
        // 选择标题及高亮
        int identify = mPresenter.getIdentify();
        switch (identify) {
            case 0:
                renderSelectView(mIdentityViews, mTvIdentityUnknown, mTvIdentityTitle);
                break;
            case 1:
                renderSelectView(mIdentityViews, mTvIdentityMonsterMaster, mTvIdentityTitle);
                break;
        }
    }

    /**
     * After one second this starts the lock icon's frame animation; the icon's drawable must be an
     * AnimationDrawable or the cast throws.
     */
    private void show05DirectionLock() {
        mIvDirectionLockIcon.postDelayed(() -> startDirectionLockAnim(this), 1000);
    }

    static void startDirectionLockAnim(QuickMatchFragment quickMatchFragment) {
        if (quickMatchFragment.mIvDirectionLockIcon != null) {
            AnimationDrawable ad = ((AnimationDrawable) quickMatchFragment.mIvDirectionLockIcon.getDrawable());
            ad.start();
        }
    }

    /**
     * Guide prompt to turn the phone over. It animates the flip icon, shows the lock hint after 3
     * s unless this step was passed before, and asks the activity to detect a flip. Every section
     * change sets the listener to null, so only a flip while this section is current counts.
     */
    private void show06FlipConfirm() {
        animateFlipDrawableGuide();
        mUiHandler.postDelayed(() -> fadeInDirectionLockTip(this), 3000);
        // 翻转后跳至下一页
        QuickMatchActivity quickMatchActivity = (QuickMatchActivity) getActivity();

        quickMatchActivity.startFlipDetectService();
        quickMatchActivity.setFlipListener(flipped -> onFlipConfirmResult(this, flipped));
    }

    /**
     * Fades the lock hint in and starts a second hint pulsing between alpha 0.5 and 0, one second
     * each way after a 1 s offset, repeating without end.
     */
    static void fadeInDirectionLockTip(QuickMatchFragment quickMatchFragment) {
        if (!quickMatchFragment.mHasBackBefore) {
            quickMatchFragment.fadeInAndOut(quickMatchFragment.mTvDirectionLockTip, null);
            Animation a4 = new AlphaAnimation(0.5f, 0f);
            a4.setStartOffset(1000);
            a4.setDuration(1000);
            a4.setRepeatCount(Animation.INFINITE);
            a4.setRepeatMode(Animation.REVERSE);
            quickMatchFragment.mTvResultDirectionLockTip1.startAnimation(a4);

        }
    }

    /**
     * A flip counts only while the fragment is resumed; mHasBackBefore then suppresses the delayed
     * hint on later visits.
     */
    static void onFlipConfirmResult(QuickMatchFragment quickMatchFragment, boolean flipped) {
        if (flipped && quickMatchFragment.isResumed()) {
            quickMatchFragment.showNextSection();
            quickMatchFragment.mHasBackBefore = true;
        }
    }

    /**
     * Entry to the options page. It drops the previous match result, re-enables the next button,
     * and finishes the activity if the event is no longer open. Otherwise it plays the ticks if
     * they are due, before fading the page in and arming flip detection.
     */
    private void show11FullOptions(Runnable updateView) {
        // 清理缓存
        if (mResult != null) {
            mResult.userName = null;
            mResult = null;
        }
        if (mSibNext != null) {
            mIvNext.setClickable(true);
        }
        if (isOver()) return;
        showTicks(() -> startFlipAfterOptions(this, updateView));
        mPresenter.playSound(R.raw.sis_bgm_like_first_page, false);
    }

    /**
     * Fades the page in and arms flip detection, so turning the phone over moves on to flipping.
     * After one second it opens the distance card once per fragment and starts the flip icon
     * animation, while the lock hint pulses between alpha 0.5 and 0.
     */
    static void startFlipAfterOptions(QuickMatchFragment quickMatchFragment, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
        QuickMatchActivity quickMatchActivity = (QuickMatchActivity) quickMatchFragment.getActivity();
        if (quickMatchActivity != null) {
            quickMatchActivity.startFlipDetectService();
            quickMatchActivity.setFlipListener(flipped -> onFlipBackResult(quickMatchFragment, flipped));
        }
        quickMatchFragment.mIvResultDirectionFlipIcon.postDelayed(() -> popUpDistanceThenAnimateFlip(quickMatchFragment), 1000);
        Animation a4 = new AlphaAnimation(0.5f, 0f);
        a4.setDuration(1000);
        a4.setRepeatCount(Animation.INFINITE);
        a4.setRepeatMode(Animation.REVERSE);
        quickMatchFragment.mTvResultDirectionLockTip.startAnimation(a4);
    }

    /**
     * As on the guide prompt, a flip is ignored unless the fragment is resumed.
     */
    static void onFlipBackResult(QuickMatchFragment quickMatchFragment, boolean flipped) {
        if (flipped && quickMatchFragment.isResumed()) {
            quickMatchFragment.showNextSection();
        }
    }

    /**
     * Shows the cards in use: the distance card opens, and one second after its spring ends
     * collapseDistanceCard closes it again. chooseAndCollapseAnim closes it because it is then the
     * only open card.
     */
    static void popUpDistanceThenAnimateFlip(QuickMatchFragment quickMatchFragment) {
        if (!quickMatchFragment.isFullPopItemBefore) {
            quickMatchFragment.isFullPopItemBefore = true;
            quickMatchFragment.popUp(quickMatchFragment.mRlResultDistance, quickMatchFragment.mRlResultDistanceInner, () -> postCollapseDistanceCard(quickMatchFragment));
        }
        quickMatchFragment.animateFlipDrawable();
    }

    static void collapseDistanceCard(QuickMatchFragment quickMatchFragment) {
        quickMatchFragment.chooseAndCollapseAnim(quickMatchFragment.mRlResultDistance, quickMatchFragment.mRlResultDistanceInner);
    }

    static void postCollapseDistanceCard(QuickMatchFragment quickMatchFragment) {
        quickMatchFragment.mUiHandler.postDelayed(() -> collapseDistanceCard(quickMatchFragment), 1000);
    }

    /**
     * Shows a still first frame, then after one second swaps in the animated drawable and starts
     * it; the guide prompt uses the matching method below for its own icon.
     */
    private void animateFlipDrawable() {
        if (mIvResultDirectionFlipIcon != null) {
            mIvResultDirectionFlipIcon.setImageResource(R.drawable.sis_like_guide_screen_1);
            mIvResultDirectionFlipIcon.postDelayed(() -> startResultFlipDrawable(this), 1000);
        }
    }

    static void startResultFlipDrawable(QuickMatchFragment quickMatchFragment) {
        if (quickMatchFragment.mIvResultDirectionFlipIcon != null) {
            quickMatchFragment.mIvResultDirectionFlipIcon.setImageResource(R.drawable.al_match_dir_loc_2);
            AnimationDrawable ad = (AnimationDrawable) quickMatchFragment.mIvResultDirectionFlipIcon.getDrawable();
            if (ad != null) {
                ad.start();
            }
        }
    }

    private void animateFlipDrawableGuide() {
        if (mIvDirectionFlipIcon != null) {
            mIvDirectionFlipIcon.setImageResource(R.drawable.sis_like_guide_screen_1);
            mIvDirectionFlipIcon.postDelayed(() -> startGuideFlipDrawable(this), 1000);
        }
    }

    static void startGuideFlipDrawable(QuickMatchFragment quickMatchFragment) {
        if (quickMatchFragment.mIvDirectionFlipIcon != null) {
            quickMatchFragment.mIvDirectionFlipIcon.setImageResource(R.drawable.al_match_dir_loc_2);
            AnimationDrawable ad = (AnimationDrawable) quickMatchFragment.mIvDirectionFlipIcon.getDrawable();
            if (ad != null) {
                ad.start();
            }
        }
    }

    /**
     * Starts the matching phase. The first time, it marks the guide done in the presenter. It
     * switches to the two-section list with index 1, so that mNormalViews[1], the same flip
     * container as the guide's last section, stays current. It then starts the flip loop and
     * requests a match after 5 s on mUiHandler2, which clearPreState and navigateToCharacter
     * cancel.
     */
    private void show12Flipping() {
        if (isOver()) return;
        mPresenter.playSound(R.raw.sis_bgm_like_matching, false);
        if (!isGuideBefore) mPresenter.markConfigured();
        isGuideBefore = true;
        mShowViews = mNormalViews;
        mShowIndex = 1;
        mAnimUtils.setRunning(true);
        mAnimUtils.start();
        mUiHandler2.postDelayed(this::delayedRequestQuickMatch, 5000);
        isFlipTipAnim = true;
        // The first tip waits 4 s; startAAFlipTipAnim sets this to 0 so that later tips follow at
        // once.
        mFirstFlipTipPause = 4000;
        startAAFlipTipAnim();
    }

    private void delayedRequestQuickMatch() {
        mPresenter.requestQuickMatch();
    }

    /**
     * Returns true, after a toast and finishing the activity, when the stored config has no
     * opening or its stage is not STAGE_OPENING; callers stop at once in that case.
     */
    private boolean isOver() {
        BaseMsg<QuickMatchBean> baseMsg = QuickMatchDataCenter.loadQuickMatchConfig();
        if (baseMsg == null
                || baseMsg.data == null
                || baseMsg.data.getOpening() == null) {
            showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_this_dating_end));
            getActivity().finish();
            return true;
        }
        if (baseMsg.data.getStage() != QuickMatchBean.STAGE_OPENING) {
            showToast(StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_this_dating_end));
            getActivity().finish();
            return true;
        }
        return false;
    }

    private boolean isFlipTipAnim = false;
    AndroidAnimationBuilder mAABFlipTipBuilder = null;
    private int mFirstFlipTipPause = 4000;

    /**
     * Shows one tip per round and chains itself through restartFlipTipAnim until stopAAFlipTipAnim
     * clears isFlipTipAnim. A round is a 10 ms hide, the pause, a 500 ms fade and slide in, 4 s on
     * screen and a 500 ms fade out: 9010 ms the first time, 5010 ms after that.
     */
    private void startAAFlipTipAnim() {
        if (isFlipTipAnim && mFlipToastTip != null) {
            if (mAABFlipTipBuilder != null) {
                mAABFlipTipBuilder.cancel();
                mAABFlipTipBuilder = null;
            }
            List<Integer> rest = new ArrayList<>(Arrays.asList(mMatchTips));
            // remove(int) drops the previous tip by position. The random index over the 19 left
            // maps back to mMatchTips by skipping that slot: with previous 3, index 3 means tip 4
            // and index 2 means tip 2. Since the field starts at 0, the first tip shown is never
            // entry 0.
            rest.remove(mPreTipIndex);
            int index = new Random(System.nanoTime()).nextInt(rest.size());
            mFlipToastTip.setText(rest.get(index));
            mPreTipIndex = index >= mPreTipIndex ? index + 1 : index;
            // The builder was released just above, so a fresh one is built each round and picks up
            // the current mFirstFlipTipPause.
            if (mAABFlipTipBuilder == null)
                mAABFlipTipBuilder = new AndroidAnimationBuilder(mFlipToastTip)
                        .onStart(v -> showFlipTipToast(this, v))
                        .alpha(0).duration(10).then()
                        .delay(mFirstFlipTipPause).then()
                        .translationY(0.0f).alpha(1).duration(500).then()
                        .delay(4000).then()
                        .alpha(0).duration(500).onEnd(v -> restartFlipTipAnim(this, v));
            mAABFlipTipBuilder.start();
            mFirstFlipTipPause = 0;
        }
    }

    /**
     * Puts the tip back 31.08 dp below its place and makes it transparent, so the next step slides
     * it up to 0 while fading it in.
     */
    static void showFlipTipToast(QuickMatchFragment quickMatchFragment, View v) {
        if (quickMatchFragment.mFlipToastTip != null) {
            quickMatchFragment.mFlipToastTip.setVisibility(View.VISIBLE);
            quickMatchFragment.mFlipToastTip.setAlpha(0.0f);
            quickMatchFragment.mFlipToastTip.setTranslationY(DisplayUtil.dpToPx(quickMatchFragment.getResources(), 31.08f));
        }
    }

    static void restartFlipTipAnim(QuickMatchFragment quickMatchFragment, View v) {
        quickMatchFragment.startAAFlipTipAnim();
    }

    /**
     * With the flag cleared, any later restartFlipTipAnim call starts nothing.
     */
    private void stopAAFlipTipAnim() {
        isFlipTipAnim = false;
        if (mAABFlipTipBuilder != null) {
            mAABFlipTipBuilder.cancel();
            mAABFlipTipBuilder = null;
        }
    }

    /**
     * Hides the tip and stops its rotation; once the view is unbound it does nothing.
     */
    private void unSubscribeInterval() {
        if (mFlipToastTip != null) {
            mFlipToastTip.setVisibility(View.INVISIBLE);
            stopAAFlipTipAnim();
        }
    }

    private void cancelAllViewAnim(View[] views) {
        if (views != null) {
            for (View view : views) {
                view.clearAnimation();
            }
        }
    }

    /**
     * Restores a guide section on the way back. It clears chooseAnim's filled-after state, makes
     * the stored option white and dims the other option, leaving the title's colour alone. A
     * zero-length identity scale with fillAfter is applied to both options.
     */
    private void renderSelectView(TextView[] renders, View value, View title) {
        if (renders != null) {
            ScaleAnimation a = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            a.setDuration(0);
            a.setFillAfter(true);
            for (final TextView op : renders) {
                if (op != null) {
                    op.clearAnimation();
                    if (op == value) {
                        op.setTextColor(Color.WHITE);
                        op.startAnimation(a);
                    } else if (op != title) {
                        op.setTextColor(ContextCompat.getColor(getActivity(), R.color.n_white_transparent_03));
                        op.startAnimation(a);
                    }
                }
            }
        }
    }

    /**
     * Advances one section. In guide mode the setup is chosen by the next view's id, and after the
     * guide index 0 is the options page and index 1 is flipping. Sections that play ticks first
     * return early and cross-fade from their own callback instead.
     */
    final void showNextSection() {
        if (isDetached()) {
            return;
        }
        clearPreState();
        if (mShowIndex > mShowViews.length) return;

        View sectionCur;
        // -1 means nothing is showing yet, so there is nothing to fade out.
        if (mShowIndex >= 0) sectionCur = mShowViews[mShowIndex];
        else sectionCur = null;
        mShowIndex++;
        // Example with the two normal sections: from index 1 the increment gives 2, which equals
        // the length, so the index goes back to 1 and the screen stays on flipping.
        if (mShowIndex == mShowViews.length) {
            mShowIndex = mShowViews.length - 1;
        } else {
            View sectionNext = mShowViews[mShowIndex];
            QuickMatchActivity quickMatchActivity = (QuickMatchActivity) getActivity();
            if (quickMatchActivity != null) {
                // Drops the flip listener of the section being left; a new section's setup arms
                // its own.
                quickMatchActivity.setFlipListener(null);
            }
            if (!isGuideBefore) {
                mQuickMatchActivity.animShowBg(mShowIndex, true);
                // The three guide choice sections match no case here; they only fade in, and their
                // taps drive chooseAnim.
                switch (sectionNext.getId()) {
                    case R.id.flLead:
                        show01Lead(() -> fadeSectionsFirst(this, sectionNext, sectionCur));
                        return;
                    case R.id.rlScreenDown:
                        show06FlipConfirm();
                        break;
                    case R.id.rlFlipContainer:
                        show12Flipping();
                        break;
                }
                fadeInAndOut(sectionNext, sectionCur);
            } else {
                mQuickMatchActivity.animShowBg(mShowIndex, true);
                switch (mShowIndex) {
                    case 0:
                        // show full options
                        show11FullOptions(() -> fadeSectionsSecond(this, sectionNext, sectionCur));
                        mRlChooseResult.setOnClickListener(v -> collapseAllOptions(this, v));
                        return;
                    case 1:
                        show12Flipping();
                        break;
                }
                // Index 0 returned above, so this fades the flip container in over the options
                // page.
                if (mShowIndex != 0) fadeInAndOut(sectionNext, sectionCur);
            }
        }
    }

    static void fadeSectionsFirst(QuickMatchFragment quickMatchFragment, View sectionNext, View sectionCur) {
        quickMatchFragment.fadeInAndOut(sectionNext, sectionCur);
    }

    static void fadeSectionsSecond(QuickMatchFragment quickMatchFragment, View sectionNext, View sectionCur) {
        quickMatchFragment.fadeInAndOut(sectionNext, sectionCur);
    }

    static void collapseAllOptions(QuickMatchFragment quickMatchFragment, View v) {
        quickMatchFragment.collapseOther(null);
    }

    /**
     * Mirror of showNextSection, keyed by the new index rather than the view id. In the guide,
     * index 0 replays the intro, 1 to 3 restore the stored choice and 4 restarts the lock icon.
     * After the guide, 0 reopens the options page and 1 restarts flipping. Going back from index 0
     * leaves -1 with no previous section, so the current one only fades out.
     */
    protected void showPreSection() {
        if (isDetached()) {
            return;
        }
        clearPreState();
        // 与showNextSection() 相反
        if (mShowIndex < mShowViews.length) {
            View mIvNextRetained = mShowViews[mShowIndex];
            mShowIndex--;
            QuickMatchActivity quickMatchActivity = (QuickMatchActivity) getActivity();
            if (quickMatchActivity != null) {
                quickMatchActivity.setFlipListener(null);
            }
            View sechionPre;
            if (mShowIndex >= 0) {
                sechionPre = mShowViews[mShowIndex];
            } else {
                sechionPre = null;
            }
            if (!isGuideBefore) {
                switch (mShowIndex) {
                    case 0:    // 引导页
                        show01Lead(() -> fadePreSectionsFirst(this, sechionPre, mIvNextRetained));
                        return;
                    case 1:
                        show02Gender();
                        break;
                    case 2:
                        show03Distance();
                        break;
                    case 3:
                        show04Identify();
                        break;
                    case 4:
                        show05DirectionLock();
                        break;
                    case 6:
                        show06FlipConfirm();
                        break;
                }
                fadeInAndOut(sechionPre, mIvNextRetained);
            } else {
                switch (mShowIndex) {
                    case 0:
                        // show full options
                        show11FullOptions(() -> fadePreSectionsSecond(this, sechionPre, mIvNextRetained));
                        return;
                    case 1:
                        show12Flipping();
                        break;
                }
                fadeInAndOut(sechionPre, mIvNextRetained);
            }
        }
    }

    static void fadePreSectionsFirst(QuickMatchFragment quickMatchFragment, View sechionPre, View mIvNextRetained) {
        quickMatchFragment.fadeInAndOut(sechionPre, mIvNextRetained);
    }

    static void fadePreSectionsSecond(QuickMatchFragment quickMatchFragment, View sechionPre, View mIvNextRetained) {
        quickMatchFragment.fadeInAndOut(sechionPre, mIvNextRetained);
    }

    /**
     * Called on every section change, so that queued steps on both handlers (the delayed match
     * request among them), the flip loop, the hint animations and the rotating tip of the section
     * being left stop before the next one starts.
     */
    public void clearPreState() {
        if (mPresenter != null) {
            mPresenter.release();
        }
        mUiHandler2.removeCallbacksAndMessages(null);
        mUiHandler.removeCallbacksAndMessages(null);
        mAnimUtils.setRunning(false);
        mAnimUtils.cancel2();
        if (mTvResultDirectionFlipTip != null) {
            mTvResultDirectionLockTip.clearAnimation();
        }
        if (mTvDirectionLockTip != null) {
            mTvDirectionLockTip.clearAnimation();
            mTvDirectionLockTip.setVisibility(View.INVISIBLE);
        }
        unSubscribeInterval();
    }

    private void hideView(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    private void invisibleView(View view) {
        if (view != null) view.setVisibility(View.INVISIBLE);
    }

    private void showView(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    /**
     * Shows showItem and sets the rest GONE; when showItem is null nothing changes at all.
     */
    private void hideAndShowView(View showItem, View... hideItems) {
        if (showItem != null) {
            showItem.setVisibility(View.VISIBLE);
            if (hideItems != null)
                for (final View hideItem : hideItems) {
                    if (hideItem != null) hideItem.setVisibility(View.GONE);
                }
        }
    }

    /**
     * Cross-fades sections. The incoming one becomes visible and fades in over one second. The
     * outgoing one drops to alpha 0 at once and is set GONE when its one-second step ends. Either
     * view may be null.
     */
    private void fadeInAndOut(View mIvNext, View mIvNextRetained) {
        if (mIvNext != null) {
            mIvNext.setVisibility(View.VISIBLE);
            mIvNext.setAlpha(0.0f);
            new AndroidAnimationBuilder(mIvNext)
                    .alpha(0).duration(0).then()
                    .alpha(1.0f).duration(1000).start();
        }
        if (mIvNextRetained != null) {
            new AndroidAnimationBuilder(mIvNextRetained)
                    .alpha(0).duration(0).then()
                    .alpha(0f).duration(1000).onEnd(v -> hideViewCallback(this, mIvNextRetained, v)).start();
        }
    }

    /**
     * End of the outgoing fade; GONE also frees the section's layout space.
     */
    static void hideViewCallback(QuickMatchFragment quickMatchFragment, View mIvNextRetained, View view) {
        quickMatchFragment.hideView(mIvNextRetained);
    }

    /**
     * True once the first section has been passed. When false it also destroys the presenter, so a
     * call has side effects.
     */
    protected boolean hasSections() {
        boolean ret = mShowIndex > 0;
        AppLogger.debug(TAG, "hasSections->" + ret);
        if (!ret) mPresenter.destroy();
        return ret;
    }

    /**
     * Once the guide has been completed this reports 0, whatever the actual index.
     */
    protected int getShowIndex() {
        AppLogger.debug(TAG, "getShowIndex->" + mShowIndex);
        return isGuideBefore ? 0 : mShowIndex;
    }

    /**
     * Called by the presenter with a result. It sets a pending flip on the helper (1 when the
     * helper is enabled, otherwise 0) and keeps the result for flipResult and navigateToCharacter.
     * It also plays the success sound, vibrates and reports statistics. The -1 passed to vibrate
     * makes the pattern play once.
     */
    @Override
    public void showMatch(PersonalProfileDetailViewModel vm) {
        if (mAnimUtils.isEnabled())
            mAnimUtils.setPendingFlip(1);
        else mAnimUtils.setPendingFlip(0);

        mResult = vm;

        mPresenter.playSound(R.raw.sis_bgm_like_matching_success, true);

        Vibrator vibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 200, 100, 200};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);

        if (vm != null && vm.userName != null) {
            int uid = AccountStore.getUid();
            int targetId = vm.userName.getId();
            if (uid > targetId) { // 判断uid是否大于对方
                UmengStats.reportMatchSuccessed();
            }
        }
        // Reported only when this instance started in guide mode.
        if (!isGuideBeforeKeep) {
            UmengStats.reportMatchGuideFinished();
        }
    }

    /**
     * Matching gave up. The user is told and, as when leaving the screen while matching, steps
     * back to the options page, where turning the phone over starts matching again.
     */
    @Override
    public void showMatchError() {
        showToast(StringUtils.getFormattedString(R.string.strid_common_network_error));
        showPreSection();
    }

    /**
     * Paints the front face from mResult when a flip starts. An empty avatar falls back to the
     * default head and a null nickname shows as empty text. With no result yet, the face keeps
     * whatever pickAvatarFromCache put there.
     */
    private void flipResult() {
        if (mResult == null) return;
        final String avatar = mResult.getAvatarSafe();
        final String nickname = mResult.getNickNameSafe();
        if (mTvNickName != null) mTvNickName.setText(MiscUtils.nullToEmpty(nickname));
        if (mEivResultFlipFrontAvatar != null) {
            if (TextUtils.isEmpty(avatar)) {
                mEivResultFlipFrontAvatar.loadDrawable(R.drawable.sis_common_head_default);
            } else mEivResultFlipFrontAvatar.loadUrl(avatar);
        }
        if (mTvNickName != null && mResult.userName != null) {
        }
    }

    /**
     * Saves the avatar's vertical centre in window pixels before leaving: a top of 600 px and a
     * height of 300 px store 750. The zero-delay post lets the animator finish its end callback
     * before navigation runs.
     */
    private void navToCharDelay() {
        if (mEivResultFlipFrontAvatar != null) {
            int[] location = new int[2];
            mEivResultFlipFrontAvatar.getLocationInWindow(location);
            final int y = (int) (location[1] + mEivResultFlipFrontAvatar.getLayoutParams().height / 2f);
            App.getInstance().getSp().putInt(SP_KEY_AVATAR_CENTER_Y, y);
        }
        mUiHandler.postDelayed(() -> navigateToCharacter(this), 0);
    }

    /**
     * Without a result, or without an activity, the flip is simply restarted, so the card keeps
     * turning until showMatch delivers one. With a result, it flags the chat trip for onResume and
     * onPause, and stops the presenter and the pending match request. It then opens the chat for
     * the matched uid and stops the flip and the tips.
     */
    static void navigateToCharacter(QuickMatchFragment quickMatchFragment) {
        if (quickMatchFragment.mResult == null || quickMatchFragment.mResult.userName == null || quickMatchFragment.getActivity() == null) {
            quickMatchFragment.mAnimUtils.start();
            return;
        }
        quickMatchFragment.isNavToChartBefore = true;
        quickMatchFragment.mPresenter.release();
        quickMatchFragment.mUiHandler2.removeCallbacksAndMessages(null);
        try {
            // The uid string must parse as an int; if it does not, no chat opens but the cleanup
            // below still runs.
            NavUtils.startChatActivityThrottled(quickMatchFragment.getActivity(), Integer.parseInt(quickMatchFragment.mResult.getUidSafe()), true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        quickMatchFragment.mAnimUtils.setRunning(false);
        quickMatchFragment.mAnimUtils.setPendingFlip(-1);
        quickMatchFragment.mAnimUtils.cancel2();
        quickMatchFragment.stopAAFlipTipAnim();
        quickMatchFragment.mResult.userName = null;
        quickMatchFragment.mResult = null;
    }

    /**
     * Plays the tick badge once per opening and language. The opening's start time is compared
     * with the value saved under SP_KEY_IS_FIRST_SHOW_TICKS plus App.islanguage(), and saved again
     * once the badge starts. A zero start time or an equal saved value runs runnable at once;
     * otherwise runnable runs after the badge. With mIvTick1 unbound, neither happens.
     */
    private void showTicks(Runnable runnable) {
        if (mIvTick1 != null) {
            if (nv2MatchingConfigBaseMsg == null) {
                nv2MatchingConfigBaseMsg = QuickMatchDataCenter.loadQuickMatchConfig();
            }
            int startTime = 0;
            if (nv2MatchingConfigBaseMsg != null
                    && nv2MatchingConfigBaseMsg.data != null
                    && nv2MatchingConfigBaseMsg.data.getOpening() != null) {
                startTime = nv2MatchingConfigBaseMsg.data.getOpening().getStart();
            }

            if (mRlTick != null && startTime != 0 &&
                    startTime != App.getInstance().getSp().getInt(SP_KEY_IS_FIRST_SHOW_TICKS + App.islanguage())) {
                mRlTick.setVisibility(View.VISIBLE);
                mIvTick1.setVisibility(View.VISIBLE);
                // Timeline: a 10 ms fade in, a bounce of eight scale steps totalling 1200 ms, then
                // a 500 ms step during which the ring starts turning. Then come the image swap and
                // a 1 s hold before onTicksFinished, about 2.7 s in all.
                AndroidAnimationBuilder aab = new AndroidAnimationBuilder(mIvTick1)
                        .alpha(1).duration(10).then()
                        .scaleY(1.2f).scaleX(1.2f).duration(400).then()
                        .scaleY(0.9f).scaleX(0.9f).duration(300).then()
                        .scaleY(1.1f).scaleX(1.1f).duration(200).then()
                        .scaleY(1.0f).scaleX(1.0f).duration(100).then()
                        .scaleY(1.05f).scaleX(1.05f).duration(50).then()
                        .scaleY(1.0f).scaleX(1.0f).duration(50).then()
                        .scaleY(1.05f).scaleX(1.05f).duration(50).then()
                        .scaleY(1.0f).scaleX(1.0f).duration(50).then()
                        .onStart(v -> startTicksRotation(this, v))
                        .delay(500)
                        .onEnd(v -> setTickImageAndPlay(this, v))
                        .then()
                        .alpha(1).duration(1000)
                        .onEnd(v -> onTicksFinished(this, runnable, v));
                aab.start();
                mPresenter.playSound(R.raw.sis_bgm_like_choose, true);
                // 成功显示动画后记录下次不再显示
                App.getInstance().getSp().putInt(SP_KEY_IS_FIRST_SHOW_TICKS + App.islanguage(), startTime);
            } else {
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Starts a 12 s full turn of the ring; onTicksFinished cancels it about 1.5 s later.
     */
    static void startTicksRotation(QuickMatchFragment quickMatchFragment, View view) {
        if (quickMatchFragment.mIvTick1 != null) {
            quickMatchFragment.mIvTicks.setVisibility(View.VISIBLE);
            quickMatchFragment.mIvTicks.animate().rotation(360).setDuration(12000).start();
        }
    }

    static void setTickImageAndPlay(QuickMatchFragment quickMatchFragment, View view) {
        if (quickMatchFragment.mIvTicks != null) {
            quickMatchFragment.mIvTick1.setImageResource(R.drawable.sis_like_tick_4);
            quickMatchFragment.mPresenter.playSound(R.raw.sis_bgm_like_choose, true);
        }
    }

    /**
     * Cleans up and continues only when all three tick views are still bound, so after unbinding
     * the caller's next step does not run.
     */
    static void onTicksFinished(QuickMatchFragment quickMatchFragment, Runnable runnable, View view) {
        if (quickMatchFragment.mRlTick != null && quickMatchFragment.mIvTick1 != null && quickMatchFragment.mIvTicks != null) {
            quickMatchFragment.mIvTicks.animate().cancel();
            quickMatchFragment.mIvTick1.setVisibility(View.GONE);
            quickMatchFragment.mIvTicks.setVisibility(View.GONE);
            if (runnable != null) {
                runnable.run();
            }
        }

    }

    /**
     * Runs runnable only when fine location is granted and location is switched on. Otherwise it
     * shows a dialog leading to the app permission settings (permission missing) or to the
     * location settings (location off), and the user has to tap again afterwards.
     */
    void requestLocation(Runnable runnable) {
        int permissionResult = PermissionChecker.checkPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION,
                android.os.Process.myPid(), android.os.Process.myUid(),
                getActivity().getPackageName());
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            if (isLocationEnabled()) {
                runnable.run();
            } else {
                showDeniedForLocation(false);
            }
        } else {
            showDeniedForLocation(true);
        }
    }

    /**
     * From KitKat on, reads LOCATION_MODE and treats anything but OFF as on, counting a missing
     * setting as off. On earlier versions any non-empty list of allowed providers counts as on.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            AppLogger.debug(TAG, "locationMode:" + locationMode);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            AppLogger.debug(TAG, "locationMode:" + locationProviders);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * need is true when the permission itself is missing; it picks which settings screen the
     * dialog's button opens.
     */
    void showDeniedForLocation(boolean need) {
        String msg = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_location_access_unavailable);
        showSampleDialog(msg, 1, which -> {
            if (need) {
                PermissionUtil.openPermissionSettings(getActivity());
            } else {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * The same message, but the dialog always leads to the location settings.
     */
    void showNeverAskForLocation() {
        String msg = StringUtils.getFormattedString(R.string.strid_sidebar_speedDating_location_access_unavailable);
        showSampleDialog(msg, 1, which -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getActivity().startActivity(intent);
        });
    }

    /**
     * Reports quitting the guide if it was never completed, then unbinds the views and stops the
     * presenter, the flip, queued steps and tips. Delayed callbacks that still fire find null
     * views, hence their null checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isGuideBefore) {
            UmengStats.reportMatchGuideQuit();
        }
        unbinder.unbind();
        mPresenter.destroy();
        mAnimUtils.cancel2();
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler2.removeCallbacksAndMessages(null);
        unSubscribeInterval();
    }


    private boolean checkAlive() {
        return !isDetached();
    }
}
