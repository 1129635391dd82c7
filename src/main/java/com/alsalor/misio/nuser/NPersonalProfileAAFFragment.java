/*
 * Shows a user's fans and followed users as two pager pages, whose header counts come from the
 * local user table and are reloaded whenever a FollowingEvent is posted. A search mode rearranges
 * the header, shows a search fragment that was hidden in flSearchContent, and passes the typed
 * keyword to it when Enter is released. The shared ConstraintSet mCS is used by both toggleSearch
 * and aniSlide, and each of them re-clones the live layout before editing it. onCreateView must
 * bind views before any listener or event can touch them, and onDestroyView undoes the
 * subscription, binding and EventBus registration.
 */
package com.alsalor.misio.nuser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Guideline;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.view.SelectorImageButton;
import com.alsalor.misio.cope.DeviceCodeLock;
import com.alsalor.misio.database.UserNameDao;
import com.alsalor.misio.event.FollowingEvent;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nuser.adapter.ProfilePagerAdapter;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment is its own page-change listener, so a swipe between pages moves the indicator just
 * as a tab tap does.
 */
public class NPersonalProfileAAFFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.btnBack)
    Button mBtnBack;
    @BindView(R.id.tvBackTitle)
    TextView mTvBackTitle;
    @BindView(R.id.tvRightTitle)
    TextView mTvRightTitle;
    @BindView(R.id.ibSearch)
    ImageView mIbSearch;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.etSearch)
    EditText mEtSearch;
    @BindView(R.id.glVCenter)
    Guideline mGlVCenter;
    Unbinder unbinder;
    @BindView(R.id.tvFans)
    TextView mTvFans;
    @BindView(R.id.tvAttentions)
    TextView mTvAttentions;
    @BindView(R.id.vLine)
    View mVLine;
    @BindView(R.id.vLineTop)
    View mVLineTop;
    @BindView(R.id.vpAaf)
    ViewPager mVpAaf;
    @BindView(R.id.flSearchContent)
    FrameLayout mFlSearchContent;
    @BindView(R.id.sibSearch)
    SelectorImageButton mSib;

    /**
     * Scratch constraint set shared by toggleSearch and aniSlide; cloning first means it always
     * starts from the layout as it stands, not from the other method's last edit.
     */
    ConstraintSet mCS = new ConstraintSet();

    private ProfilePagerAdapter mAdapter;
    private NPersonalProfileAAFSearchFragment mSearchFragment;
    /**
     * True from a search-icon tap until cancel or back; onBackPressed uses it to decide whether
     * back leaves search or leaves the screen.
     */
    private boolean isSearchShowing;
    private Subscription mSearchTextSubscription;

    private int uid;

    public static final String EX_KEY_SHOW_TYPE = "EX_KEY_SHOW_TYPE";
    /**
     * Show types double as pager indexes: fans are added to mFragments first (page 0) and
     * attentions second (page 1).
     */
    public static final int TYPE_SHOW_FANS = 0;
    public static final int TYPE_SHOW_ATTENTIONS = 1;
    private int mShowType = TYPE_SHOW_FANS;


    private List<Fragment> mFragments = new ArrayList<>();


    public static final String TAG = "NPersonalProfileAAFFragment";

    @Override
    public String getUMengPageName() {
        return TAG;
    }


    /**
     * The uid goes under the literal key "EX_KEY_UID", which onCreateView reads back; showType is
     * passed straight to setCurrentItem, so it should be 0 or 1.
     */
    public static NPersonalProfileAAFFragment getInstance(int uid, int showType) {

        NPersonalProfileAAFFragment fragment = new NPersonalProfileAAFFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EX_KEY_UID", uid);
        //Display
        bundle.putInt(EX_KEY_SHOW_TYPE, showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_npersonal_profile_aaf, null);

        unbinder = ButterKnife.bind(this, view);

        mTvBackTitle.setText(getResources().getString(R.string.strid_profile_common_relation_friends));

        uid = getArguments().getInt("EX_KEY_UID");

        //Display
        mShowType = getArguments().getInt(EX_KEY_SHOW_TYPE);

        // mFragments outlives the view, so without clearing a recreated view would append a second
        // fans/attentions pair.
        mFragments.clear();
        mFragments.add(NPersonalProfileFansFragment.getInstance(uid));

        mFragments.add(NPersonalProfileAttentionsFragment.getInstance(uid));

        mAdapter = new ProfilePagerAdapter(getChildFragmentManager(), mFragments);

        mSearchFragment = NPersonalProfileAAFSearchFragment.getInstance();

        // The search fragment is placed through the host activity's fragment manager, not the
        // child manager, and hidden in the same transaction; later show and hide calls go through
        // that same manager.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flSearchContent, mSearchFragment).hide(mSearchFragment).commit();

        mVpAaf.setAdapter(mAdapter);

        // The page-change listener is only added later in initListener, so onPageSelected does not
        // fire here; aniSlide is called explicitly to place the indicator for the starting page.
        mVpAaf.setCurrentItem(mShowType);

        aniSlide(mShowType);

        // Start outside search mode: edit field and cancel hidden, search icon visible.
        mTvCancel.setVisibility(View.INVISIBLE);

        mEtSearch.setVisibility(View.INVISIBLE);

        mIbSearch.setVisibility(View.VISIBLE);

        initListener();

        loadUserProfileInfo();

        // Registered only after views are bound, because onMessageEvent writes into mTvFans and
        // mTvAttentions.
        EventBus.getDefault().register(this);

        return view;
    }


    /**
     * Opens the DAO, looks up uid, and closes it again on every call; if no row exists both header
     * texts stay as they were. Example: 12 followers gives the fans title string, a space, then
     * "12".
     */
    private void loadUserProfileInfo() {
        UserNameDao userNameDao = new UserNameDao(App.getAppContext());
        userNameDao.open();
        UserNameModel user = userNameDao.getById(uid);
        if (user != null) {
            mTvFans.setText(StringUtils.getFormattedString(R.string.strid_profile_info_fans_num_title) + " " + user.getFollowers());
            mTvAttentions.setText(StringUtils.getFormattedString(R.string.strid_profile_tab_profile_follow) + " " + user.getFollowing_users());
        }
        userNameDao.close();

    }

    /**
     * MAIN thread mode is needed because the handler updates TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowingEvent event) {
        loadUserProfileInfo();
    }


    private void initListener() {
        // Emits only after 400 ms without a text change, delivered on the main thread; its sole
        // effect is showing or hiding the clear button, and errors are only printed.
        mSearchTextSubscription = RxTextView.textChanges(mEtSearch)
                .debounce(400L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        text -> onSearchTextChanged(this, text),
                        Throwable::printStackTrace
                );

        mSib.setOnClickListener(v -> onClearSearchClick(this, v));

        mBtnBack.setOnClickListener(v -> onBackClick(this, v));

        mVpAaf.addOnPageChangeListener(this);

        mTvFans.setOnClickListener(v -> onFansTabClick(this, v));

        mTvAttentions.setOnClickListener(v -> onAttentionsTabClick(this, v));

        mIbSearch.setOnClickListener(v -> onSearchIconClick(this, v));

        mTvCancel.setOnClickListener(v -> onSearchCancelClick(this, v));

        // onSearchKeyEvent always returns false, so the EditText still processes every key itself.
        mEtSearch.setOnKeyListener((v, keyCode, event) -> onSearchKeyEvent(this, v, keyCode, event));


    }

    /**
     * INVISIBLE keeps the clear button's space in the layout, unlike the GONE used when clearing.
     */
    static void onSearchTextChanged(NPersonalProfileAAFFragment activity, CharSequence text) {
        if (TextUtils.isEmpty(text.toString())) {
            activity.mSib.setVisibility(View.INVISIBLE);
        } else {
            activity.mSib.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击键盘上的X 清除键盘上的内容
     */
    static void onClearSearchClick(NPersonalProfileAAFFragment activity, View v) {
        // Clearing also fires textChanges, which sets INVISIBLE after the debounce; GONE is set
        // here at once so the button disappears immediately.
        activity.mEtSearch.getText().clear();
        activity.mSib.setVisibility(View.GONE);
    }

    static void onBackClick(NPersonalProfileAAFFragment activity, View v) {
        activity.getActivity().finish();
    }

    static void onFansTabClick(NPersonalProfileAAFFragment activity, View v) {
        // Switches only when the pager has more than one child view attached; setCurrentItem fires
        // onPageSelected only if the page actually changes, so the direct aniSlide call also
        // covers tapping the current tab.
        if (activity.mVpAaf.getChildCount() > 1) {
            activity.mVpAaf.setCurrentItem(0);
            activity.aniSlide(0);
        }
    }

    static void onAttentionsTabClick(NPersonalProfileAAFFragment activity, View v) {
        if (activity.mVpAaf.getChildCount() > 1) {
            activity.mVpAaf.setCurrentItem(1);
            activity.aniSlide(1);
        }
    }

    /**
     * 点击搜索图标弹出键盘 切换样式
     */
    static void onSearchIconClick(NPersonalProfileAAFFragment activity, View v) {
        // Search mode: the pager and back button hide, the edit field and cancel appear, the icon
        // is anchored to the field's left edge and made non-clickable, the search fragment is
        // shown and the keyboard raised.
        activity.isSearchShowing = true;
        activity.mEtSearch.setVisibility(View.VISIBLE);
        activity.mTvCancel.setVisibility(View.VISIBLE);
        activity.mVpAaf.setVisibility(View.INVISIBLE);
        activity.mBtnBack.setVisibility(View.INVISIBLE);
        activity.toggleSearch(true);
        activity.mIbSearch.setImageResource(R.drawable.sis_common_search);
        activity.mIbSearch.setClickable(false);
        activity.getActivity().getSupportFragmentManager().beginTransaction().show(activity.mSearchFragment).commit();
        DeviceCodeLock.setSoftInputVisible(activity.getActivity(), activity.mEtSearch, true);
    }

    static void onSearchCancelClick(NPersonalProfileAAFFragment activity, View v) {
        activity.isSearchShowing = false;
        activity.backFromSearch();
    }


    /**
     * Searches only on an Enter key release with non-empty text; the keyword is passed untrimmed
     * because the search fragment trims it before the request.
     */
    static boolean onSearchKeyEvent(NPersonalProfileAAFFragment activity, View v, int keyCode, KeyEvent event) {
        String keyword = activity.mEtSearch.getText().toString();
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_ENTER
                && activity.mSearchFragment != null
                && !TextUtils.isEmpty(keyword)) {

            hideKeyboard(activity.getActivity(), activity.mEtSearch);
            activity.mSearchFragment.doSearch(keyword, false);
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS asks the IME to hide unless it was opened explicitly by the user.
     */
    public static void hideKeyboard(Activity activity, EditText editText) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbind keeps a pending debounced emission from touching views that
        // unbind is about to null.
        if (mSearchTextSubscription != null) {
            mSearchTextSubscription.unsubscribe();
            mSearchTextSubscription = null;
        }
        unbinder.unbind();
        // Unregistering keeps later FollowingEvents from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    public void navToProfile(int otherId) {
        NavUtils.startProfileSection2(getContext(), otherId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        aniSlide(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * true pins the icon's left side to the edit field's left and drops its right anchor; false
     * pins its right side to the parent's right and drops its left anchor, so the icon is never
     * held between two opposite anchors. No transition is started, so this jump is instant.
     */
    public void toggleSearch(boolean isShow) {

        ConstraintLayout layout = (ConstraintLayout) mVLineTop.getParent();
        mCS.clone(((ConstraintLayout) mVLineTop.getParent()));
        if (isShow) {
            mCS.connect(mIbSearch.getId(), ConstraintSet.LEFT, mEtSearch.getId(), ConstraintSet.LEFT);
            mCS.clear(mIbSearch.getId(), ConstraintSet.RIGHT);
        } else {
            mCS.connect(mIbSearch.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            mCS.clear(mIbSearch.getId(), ConstraintSet.LEFT);
        }

        mCS.applyTo(layout);
    }

    /**
     * Position 0 moves the indicator under the fans tab; any other value moves it under the
     * attentions tab. beginDelayedTransition must come before applyTo so the constraint change
     * animates. The selected tab gets the opaque colour at 14.28 sp and the other gets the
     * translucent variant at 12.6 sp.
     */
    public void aniSlide(int position) {
        ConstraintLayout layout = (ConstraintLayout) mVLineTop.getParent();
        mCS.clone(((ConstraintLayout) mVLineTop.getParent()));
        mCS.connect(mVLineTop.getId(), ConstraintSet.LEFT, position == 0 ? mTvFans.getId() : mTvAttentions.getId(), ConstraintSet.LEFT);
        mCS.connect(mVLineTop.getId(), ConstraintSet.RIGHT, position == 0 ? mTvFans.getId() : mTvAttentions.getId(), ConstraintSet.RIGHT);
        android.support.transition.TransitionManager.beginDelayedTransition(layout);
        mCS.applyTo(layout);
        if (position == 0) {
            mTvFans.setTextColor(Color.parseColor("#FF5371"));
            mTvFans.setTextSize(14.28F);
            mTvAttentions.setTextColor(Color.parseColor("#99FF5371"));
            mTvAttentions.setTextSize(12.6F);
        } else {
            mTvFans.setTextColor(Color.parseColor("#99FF5371"));
            mTvFans.setTextSize(12.6F);
            mTvAttentions.setTextColor(Color.parseColor("#FF5371"));
            mTvAttentions.setTextSize(14.28F);
        }
    }

    /**
     * In search mode back only leaves search; otherwise the base class behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (isSearchShowing) {
            isSearchShowing = false;
            backFromSearch();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isSearchShowing() {
        return isSearchShowing;
    }


    /**
     * Reverses onSearchIconClick, then also hides the search fragment, empties its results and the
     * text, and hides the clear button.
     */
    private void backFromSearch() {

        mTvCancel.setVisibility(View.INVISIBLE);
        mEtSearch.setVisibility(View.INVISIBLE);
        mVpAaf.setVisibility(View.VISIBLE);
        mIbSearch.setClickable(true);
        mBtnBack.setVisibility(View.VISIBLE);
        toggleSearch(false);
        mIbSearch.setImageResource(R.drawable.sis_common_add_personal_normal);
        hideKeyboard(getActivity(), mEtSearch);
        getActivity().getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchFragment.clearResult();
        mEtSearch.setText("");
        mSib.setVisibility(View.GONE);
    }


}
