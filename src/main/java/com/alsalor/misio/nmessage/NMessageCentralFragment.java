/*
 * Shows the message centre: a header of four category entries (follow, interact, accost, system)
 * with badges, above a RecyclerView of message groups supplied by NMessageCentralPresenterImpl.
 * The presenter is registered as a lifecycle observer in onCreateView and unsubscribed in
 * onDestroyView. It delivers a MessageGroup through refreshMessageList, which fills the header
 * through build and the list through the adapter. Category clicks clear the matching unread count
 * on the presenter, then open HistoryNotificationsActivity or NMessageCentralActivity with a
 * NAV_ACTION value, and navToChart starts a chat at most once per resume.
 */
package com.alsalor.misio.nmessage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.community.HistoryNotificationsActivity;
import com.alsalor.misio.model.UserNameModel;
import com.alsalor.misio.nmessage.adapter.RvMsgCentralAdapter;
import com.alsalor.misio.nmessage.presenter.NMessageCentralPresenterImpl;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup;
import com.alsalor.misio.nmessage.viewmodel.MessageGroup.MessageGroupItem;
import com.alsalor.misio.nuser.NPersonalProfileAAFFragment;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.NavUtils;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.view.MsgBadge99View;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class NMessageCentralFragment extends BaseFragment implements NMessageCentralContract.NMessageCentralView {


  public static final String TAG = "NMessageCentralFragment";
  @BindView(R.id.xrv)
  RecyclerView mXrv;
  @BindView(R.id.btnBack)
  View mBtnBack;
  @BindView(R.id.tvBackTitle)
  TextView mTvBackTitle;
  @BindView(R.id.tvRightTitle)
  TextView mTvRightTitle;
  @BindView(R.id.ivService)
  ImageView mIvService;

  private Unbinder unbinder;
  private RvMsgCentralAdapter mAdapter;
  private NMessageCentralContract.NMessageCentralPresenter mPresenter;
  @BindView(R.id.tvMsgFollow)
  TextView mTvMsgFollow;
  @BindView(R.id.tvMsgAccost)
  TextView mTvMsgAccost;
  @BindView(R.id.tvMsgInteract)
  TextView mTvMsgInteract;
  @BindView(R.id.rlMsgInteract)
  ViewGroup mRlMsgInteract;
  @BindView(R.id.tvMsgSystem)
  TextView mTvMsgSystem;
  @BindView(R.id.vBottom)
  View mVBottom;
  @BindView(R.id.tvFollowBadge)
  MsgBadge99View mTvFollowBadge;
  @BindView(R.id.tvAccostBadge)
  MsgBadge99View mTvAccostBadge;
  @BindView(R.id.tvInteractBadge)
  MsgBadge99View mTvInteractBadge;
  @BindView(R.id.tvMsgSystemBadge)
  MsgBadge99View mTvMsgSystemBadge;
  /**
   * Set by navToChart and cleared in onResume, so repeated navToChart calls before the page
   * resumes again start the chat activity only once.
   */
  private boolean isStartChatActivity;
  @BindView(R.id.hsvNoData)
  ScrollView mHsvNoData;

  @Override
  public String getUMengPageName() {
    return TAG;
  }

  public static NMessageCentralFragment getInstance() {
    return new NMessageCentralFragment();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_nmessage_rv_sample, null);

    unbinder = ButterKnife.bind(this, view);
    mXrv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mTvBackTitle.setText(StringUtils.getFormattedString(R.string.strid_forum_msg_title));
    mIvService.setVisibility(View.VISIBLE);
    mIvService.setImageResource(R.drawable.sis_sel_common_message_phonebook);
    mAdapter = new RvMsgCentralAdapter();
    mXrv.setAdapter(mAdapter);
    mPresenter = new NMessageCentralPresenterImpl(this);
    OverScrollDecoratorHelper.setUpOverScroll(mXrv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    OverScrollDecoratorHelper.setUpOverScroll(mHsvNoData);
    // Lets the presenter receive this fragment's lifecycle events, which BasePresenter allows
    // because it extends LifecycleObserver.
    getLifecycle().addObserver(mPresenter);
    initListener();
    return view;
  }

  static void onBackClick(NMessageCentralFragment mTarget, View v) {
    mTarget.getActivity().finish();
  }

  void initListener() {
    mBtnBack.setOnClickListener(v -> onBackClick(this, v));
    mIvService.setOnClickListener(v -> onServiceClick(this, v));
    mAdapter.setItemClickListener((v, pos, item) -> onItemClick(this, v, pos, item));
  }

  static void onServiceClick(NMessageCentralFragment mTarget, View v) {
    // Opens the current account's own profile section with the TYPE_SHOW_FANS type.
    NavUtils.startProfileSection8(mTarget.getActivity(), AccountStore.getUid(), NPersonalProfileAAFFragment.TYPE_SHOW_FANS);
  }


  static void onItemClick(final NMessageCentralFragment mTarget, View v, int pos, MessageGroupItem messageGroupItem) {
    // Uses getUnreadCount as a category code: 0 is follow, 1 interact, 2 accost and 3 system, each
    // handled like the matching header handler below, and accost clears no count. Any other value
    // acts on the tapped child view instead.
    switch (messageGroupItem.getUnreadCount()) {
      case 0:
        mTarget.mPresenter.clearFeedMsgCount();
        mTarget.navToAttentionMsgList();
        break;
      case 1:
        mTarget.mPresenter.clearInteractMsgCount();
        NavUtils.startNMessageCentral(mTarget.getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_INTERACT_LIST);
        break;
      case 2:
        NavUtils.startNMessageCentral(mTarget.getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_ACCOST);
        break;
      case 3:
        mTarget.mPresenter.clearSysMsgCount();
        NavUtils.startNMessageCentral(mTarget.getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_SYS_LIST);
        break;
      default:
        // Other entries react according to the clicked child view
        switch (v.getId()) {
          case R.id.eivIcon:
            // Passes the item's getBadgeCount value as the profile argument.
            NavUtils.startProfileSection2(mTarget.getActivity(), messageGroupItem.getBadgeCount());

            break;
          case R.id.rlContent:
            // Only codes 5 and 6 react to a tap on the row body, passing getBadgeCount and getKind
            // to the presenter; other codes ignore it.
            switch (messageGroupItem.getUnreadCount()) {
              case 5:
              case 6:
                mTarget.mPresenter.loadUserProfileAndToChart(messageGroupItem.getBadgeCount(), messageGroupItem.getKind());
                break;
            }
            break;
          case R.id.btnDel:

            mTarget.mPresenter.delMessageItem(messageGroupItem);

            break;
        }
    }
  }

  private void navToAttentionMsgList() {
    Intent intent = new Intent(getActivity(), HistoryNotificationsActivity.class);
    // Tags the launch with a "history_message" extra for HistoryNotificationsActivity.
    intent.putExtra("history_message", "history_message");
    startActivity(intent);


  }


  @Override
  public void refreshMessageList(MessageGroup userProfileModels) {
    // Header badges come from getItems and the list from the whole group. The no-data view depends
    // only on getOtherItems, so a group with items but an empty otherItems still shows it.
    build(userProfileModels.getItems());
    mAdapter.setVmList(userProfileModels);
    if(userProfileModels.getOtherItems().isEmpty()){
      mHsvNoData.setVisibility(View.VISIBLE);
    }else {
      mHsvNoData.setVisibility(View.GONE);
    }
  }

  @Override
  public void removeItem(MessageGroupItem content) {

  }

  public void refreshMessageItem(int position) {

  }

  @Override
  public void navToChart(UserNameModel target) {
    if (!isStartChatActivity) {
      isStartChatActivity = true;
      NavUtils.startChatActivity(getActivity(), target);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    isStartChatActivity = false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Presenter teardown comes after the views are unbound.
    mPresenter.unSubscribe();
  }

  @Override
  public void closePage() {
    getActivity().finish();
  }

  public void build(List<MessageGroupItem> dataList) {
    // The interact row is shown whatever data arrives.
    mRlMsgInteract.setVisibility(View.VISIBLE);
    // A null list hides all four badges and sets no click listeners.
    if (dataList == null) {
      mTvFollowBadge.setVisibility(View.INVISIBLE);
      mTvAccostBadge.setVisibility(View.INVISIBLE);
      mTvInteractBadge.setVisibility(View.INVISIBLE);
      mTvMsgSystemBadge.setVisibility(View.INVISIBLE);
    } else {
      mTvFollowBadge.setVisibility(View.VISIBLE);
      mTvAccostBadge.setVisibility(View.VISIBLE);
      mTvInteractBadge.setVisibility(View.VISIBLE);
      mTvMsgSystemBadge.setVisibility(View.VISIBLE);
      // Each category code sets its badge and the click listener on its title. A code absent from
      // the list leaves its badge visible from the step above, and this call gives its title no
      // listener.
      for (MessageGroupItem messageGroupItem : dataList) {
        switch (messageGroupItem.getUnreadCount()) {
          case 0:
            mTvFollowBadge.showJustBadge();
            mTvFollowBadge.setVisibility(messageGroupItem.isClickable() ? View.VISIBLE : View.INVISIBLE);
            mTvMsgFollow.setOnClickListener(v -> onFollowClick(this, v));
            break;
          case 1:
            // Interact alone shows a number, taken from getPriority: 3 shows 3, and zero or below
            // hides the badge. The other three categories show a plain badge only when isClickable
            // is true.
            if (messageGroupItem.getPriority() > 0) {
              mTvInteractBadge.setVisibility(View.VISIBLE);
              mTvInteractBadge.setBadgeNum(messageGroupItem.getPriority());
            } else {
              mTvInteractBadge.setVisibility(View.INVISIBLE);
            }
            mTvMsgInteract.setOnClickListener(v -> onInteractClick(this, v));
            break;
          case 2:
            mTvAccostBadge.showJustBadge();
            mTvAccostBadge.setVisibility(messageGroupItem.isClickable() ? View.VISIBLE : View.INVISIBLE);
            mTvMsgAccost.setOnClickListener(v -> onAccostClick(this, v));
            break;
          case 3:
            mTvMsgSystemBadge.showJustBadge();
            mTvMsgSystemBadge.setVisibility(messageGroupItem.isClickable() ? View.VISIBLE : View.INVISIBLE);
            mTvMsgSystem.setOnClickListener(v -> onSystemClick(this, v));
            break;
        }
      }
    }
  }

  /**
   * These header handlers repeat the matching category cases of onItemClick, so a change in one
   * should be made in both.
   */
  static void onFollowClick(NMessageCentralFragment mTarget, View v) {
    mTarget.mPresenter.clearFeedMsgCount();
    mTarget.navToAttentionMsgList();
  }

  static void onInteractClick(NMessageCentralFragment mTarget, View v) {
    mTarget.mPresenter.clearInteractMsgCount();
    NavUtils.startNMessageCentral(mTarget.getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_INTERACT_LIST);
  }

  static void onAccostClick(NMessageCentralFragment mTarget, View v) {
    NavUtils.startNMessageCentral(mTarget.getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_ACCOST);
  }

  static void onSystemClick(NMessageCentralFragment mTarget, View v) {
    mTarget.mPresenter.clearSysMsgCount();
    NavUtils.startNMessageCentral(mTarget.getActivity(), NMessageCentralActivity.NAV_ACTION_TO_MESSAGE_SYS_LIST);
  }

}
