/*
 * Shows one user's profile page: a photo gallery with a dot indicator, an optional sound
 * signature, a list of recent items, and bottom and overflow actions for following, chatting,
 * blacklisting and reporting. onCreateView binds the views, builds the presenter for the uid taken
 * from the arguments, and registers that presenter as an observer of the activity lifecycle. The
 * presenter then calls back into view methods such as refreshProfile, refreshRecentContent,
 * showBottomActionBar and showBlackUI. Most click lambdas forward to static handlers that take the
 * fragment, and many of those handlers read mVm, which stays null until the first refreshProfile.
 * onDestroyView unbinds the views, clears the Rx subscriptions and removes the lifecycle observer.
 */
package com.alsalor.misio.nuser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.community.presenter.ReportAndBlockPresenter;
import com.alsalor.misio.community.presenter.iview.RABIView;
import com.alsalor.misio.community.view.xrecycler.XRecyclerView;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.adapter.DynamicAdapter;
import com.alsalor.misio.nuser.adapter.ProfileGalleryImageAdapter;
import com.alsalor.misio.nuser.adapter.VpChangeAdapter;
import com.alsalor.misio.nuser.presenter.NPersonalProfileDetailPresenterImpl;
import com.alsalor.misio.nuser.presenter.NPersonalProfileEditDetailPresenterImpl;
import com.alsalor.misio.nuser.viewmodel.PersonalProfileDetailViewModel;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.DisplayUtil;
import com.alsalor.misio.util.LengthLimitWatcher;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.ToastUtil;
import com.alsalor.misio.util.UmengStats;
import com.alsalor.misio.view.dialog.DialogFactory;
import com.alsalor.misio.view.dialog.NoPaddingDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

/**
 * Three listener roles share this class: page changes of the gallery drive the dot indicator,
 * RABIView receives callbacks from the report and block presenter, and the contract view receives
 * profile data and results from the profile presenter.
 */
public class NPersonalProfileDetailFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, RABIView, NPersonalContract.NPersonalProfileDetailView {
    /**
     * Log tag for every AppLogger call in this class; it is also the prefix of the page name built
     * in getUMengPageName.
     */
    public static final String TAG                                = "NPersonalProfileDetailFragment";
    /**
     * Created on first use and then reused, so later shows only rebind the buttons to the wave
     * that was tapped.
     */
    Dialog                      mDialogSelfWaveOper               = null;
    /**
     * Created lazily by showDialogDelTopic and reused for every topic; its listeners are replaced
     * on each show so the current topic id is captured.
     */
    Dialog                      mDialogDeleteTopicConfirm         = null;
    /**
     * The overflow panel rows come in pairs of a text row and a divider line, and refreshProfile
     * and showBlackUI always toggle each pair together.
     */
    @BindView(R.id.vLineAddBlack)
    View                        mVLineAddBlack;
    @BindView(R.id.vLineCancelAttention)
    View                        mVLineCancelAttention;
    @BindView(R.id.vLineRemoveBlack)
    View                        mVLineRemoveBlack;
    @BindView(R.id.vLineBlockUser)
    View                        mVLineBlockUser;
    @BindView(R.id.tvAddBlack)
    TextView                    mTvAddBlack;
    @BindView(R.id.tvCancelAttention)
    TextView                    mTvCancelAttention;
    @BindView(R.id.tvRemoveBlack)
    TextView                    mTvRemoveBlack;
    @BindView(R.id.flRemoveBlack)
    View                        mFlRemoveBlack;
    @BindView(R.id.tvBlockUser)
    TextView                    mTvBlockUser;
    @BindView(R.id.clRoot)
    CoordinatorLayout           mClRoot;
    @BindView(R.id.abl)
    AppBarLayout                mAbl;
    @BindView(R.id.ctl)
    CollapsingToolbarLayout     mCtl;
    @BindView(R.id.toolbar)
    Toolbar                     mToolbar;
    @BindView(R.id.vpGallery)
    ViewPager                   mVpGallery;
    @BindView(R.id.llVpNav)
    LinearLayout                mLlVpNav;
    @BindView(R.id.tvSoundSignatureEmpty)
    TextView                    mTvSoundSignatureEmpty;
    @BindView(R.id.tvEdit)
    TextView mTvEdit;
    @BindView(R.id.ivMore)
    ImageView                   mIvMore;
    @BindView(R.id.tvBarNickName)
    TextView                    mTvBarNickName;
    @BindView(R.id.tvSoundSignature)
    TextView                    mTvSoundSignature;
    @BindView(R.id.ivSSSign)
    ImageView                   mIvSSign;
    @BindView(R.id.ivSSWave)
    ImageView                   mIvSSWave;
    @BindView(R.id.tvSoundSignature1)
    TextView                    mTvSoundSignature1;
    /**
     * List of recent items; it supports load-more only, and its item callbacks are wired in
     * initListener.
     */
    @BindView(R.id.xlvRecDynamic)
    XRecyclerView               mXlvRecDynamic;
    /**
     * Two-button bar (follow and chat) shown to a viewer who does not follow this user yet;
     * showBottomActionBar chooses between it, the single chat button and the remove-black button.
     */
    @BindView(R.id.llBottomAction)
    LinearLayout                mLlBottomAction;
    /**
     * Overflow panel opened by the more icon; it is animated in and out by showMoreAction and
     * hideMoreAction.
     */
    @BindView(R.id.llOtherAction)
    LinearLayout                mLlOtherAction;
    @BindView(R.id.flAttention)
    FrameLayout                 mFlAttention;
    @BindView(R.id.flChart)
    FrameLayout                 mFlChart;
    @BindView(R.id.flAttentionSingle)
    FrameLayout                 mFlAttentionSingle;
    @BindView(R.id.flChatSingle)
    FrameLayout                 mFlChatSingle;
    @BindView(R.id.flBottomTrans)
    FrameLayout                 mFlBottomTrans;
    @BindView(R.id.cancelAction)
    TextView                    mCancelAction;
    @BindView(R.id.vSplit)
    View                        mVSplit;
    @BindView(R.id.tvAttention)
    TextView                    mTvAttention;
    @BindView(R.id.tvChart)
    TextView                    mTvChart;
    @BindView(R.id.tvAttentionSingle)
    TextView                    mTvAttentionSingle;
    @BindView(R.id.tvChatSingle)
    TextView mTvChatSingle;
    private ProfileGalleryImageAdapter  mAdapterGallery;
    private DynamicAdapter              mAdapterDynamic;
    private NPersonalContract.NPersonalProfileDetailPresenter mPresenter;
    private PersonalProfileDetailViewModel                    mVm;
    /**
     * Profile owner's id, read from the arguments in onCreateView; it is 0 when the key is absent.
     */
    private int                                               mUid;
    private Dialog                      mDialogAttentionBoth;
    private Dialog                      mDialogAttentionSingle;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which also nulls the bound view
     * fields.
     */
    private Unbinder                    unbinder;
    /**
     * Stores the uid under "EX_KEY_UID", the same key onCreateView reads back, so the id is kept
     * when the fragment is recreated from its arguments.
     */
    public static NPersonalProfileDetailFragment getInstance(int uid) {
        NPersonalProfileDetailFragment fragment = new NPersonalProfileDetailFragment();
        Bundle                         bundle   = new Bundle();
        bundle.putInt("EX_KEY_UID", uid);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Holds the throttled click subscription for the edit button; onDestroyView clears it so it
     * does not outlive the views.
     */
    private CompositeSubscription mCS = new CompositeSubscription();

    /**
     * Order matters here: the views must be bound before initBehavior and the adapters touch them,
     * and mPresenter must exist before isSelfProfile is queried and before initListener installs
     * handlers that call it.
     */
    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_npersonal_profile_detail, null);
        // Expects the arguments set by getInstance; a missing uid key falls back to 0.
        mUid = getArguments().getInt("EX_KEY_UID", 0);
        unbinder = ButterKnife.bind(this, view);
        initBehavior();
        // The report and block presenter starts with its own block view hidden; its collect dialog
        // is later opened from onTopicMoreClick.
        mRabPresenter = new ReportAndBlockPresenter(getActivity(), this, true);
        mRabPresenter.hideBlockView();
        mPresenter = new NPersonalProfileDetailPresenterImpl(mUid, this);
        // Edit and more start hidden because only refreshProfile knows whether this is the
        // viewer's own profile or an official account.
        mTvEdit.setVisibility(View.INVISIBLE);
        mIvMore.setVisibility(View.INVISIBLE);
        // Gallery adapter starts with no data; refreshProfile fills it with the photo URLs.
        mVpGallery.setAdapter(mAdapterGallery = new ProfileGalleryImageAdapter(null));
        mXlvRecDynamic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mXlvRecDynamic.setAdapter(mAdapterDynamic = new DynamicAdapter());
        // Only load-more is enabled; pull-to-refresh is off, which is why onRefresh below does
        // nothing.
        mXlvRecDynamic.setLoadingMoreEnabled(true);
        mXlvRecDynamic.setPullRefreshEnabled(false);
        mTvSoundSignatureEmpty.setVisibility(mPresenter.isSelfProfile() ? View.VISIBLE : View.INVISIBLE);
        // The presenter now receives the activity's lifecycle events; onDestroyView removes it
        // again so a recreated view does not register a second observer.
        getActivity().getLifecycle().addObserver(mPresenter);
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens, for example for the report reason field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initListener();
        return view;
    }
    /**
     * Installs a drag callback that refuses every drag, so the app bar cannot be pulled directly
     * by touch. Any exception from the casts or from a null behavior is caught and printed, and
     * the default drag behavior then stays in place.
     */
    private void initBehavior() {
        try {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mXlvRecDynamic.getLayoutParams()).getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is set again on every resume because View.setOnClickListener makes the view
     * clickable again, undoing the setClickable(false) in onSoundSignatureEmptyClick once the user
     * returns from the editor.
     */
    @Override public void onResume() {
        super.onResume();
        mTvSoundSignatureEmpty.setOnClickListener(v -> onSoundSignatureEmptyClick(this, v));
    }
    /**
     * Stops sound signature playback whenever the page leaves the foreground; onDetach and
     * onBackPressed do the same.
     */
    @Override public void onPause() {
        super.onPause();
        mPresenter.stopPlaySoundSignature();
    }
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Wires every click, scroll and list callback; it relies on mPresenter, mAdapterDynamic and
     * the bound views, so it must run at the end of onCreateView.
     */
    void initListener() {
        // throttleFirst lets the first tap through and drops further taps for 2 seconds, so a
        // quick double tap opens the profile editor only once.
        mCS.add(com.jakewharton.rxbinding.view.RxView.clicks(mTvEdit).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(aVoid -> onEditDebouncedClick(this, aVoid)));

        mToolbar.setNavigationOnClickListener(v -> onBackClick(this, v));
        mIvMore.setOnClickListener(v -> onMoreClick(this, v));
        // The gallery gets this listener here, and refreshProfile registers the fragment itself as
        // a second page listener for the dots.
        mVpGallery.addOnPageChangeListener(new VpChangeAdapter());
        mAdapterDynamic.setItemListener(new DynamicAdapter.NoOpDyItemListener());
        mFlAttention.setOnClickListener(v -> onAttentionClick(this, v));
        mFlChart.setOnClickListener(v -> onChartClick(this, v));
        mFlAttentionSingle.setOnClickListener(v -> onAttentionSingleClick(this, v));
        mFlChatSingle.setOnClickListener(v -> onChatSingleClick(this, v));
        mCancelAction.setOnClickListener(v -> onCancelActionClick(this, v));
        mFlRemoveBlack.setOnClickListener(v -> onRemoveBlackClick(this, v));
        mTvRemoveBlack.setOnClickListener(v -> onRemoveBlackMoreClick(this, v));
        mTvCancelAttention.setOnClickListener(v -> onCancelAttentionClick(this, v));
        mTvAddBlack.setOnClickListener(v -> onAddBlackClick(this, v));
        mTvBlockUser.setOnClickListener(v -> onBlockUserClick(this, v));
        mLlOtherAction.setOnClickListener(v -> onOtherActionClick(this, v));

        mXlvRecDynamic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override @SuppressWarnings("EmptyMethod") public void onRefresh() {
                // do nothing
            }
            // Each load-more asks the presenter for the next page; the list is released through
            // updateRvLoadingState once the presenter reports back.
            @Override public void onLoadMore() {
                mPresenter.loadDynamicInfo(true, true);
            }
        });
        // This anonymous listener replaces the one set just above and forwards each list event to
        // a dialog, the presenter or a navigation call.
        mAdapterDynamic.setItemListener(new DynamicAdapter.NoOpDyItemListener() {
            @Override public void onWaveMoreClick(View v, PersonalProfileDetailViewModel.DyActiveBean bean) {
                showSelfWaveOperDialog(bean.mIsCollected, bean.mWaveId, bean.mWaveDur, bean.mWaveName, bean.mIsVisible);
            }

            @Override public void onMonsterClick(View v, String monsterName, String mid) {
                navToMonsterStore(mid);
            }
            @Override public void onAvatarClick(View v, int uid) {
                NavUtils.startProfileSection2(getActivity(), uid);
            }
            // The requested state is the inverse of the current one, so a collected wave is
            // uncollected; the result comes back through showCollectOk.
            @Override public void onCollect(View v, boolean isCollect, int waveId) {
                mPresenter.collectWave(waveId, !isCollect, null);
            }

            // Playing a wave needs a Bluetooth connection first. A connected user either plays the
            // visible wave or gets the "hidden" toast, and a user with no connection gets the
            // connect dialog instead.
            @Override public void onWaveClick(View v, int waveId, int sex, boolean isVisible, int monsterIcon, int waveIcon) {
                if (App.isBleConnected()) {
                    if (isVisible) {
                        mPresenter.loadWaveData(waveId, sex, monsterIcon, waveIcon);
                    } else {
                        ToastUtil.showToast(StringUtils.getFormattedString(R.string.strid_play_replay_record_hidden),
                                App.getAppContext());
                    }
                } else {
                    NPersonalProfileDetailFragment.this.showDialogWithoutMonsterConnect();
                }
            }
            // The tapped view id selects the flag for the topic screen: avatar, content and images
            // pass 0, comment passes 1 and the replay row passes 2. Any other id is ignored.
            @Override public void onTopicItemClick(View v, PersonalProfileDetailViewModel.DyTopicBean bean, int vtRaw) {
                switch (v.getId()) {
                    case R.id.ivAvatar:
                    case R.id.llContent:
                    case R.id.gvTopicImages:
                        navToTopicDetail(bean.id, 0);
                        break;
                    case R.id.tvComment:
                        navToTopicDetail(bean.id, 1);
                        break;
                    case R.id.llViewReplay:
                        navToTopicDetail(bean.id, 2);
                        break;
                    default: break;
                }
            }

            // A null bean opens no dialog.
            @Override public void onTopicDelClick(View v, PersonalProfileDetailViewModel.DyTopicBean bean, int vtRaw) {
                if (bean != null) {
                    showDialogDelTopic(bean.id);
                }
            }
            // A topic already favoured by the viewer only shows a toast, so no second star request
            // is sent.
            @Override public void onTopicFavClick(View v, PersonalProfileDetailViewModel.DyTopicBean bean, int vtRaw) {
                if (bean.self_favour) {
                    showToast(StringUtils.getFormattedString(R.string.strid_forum_common_favour));
                } else {
                    mPresenter.starTopic(bean.id);
                }
            }

            // The numeric topic id is turned into a string by concatenating it with an empty
            // string.
            @Override public void onTopicMoreClick(View v, PersonalProfileDetailViewModel.DyTopicBean bean, int vtRaw) {
                mRabPresenter.showDialogForCollect(vtRaw, "" + bean.id, bean.is_viewer_collect, 1);
            }

            @Override public void onProfileTopicClick(View v) {
                navToSelfTopicList();
            }
            // The fans list opens only on the viewer's own profile; taps on other profiles do
            // nothing.
            @Override public void onProfileFansClick(View v) {
                if (mPresenter.isSelfProfile()) {
                    navToFriendsList();
                }
            }
            @Override public void onProfileWaveClick(View v) {
                navToSelfWaveList();
            }
        });
        // Fades the toolbar in over the last sixth of the collapse range
        mAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Worked example with a scroll range r of 600: the threshold is 500 and range is 100.
            // An absOffset of 550 gives delta 50 and progress 0.5, so the toolbar is white at half
            // alpha. An absOffset of 500 or less gives delta 0, so progress is 0 and the toolbar
            // is invisible. When r is 0, progress is forced to 1.
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int r = appBarLayout.getTotalScrollRange();
                int absOffset = Math.abs(offset);
                // The listener can fire after ButterKnife has unbound the views and nulled this
                // field, so the whole update is skipped then.
                if (mToolbar != null) {
                    float delta = 0;
                    // The absOffset > 0 check keeps delta at 0 when the bar is fully expanded.
                    if (absOffset > r/6f * 5 && absOffset > 0) {
                        delta = absOffset - r/6f * 5;
                    }
                    float range = r / 6f;
                    float progress = r == 0 || range == 0 ? 1 : (delta / range);
                    AppLogger.debugFormat(TAG, "range:{0}=>{1} vs now:{2}->{3}->{4}", absOffset, delta, range, progress, r);
                    if (progress >= 0) {
                        mToolbar.setBackgroundColor(Color.WHITE);
                        mToolbar.setAlpha(progress);
                        mTvBarNickName.setVisibility(View.VISIBLE);
                        mTvEdit.setTextColor(App.getAppContext().getResources().getColor(R.color.comm_black));
                        mIvMore.setImageResource(R.drawable.sis_common_button_more_normal);
                        mToolbar.setNavigationIcon(R.drawable.sis_common_back_normal);
                    } else {
                        mToolbar.setAlpha(1f);
                    }
                    // The two end states override the alpha computed above. Fully collapsed forces
                    // a solid white toolbar with dark icons. Fully expanded (offset 0) forces a
                    // transparent toolbar with white icons and hides the bar nickname, even though
                    // progress was 0 there.
                    if (r == absOffset) {
                        mToolbar.setBackgroundColor(Color.WHITE);
                        mToolbar.setAlpha(1f);
                        mTvBarNickName.setVisibility(View.VISIBLE);
                        mTvEdit.setTextColor(App.getAppContext().getResources().getColor(R.color.comm_black));
                        mIvMore.setImageResource(R.drawable.sis_common_button_more_normal);
                        mToolbar.setNavigationIcon(R.drawable.sis_common_back_normal);
                    } else if (0 == absOffset) {
                        mToolbar.setBackgroundColor(Color.TRANSPARENT);
                        mToolbar.setAlpha(1f);
                        mTvBarNickName.setVisibility(View.INVISIBLE);
                        mIvMore.setImageResource(R.drawable.sis_common_button_more_white);
                        mToolbar.setNavigationIcon(R.drawable.sis_common_white_normal);
                        mTvEdit.setTextColor(App.getAppContext().getResources().getColor(R.color.white));
                    }
                }
            }
        });
    }

    /**
     * Closes the whole host activity rather than popping the fragment.
     */
    static void onBackClick(NPersonalProfileDetailFragment fragment, View v) { fragment.getActivity().finish(); }
    static void onMoreClick(NPersonalProfileDetailFragment fragment, View v) { fragment.showMoreAction(); }
    /**
     * Sends the follow request with the current profile model and then records the follow-button
     * event with the stats helper.
     */
    static void onAttentionClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.mPresenter.addAttention(fragment.mVm);
        UmengStats.reportProfileFollowBtn();
    }
    /**
     * Asks the presenter to load the user for mUid before chatting and records the chat-button
     * event.
     */
    static void onChartClick(NPersonalProfileDetailFragment fragment, View v) {
        AppLogger.debug(TAG, "loadUserProfileAndToChart_1");
        fragment.mPresenter.loadUserProfileAndToChart(fragment.mUid);
        UmengStats.reportProfileChatBtn();
    }
    /**
     * Same follow request as onAttentionClick but without the stats event.
     */
    static void onAttentionSingleClick(NPersonalProfileDetailFragment fragment, View v) { fragment.mPresenter.addAttention(fragment.mVm); }
    static void onChatSingleClick(NPersonalProfileDetailFragment fragment, View v) {
        AppLogger.debug(TAG, "loadUserProfileAndToChart_2");
        fragment.mPresenter.loadUserProfileAndToChart(fragment.mUid);
    }
    /**
     * Overflow panel actions below first close the panel with its slide-out animation and then
     * perform their action.
     */
    static void onCancelActionClick(NPersonalProfileDetailFragment fragment, View v) { fragment.hideMoreAction(); }
    /**
     * The bottom remove-black button acts directly, because it is not inside the overflow panel.
     */
    static void onRemoveBlackClick(NPersonalProfileDetailFragment fragment, View v) {
            fragment.mPresenter.removeBlackList(fragment.mVm);
    }
    static void onRemoveBlackMoreClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.hideMoreAction();
        fragment.mPresenter.removeBlackList(fragment.mVm);
    }
    static void onCancelAttentionClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.hideMoreAction();
        fragment.mPresenter.removeAttention(fragment.mVm);
    }
    static void onAddBlackClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.hideMoreAction();
        fragment.mPresenter.addBlackList(fragment.mVm);
    }
    static void onBlockUserClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.hideMoreAction();
        fragment.showBlockUserDialog();
    }
    /**
     * Tapping the panel area hides it immediately, without the slide-out animation that
     * hideMoreAction plays.
     */
    static void onOtherActionClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.mLlOtherAction.setVisibility(View.GONE);
    }

    private void navToMonsterStore(String monsterStoreId) {
        NavUtils.startMonsterAdopt(getActivity());
    }
    /**
     * Called when playback ends; it restores the play icon and stops the wave animation.
     */
    @Override public void replayOver() {
        animationDrawableStop(mIvSSign, mIvSSWave);
    }
    public void replayAnim() {
        soundAnimationStart(mIvSSign, mIvSSWave);
    }
    /**
     * SCROLL together with EXIT_UNTIL_COLLAPSED lets the collapsing header scroll away until only
     * its collapsed height is left; disableScroll clears the flags so the header stays fixed.
     */
    public void enableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCtl.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mCtl.setLayoutParams(params);
    }
    public void disableScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCtl.getLayoutParams();
        params.setScrollFlags(0);
        mCtl.setLayoutParams(params);
    }
    /**
     * Swaps the signature icon to its playing image, shows the wave view and starts the looping
     * sound animation on it.
     */
    public void soundAnimationStart(ImageView ssSign, ImageView ssWave) {
        if (null != ssSign) {
            ssSign.setImageResource(R.drawable.sis_profile_sound_icon_2);
        }
        if (null != ssWave) {
            ssWave.setVisibility(View.VISIBLE);
        }
        Animation animation = AnimationUtils
                .loadAnimation(getActivity(), R.anim.anim_chat_sound_animation);
        ssWave.startAnimation(animation);
    }
    /**
     * Restores the idle play icon, then clears and hides the wave animation; each view is skipped
     * when it is null.
     */
    public void animationDrawableStop(ImageView ssSign, ImageView ssWave) {
        if (null != ssSign) {
            ssSign.setImageResource(R.drawable.sis_profile_sound_play_normal);
        }
        if (null != ssWave) {
            ssWave.clearAnimation();
            ssWave.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void showDyTopicItemLike(int pos) {
        mAdapterDynamic.updateTopicLikeAnim(pos);
    }
    /**
     * Main binding step for profile data: a null model is ignored entirely. Otherwise the model is
     * kept in mVm for the click handlers, and the toolbar, sound signature, gallery dots, overflow
     * rows and bottom bar are all rebuilt from it.
     */
    @Override public void refreshProfile(final PersonalProfileDetailViewModel vm) {
        if (null != vm) {
            mVm = vm;
            // The listener captures this model, so a later refresh replaces it with one bound to
            // the new data.
            mTvSoundSignature.setOnClickListener(v -> onSoundSignatureClick(this, vm, v));
            // Visibility rules: a non-official self profile shows edit, and a non-official other
            // profile shows more. For official accounts edit is always hidden, more is hidden for
            // an official non-monster account and shown for a monster account, and non-monster
            // accounts relabel the chat button as a message button.
            if (!UserNameModel.isOfficial(vm.type)) {
                if (mPresenter.isSelfProfile()) {
                    mTvEdit.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.INVISIBLE);
                } else {
                    mTvEdit.setVisibility(View.INVISIBLE);
                    mIvMore.setVisibility(View.VISIBLE);
                }
            } else {
                if (!UserNameModel.isMonster(vm.type)) {
                    mTvChatSingle.setText(getString(R.string.strid_common_message));
                }
                mTvEdit.setVisibility(View.INVISIBLE);
                if (UserNameModel.isOfficialNotMonster(vm.type)) {
                    mIvMore.setVisibility(View.INVISIBLE);
                } else if (UserNameModel.isMonster(vm.type)) {
                    mIvMore.setVisibility(View.VISIBLE);
                }
            }

            // Follow and blacklist rows only apply to other users; on the viewer's own profile
            // they keep their layout state. The block row below is shown in both cases.
            if (!mPresenter.isSelfProfile()){
                mTvCancelAttention.setVisibility(vm.meFollowedShe ? View.VISIBLE : View.GONE);
                mVLineCancelAttention.setVisibility(vm.meFollowedShe ? View.VISIBLE : View.GONE);
                mTvRemoveBlack.setVisibility(vm.meBlackedShe ? View.VISIBLE : View.GONE);
                mVLineRemoveBlack.setVisibility(vm.meBlackedShe ? View.VISIBLE : View.GONE);
                mTvAddBlack.setVisibility(!vm.meBlackedShe ? View.VISIBLE : View.GONE);
                mVLineAddBlack.setVisibility(!vm.meBlackedShe ? View.VISIBLE : View.GONE);
            }
            mTvBlockUser.setVisibility(View.VISIBLE);
            mVLineBlockUser.setVisibility(View.VISIBLE);

            mTvBarNickName.setText(null == vm ? "" : vm.getNickNameSafe());
            mTvSoundSignature.setVisibility(vm == null || TextUtils.isEmpty(vm.soundSignatureUrl) ? View.INVISIBLE : View.VISIBLE);
            // The duration is shown with a double-quote seconds mark, for example 12 becomes 12''.
            mTvSoundSignature1.setText(vm.getSoundSignatureDurSeconds() + "''");
            // Any running playback animation is reset because the signature may have changed.
            animationDrawableStop(mIvSSign, mIvSSWave);
            if (TextUtils.isEmpty(vm.soundSignatureUrl)) {
                mTvSoundSignatureEmpty.setVisibility(mPresenter.isSelfProfile() ? View.VISIBLE : View.INVISIBLE);
                mTvSoundSignature.setVisibility(View.INVISIBLE);
                mIvSSign.setVisibility(View.INVISIBLE);
                mTvSoundSignature1.setVisibility(View.INVISIBLE);
            } else {
                mTvSoundSignatureEmpty.setVisibility(View.INVISIBLE);
                mTvSoundSignature.setVisibility(View.VISIBLE);
                mIvSSign.setVisibility(View.VISIBLE);
                mTvSoundSignature1.setVisibility(View.VISIBLE);
            }

            AppLogger.debug(TAG, "getAlbumPhotos:" + NPersonalProfileEditDetailPresenterImpl.joinImageIds(vm.getPhotoUrls()));
            mAdapterGallery.setData(vm.getPhotoUrls());
            // The model's own recent item list is emptied before it goes to the adapter; recent
            // items are delivered separately through refreshRecentContent.
            vm.getDynamicInfos().clear();
            mAdapterDynamic.setData(vm, mPresenter.isSelfProfile());
            // Removing before adding keeps exactly one registration of this fragment, even when
            // refreshProfile runs many times.
            mVpGallery.removeOnPageChangeListener(this);
            mVpGallery.addOnPageChangeListener(this);

            // One dot is built per photo. Each dot is 5.04 dp square with a 4.2 dp left gap after
            // the first, and the current page's dot is 14 dp wide with the selected background.
            // For example, 3 photos on page 0 give widths of 14, 5.04 and 5.04 dp.
            if (!vm.getPhotoUrls().isEmpty()) {
                mLlVpNav.setVisibility(View.VISIBLE);
                mLlVpNav.removeAllViews();
                int bw = (int) DisplayUtil.dpToPx(getResources(), 5.04f);
                for (int i = 0; i < vm.getPhotoUrls().size(); i++) {
                    View v = new View(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bw, bw);
                    if (i > 0) {
                        params.leftMargin = (int) DisplayUtil.dpToPx(getResources(), 4.2f);
                    }
                    params.width = i == mVpGallery.getCurrentItem() ?
                            (int) DisplayUtil.dpToPx(getResources(), 14) : bw;
                    v.setBackgroundResource(i == mVpGallery.getCurrentItem() ?
                            R.drawable.bg_shape_circle_white_selected : R.drawable.bg_shape_circle_white);
                    mLlVpNav.addView(v, params);
                }
            } else {
                mLlVpNav.setVisibility(View.INVISIBLE);
            }
            AppLogger.debugConcat(TAG,
                    "isMeFollowedShe:"+vm.meFollowedShe,
                    "isSheFollowedMe:"+vm.sheFollowedMe);
            // s1 is "not followed by me", s2 is "not blacklisted by me" and s3 is "blacklisted by
            // me"; showBottomActionBar decides what to show from these.
            boolean s1 = !vm.meFollowedShe;
            boolean s2 = vm.meBlackedShe ? false : true;
            boolean s3 = vm.meBlackedShe;
            showBottomActionBar(s1, s2, s3);
        }
    }
    static void onEditDebouncedClick(NPersonalProfileDetailFragment fragment, Void v) { fragment.navToProfileEdit(); }
    /**
     * Clickability is turned off so a second tap cannot open the editor again; onResume turns it
     * back on.
     */
    static void onSoundSignatureEmptyClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.mTvSoundSignatureEmpty.setClickable(false);
        NavUtils.startProfileSection4(fragment.getActivity());
    }
    /**
     * Playback starts only when a signature URL exists, but the play event is reported for every
     * tap on another user's profile.
     */
    static void onSoundSignatureClick(NPersonalProfileDetailFragment fragment,
                                      PersonalProfileDetailViewModel vm, View v) {
        if (vm != null && !TextUtils.isEmpty(vm.soundSignatureUrl)) {
            fragment.replayAnim();
            fragment.mPresenter.playSoundSignature(vm.soundSignatureUrl);
        }
        if (!fragment.mPresenter.isSelfProfile()) {
            UmengStats.reportProfileVoiceSignPlay();
        }
    }
    @Override public void navToPlayBack(byte[] data, int waveId, int sex, int monsterIcon, int waveIcon) {
        NavUtils.startNPlayActivity(getActivity(), data, 3, waveId, true, sex, monsterIcon, waveIcon);
    }
    @Override public void refreshRecentContent(List<PersonalProfileDetailViewModel.DynamicInfo> infos, boolean hasMore) {
        mAdapterDynamic.setData(infos, hasMore);
    }
    /**
     * A blacklisted state wins: s3 forces s1 to false and shows only the remove-black button.
     * Otherwise s1 shows the two-button bar and false shows the single chat button. On the
     * viewer's own profile all bars, including the transparent bottom area, are hidden. Example:
     * s1 true and s3 false gives the bar visible and remove-black hidden.
     */
    @Override public void showBottomActionBar(boolean s1, boolean s2, boolean s3) {
        AppLogger.debugConcat(TAG, "s1,s2,s3", s1, s2, s3);
        if (s3) { s1 = false; }
        mLlBottomAction.setVisibility(View.INVISIBLE);
        mFlAttentionSingle.setVisibility(View.INVISIBLE);
        mFlChatSingle.setVisibility(View.INVISIBLE);
        if (s3) {
            mFlRemoveBlack.setVisibility(View.VISIBLE);
        } else {
            if (s1) {
                mLlBottomAction.setVisibility(View.VISIBLE);
            } else {
                mFlChatSingle.setVisibility(View.VISIBLE);
            }
            mFlRemoveBlack.setVisibility(View.INVISIBLE);
        }
        if (this.mPresenter.isSelfProfile()) {
            mLlBottomAction.setVisibility(View.INVISIBLE);
            mFlAttentionSingle.setVisibility(View.INVISIBLE);
            mFlChatSingle.setVisibility(View.INVISIBLE);
            mFlBottomTrans.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When hide is false, the list's loading state is finished on the UI handler, which lets the
     * presenter call this from any thread.
     */
    @Override public void showRvLoadingIndicator(boolean hide, boolean isLoadingMore) {
        if (!hide) {
            mUiHandler.post(() -> updateRvLoadingState(this, isLoadingMore));
        }
    }
    /**
     * The posted task can run after the views are unbound, so a null list is skipped. Otherwise
     * the load-more or refresh state is ended to match the request.
     */
    static void updateRvLoadingState(NPersonalProfileDetailFragment fragment, boolean isLoadingMore) {
        if (null != fragment.mXlvRecDynamic) {
            if (isLoadingMore) {
                fragment.mXlvRecDynamic.loadMoreComplete();
            } else {
                fragment.mXlvRecDynamic.refreshComplete();
            }
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        mPresenter.stopPlaySoundSignature();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        mPresenter.stopPlaySoundSignature();
    }

    @Override public void navToProfileEdit() {
        AppLogger.debug(TAG, "navToProfileEdit.....");
        NavUtils.startProfileSection3(getActivity());
    }
    @Override public void navToSelfTopicList() {
        NavUtils.startProfileSection5(getActivity(), mUid);
    }
    @Override public void navToSelfWaveList() {
        NavUtils.startProfileSection7(getActivity(), mUid);
    }
    @Override public void navToFriendsList() {
        NavUtils.startProfileSection8(getActivity(), mUid, NPersonalProfileAAFFragment.TYPE_SHOW_FANS);
    }
    @Override public void navToTopicDetail(int topicId, int flag) {
        NavUtils.startTopicWithType(getActivity(), topicId, flag);
    }
    /**
     * With no model or an empty chat id, a "version too low" toast is shown and no chat screen
     * opens.
     */
    @Override public void navToChart(UserNameModel friendModel) {
        if (friendModel == null || TextUtils.isEmpty(friendModel.getHxid())) {
            this.showToast(StringUtils.getFormattedString(R.string.strid_im_chat_version_low_tip));
        } else {
            NavUtils.startChatActivity(getActivity(), friendModel, false);
            AppLogger.debug(TAG, "navToChart:" + friendModel);
        }
    }
    /**
     * The follow toast's flag is true for a mutual follow and false in showAttentionSuccessDialog
     * for a one-way follow.
     */
    @Override public void showAttentionBothDialog() {
        ToastUtil.showFollowToast(true);
    }
    @Override public void showAttentionSuccessDialog() {
        ToastUtil.showFollowToast(false);
    }
    @Override public void showUnAttentionsFailMsg() {
        ToastUtil.showToast(
                StringUtils.getFormattedString(R.string.strid_profile_follows_msg_cancel_attention_fail),
                getActivity());
    }
    /**
     * Only a positive wave id updates the list's collect state, but the toast is always shown,
     * with its text chosen by isCollect.
     */
    @Override public void showCollectOk(int waveId, boolean isCollect) {
        if (waveId > 0) {
            mAdapterDynamic.updateWaveCollectState(waveId, isCollect);
        }
        ToastUtil.showToast(
                StringUtils.getFormattedString(isCollect ?
                        R.string.strid_common_collect_succeed : R.string.strid_common_cancel_collect_succeed_toast),
                App.getAppContext());
    }
    /**
     * Checks the activity first, because the presenter may report after the fragment has been
     * detached.
     */
    @Override public void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Yields for example "NPersonalProfileDetailFragment:Self"; before mPresenter exists it always
     * says "Other".
     */
    @Override public String getUMengPageName() {
        return "NPersonalProfileDetailFragment:" +
                (mPresenter != null && mPresenter.isSelfProfile() ? "Self" : "Other");
    }

    /**
     * Unbinding nulls the view fields, which the null checks in the offset listener and in
     * updateRvLoadingState rely on. Clearing the subscriptions and removing the observer stop
     * callbacks into a dead view.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mCS.clear();
        if (getActivity() != null) { getActivity().getLifecycle().removeObserver(mPresenter); }
    }

    @Override public void removeListViewItem(int pos, int dyId) {
       mAdapterDynamic.removeItem(pos);
    }
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppLogger.debug(TAG, "onPageScrolled..."+positionOffset);
    }
    /**
     * Resizes every dot on each page change: the selected one becomes 14 dp wide with the selected
     * background, and the others return to 5.04 dp.
     */
    @Override public void onPageSelected(int position) {
        for (int i = 0; i < mLlVpNav.getChildCount(); i++) {
            View v = mLlVpNav.getChildAt(i);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) DisplayUtil.dpToPx(getResources(), position == i ? 14 : 5.04f);
            v.setLayoutParams(params);
            v.setBackgroundResource(position == i ?
                    R.drawable.bg_shape_circle_white_selected : R.drawable.bg_shape_circle_white);
        }
    }
    @Override public void onPageScrollStateChanged(int state) { }

    /**
     * Acts only when the panel is visible; the slide-out animation starts and the panel is marked
     * GONE right away.
     */
    private void hideMoreAction() {
        if (mLlOtherAction.getVisibility() == View.VISIBLE) {
            mLlOtherAction.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.umspay_slide_down_out));
            mLlOtherAction.setVisibility(View.GONE);
        }
    }
    /**
     * The panel is made visible before the push-up animation starts, so the animation has
     * something to draw.
     */
    private void showMoreAction() {
        if (mLlOtherAction.getVisibility() != View.VISIBLE) {
            mLlOtherAction.setVisibility(View.VISIBLE);
            mLlOtherAction
                    .startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.umspay_push_up_in));
        }
    }


    /**
     * The report dialog and its reason field are cached after the first show and reused for later
     * reports.
     */
    private Dialog         mReportDialog;
    private EditText       mEtReportReason;
    private ReportAndBlockPresenter mRabPresenter;
    /**
     * The dialog is built once and shown each time. The reason field is looked up and given a
     * 200-character limit watcher only on the first show, so watchers do not pile up. The text is
     * cleared every time, and the keyboard is opened in a posted task after the field has focus.
     */
    private void showBlockUserDialog() {
        if (mReportDialog == null) {
            mReportDialog = DialogFactory.createReportDialog(getActivity(),
                    v -> onReportConfirmClick(this, v));
        }
        mReportDialog.show();
        if (mEtReportReason == null) {
            mEtReportReason = (EditText) mReportDialog.findViewById(R.id.etReportReason);
            mEtReportReason.addTextChangedListener(new LengthLimitWatcher(mEtReportReason, 200));
        }
        mEtReportReason.requestFocus();
        mEtReportReason.setText("");
        mEtReportReason.post(() -> onReportReasonPost(this));
    }

    /**
     * Does nothing if the reason field was never found. Otherwise it dismisses the dialog and
     * sends the report for mUid with the typed reason.
     */
    static void onReportConfirmClick(NPersonalProfileDetailFragment fragment, View v) {
        if (fragment.mEtReportReason != null) {
            DialogFactory.dismissDialog(fragment.mReportDialog);
            fragment.mPresenter.report(fragment.mUid, fragment.mEtReportReason.getText().toString());
        }
    }
    static void onReportReasonPost(NPersonalProfileDetailFragment fragment) {
        // Runs after the posted delay so the field is attached and focused before the keyboard is
        // requested for it.
        DeviceCodeLock.setSoftInputVisible(fragment.getActivity(), fragment.mEtReportReason, true);
    }

    /**
     * Calls showBottomActionBar with s1 set to true, so a non-blacklisted state shows the
     * two-button bar and a blacklisted state shows remove-black. In both cases the cancel-follow
     * row is hidden, and only the add or remove blacklist row is shown.
     */
    @Override public void showBlackUI(boolean isBlackUser) {
        showBottomActionBar(true, false, isBlackUser);
        if (isBlackUser) {
            mTvRemoveBlack.setVisibility(View.VISIBLE);
            mVLineRemoveBlack.setVisibility(View.VISIBLE);
            mTvAddBlack.setVisibility(View.GONE);
            mVLineAddBlack.setVisibility(View.GONE);
            mTvCancelAttention.setVisibility(View.GONE);
            mVLineCancelAttention.setVisibility(View.GONE);
        } else {
            mTvRemoveBlack.setVisibility(View.GONE);
            mVLineRemoveBlack.setVisibility(View.GONE);
            mTvAddBlack.setVisibility(View.VISIBLE);
            mVLineAddBlack.setVisibility(View.VISIBLE);
            mTvCancelAttention.setVisibility(View.GONE);
            mVLineCancelAttention.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other dialogs, this confirm dialog is created fresh on every call. Tapping its
     * content area dismisses it, and confirming asks the presenter to delete the wave before
     * dismissing.
     */
    private void delWaveDialog(int waveId) {
        Dialog dialog = new Dialog(this.getContext(), R.style.MDialog);
        dialog.setContentView(R.layout.dialog);
        dialog.show();
        View wave_del_dia = dialog.findViewById(R.id.wave_del_dia);
        View rl_del_wave = dialog.findViewById(R.id.rl_del_wave);
        View rl_del_wave_quxiao = dialog.findViewById(R.id.rl_del_wave_quxiao);
        wave_del_dia.setVisibility(View.VISIBLE);
        dialog.setCancelable(true);
        dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .setOnClickListener(v -> dismissIfShowing(dialog, v));
        rl_del_wave.setOnClickListener(v -> onDelWaveConfirmClick(this, waveId, dialog, v));
        rl_del_wave_quxiao.setOnClickListener(v -> onDelWaveCancelClick(dialog, v));
    }

    static void dismissIfShowing(Dialog dialog, View v) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static void onDelWaveConfirmClick(NPersonalProfileDetailFragment fragment, int waveId, Dialog dialog, View v) {
        fragment.mPresenter.delSelfWave(waveId);
        dialog.dismiss();
    }
    static void onDelWaveCancelClick(Dialog dialog, View v) { dialog.dismiss(); }

    /**
     * The listeners are rebound on every show so they capture this wave's id, name, length,
     * visibility and collect state. The release row is hidden when App.islanguage is true, and the
     * collect label follows isCollect.
     */
    private void showSelfWaveOperDialog(boolean isCollect, int waveId,
                                        int waveDur, String waveName, boolean isVisible){
        if(mDialogSelfWaveOper==null){
            mDialogSelfWaveOper = new NoPaddingDialog(getActivity(), R.style.MDialog);
            @SuppressLint("InflateParams") View dialogView = View.inflate(getActivity(), R.layout.seftwave_edit_dialog, null);
            // Taps on the dialog's root view outside the buttons dismiss it.
            dialogView.setOnClickListener(v -> onSelfWaveDismissClick(this, v));
            mDialogSelfWaveOper.setContentView(dialogView);
        }
        mDialogSelfWaveOper.show();
        final View tvRelease = mDialogSelfWaveOper.findViewById(R.id.releaseWaveTextView);
        final TextView tvCollect = (TextView) mDialogSelfWaveOper.findViewById(R.id.collectWaveTextView);
        View tvEdit = mDialogSelfWaveOper.findViewById(R.id.editTextView);
        View tvDel = mDialogSelfWaveOper.findViewById(R.id.delTextView);
        View tvCancel = mDialogSelfWaveOper.findViewById(R.id.cancelWaveTextView);
        if(App.islanguage){
            tvRelease.setVisibility(View.GONE);
        }else{
            tvRelease.setVisibility(View.VISIBLE);
        }
        if(!isCollect){
            tvCollect.setText(StringUtils.getFormattedString(R.string.strid_forum_common_collect));
        }else{
            tvCollect.setText(StringUtils.getFormattedString(R.string.strid_forum_common_cancel_collect));
        }
        mDialogSelfWaveOper.setCancelable(true);
        tvRelease.setOnClickListener(v -> onReleaseWaveClick(this, waveId, waveName, waveDur, v));
        tvEdit.setOnClickListener(v -> onEditWaveClick(this, waveId, waveName, isVisible, v));
        tvCollect.setOnClickListener(v -> onCollectWaveClick(this, waveId, isCollect, v));
        tvDel.setOnClickListener(v -> onDelWaveClick(this, waveId, v));
        tvCancel.setOnClickListener(v -> onCancelWaveClick(this, v));
    }

    static void onSelfWaveDismissClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.mDialogSelfWaveOper.dismiss();
    }
    /**
     * Builds a record from the wave's id, name and length and opens the topic editor with it, then
     * records the share event.
     */
    static void onReleaseWaveClick(NPersonalProfileDetailFragment fragment, int waveId, String waveName, int waveDur, View v) {
        if (fragment.mDialogSelfWaveOper != null && fragment.mDialogSelfWaveOper.isShowing()) {
            fragment.mDialogSelfWaveOper.dismiss();
        }
        SeftWaveModel.RecordBean record = new SeftWaveModel.RecordBean();
        record.id = waveId;
        record.record_name = waveName;
        record.record_length = waveDur;
        NavUtils.startTopicEdit(fragment.getActivity(), fragment.getString(R.string.strid_forum_topicedit_xianbai), record);
        UmengStats.reportClickSeftWaveShare(App.getAppContext());
    }

    static void onEditWaveClick(NPersonalProfileDetailFragment fragment, int waveId, String waveName, boolean isVisible, View v) {
        if (fragment.mDialogSelfWaveOper != null && fragment.mDialogSelfWaveOper.isShowing()) {
            fragment.mDialogSelfWaveOper.dismiss();
        }
        NavUtils.startSeftWaveEdit(fragment.getContext(), "" + waveId, waveName, isVisible);
    }
    /**
     * Sends the inverse of the current collect state, just like onCollect in the list listener.
     */
    static void onCollectWaveClick(NPersonalProfileDetailFragment fragment, int waveId, boolean isCollect, View v) {
        if (fragment.mDialogSelfWaveOper != null && fragment.mDialogSelfWaveOper.isShowing()) {
            fragment.mDialogSelfWaveOper.dismiss();
        }
        fragment.mPresenter.collectWave(waveId, !isCollect, null);
    }
    /**
     * The operation dialog closes first, and then the separate delete confirmation opens.
     */
    static void onDelWaveClick(NPersonalProfileDetailFragment fragment, int waveId, View v) {
        if (fragment.mDialogSelfWaveOper != null && fragment.mDialogSelfWaveOper.isShowing()) {
            fragment.mDialogSelfWaveOper.dismiss();
        }
        fragment.delWaveDialog(waveId);
    }
    static void onCancelWaveClick(NPersonalProfileDetailFragment fragment, View v) {
        if (fragment.mDialogSelfWaveOper != null && fragment.mDialogSelfWaveOper.isShowing()) {
            fragment.mDialogSelfWaveOper.dismiss();
        }
    }

    /**
     * The confirm dialog is reused, and its three click targets are rebound on each show so the
     * delete button captures the current topic id.
     */
    private void showDialogDelTopic(int topicId){
        if(mDialogDeleteTopicConfirm==null){
            mDialogDeleteTopicConfirm = new NoPaddingDialog(getActivity(), R.style.MDialog);
            mDialogDeleteTopicConfirm.setContentView(R.layout.sefttopicfragment_del_dialog);
        }
        mDialogDeleteTopicConfirm.show();
        View tvDelete = mDialogDeleteTopicConfirm.findViewById(R.id.delete);
        View tvCancel = mDialogDeleteTopicConfirm.findViewById(R.id.cancel);
        View viewDelete = mDialogDeleteTopicConfirm.findViewById(R.id.delete_view);
        mDialogDeleteTopicConfirm.setCancelable(true);
        viewDelete.setOnClickListener(v -> onDelTopicAreaClick(this, v));
        tvCancel.setOnClickListener(v -> onCancelDelTopicClick(this, v));
        tvDelete.setOnClickListener(v -> onConfirmDelTopicClick(this, topicId, v));
    }
    /**
     * Tapping the dim area around the dialog closes it without deleting anything.
     */
    static void onDelTopicAreaClick(NPersonalProfileDetailFragment fragment, View v) {
        if (fragment.mDialogDeleteTopicConfirm != null
                && fragment.mDialogDeleteTopicConfirm .isShowing()) {
            fragment.mDialogDeleteTopicConfirm .dismiss();
        }
    }
    static void onCancelDelTopicClick(NPersonalProfileDetailFragment fragment, View v) {
        fragment.mDialogDeleteTopicConfirm .dismiss();
    }
    /**
     * Asks the presenter to delete the topic and then closes the confirm dialog.
     */
    static void onConfirmDelTopicClick(NPersonalProfileDetailFragment fragment, int topicId, View v) {
        fragment.mPresenter.delSelfTopic(topicId, 2147483646);
        fragment.mDialogDeleteTopicConfirm .dismiss();
    }
}
