/*
 * Hosts the community screen as a two-page ViewPager, with the featured page at index 0 and the
 * plaza page at index 1, and listens for one broadcast action while alive. onCreateView inflates
 * the layout, recovers both child fragments from saved state when present, builds the pager in
 * initView, registers the receiver and starts the notification timer. onSaveInstanceState stores
 * each child that is currently added, so the next onCreateView reuses those instances instead of
 * creating new ones. onDestroy cancels any timer and unregisters the receiver.
 */
package com.alsalor.misio.ncommunity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsalor.misio.HomeActivity;
import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseFragment;
import com.alsalor.misio.nuser.adapter.ProfilePagerAdapter;
import com.alsalor.misio.util.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 社区 Fragment
 */

public class NCommunityFragment extends BaseFragment {
      private View parentView;
      /**
       * Pager order is featured first, then plaza. The list is rebuilt on every initView call.
       */
      List<Fragment> fragments;
      ProfilePagerAdapter mAdapter;

      private NCommunityFeaturedFragment nCommunityFeaturedFragment;
      private NCommunityPlazaFragment nCommunityPlazaFragment;

      /**
       * Action string the receiver is registered for. It is public so senders can use the same
       * value.
       */
      public final static String ACTION_MESSAGE = "notification_message";
      /**
       * Takes effect only if set before initView runs, because that is the only place it is added
       * to the pager.
       */
      private ViewPager.OnPageChangeListener onPageChangeListener;
      ViewPager mViewPager;

      @Override
      @Nullable
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            parentView = inflater.inflate(R.layout.ncommunity,container,false);
            // The same keys as in onSaveInstanceState are used, so the pager reuses instances the
            // child fragment manager already restored rather than adding duplicates.
            if (savedInstanceState!=null){
                  nCommunityFeaturedFragment = (NCommunityFeaturedFragment) getChildFragmentManager()
                          .getFragment(savedInstanceState,"nCommunityFeaturedFragment");
                  nCommunityPlazaFragment = (NCommunityPlazaFragment) getChildFragmentManager()
                          .getFragment(savedInstanceState,"nCommunityPlazaFragment");
            }

            initView();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_MESSAGE);
            // Registered on the hosting activity. The matching unregister is in onDestroy.
            getActivity().registerReceiver(mBroadcastReceiver, filter);
            startNotificationTimer();
            return parentView;
      }

      @Override
      public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
      }

      public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
            this.onPageChangeListener = onPageChangeListener;
      }

      public List<Fragment> getFragments() {
            return fragments;
      }

      private void initView() {
            mViewPager = (ViewPager) parentView.findViewById(R.id.ViewPager);
            fragments = new ArrayList<Fragment>();
            // A child is created only when none was restored from saved state.
            if (nCommunityFeaturedFragment==null){
                  nCommunityFeaturedFragment = new NCommunityFeaturedFragment();
            }
            if (nCommunityPlazaFragment==null){
                  nCommunityPlazaFragment = new NCommunityPlazaFragment();
            }
            fragments.add(nCommunityFeaturedFragment);
            fragments.add(nCommunityPlazaFragment);
            // Using the child fragment manager nests the pages under this fragment, which is what
            // lets putFragment and getFragment save and find them.
            mAdapter = new ProfilePagerAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapter);
            if (onPageChangeListener!=null){
                  mViewPager.addOnPageChangeListener(onPageChangeListener);
            }
      }

      /**
       * If the view is not built yet, initView runs first. initView reads parentView, so calling
       * this before onCreateView throws a NullPointerException.
       */
      public void setCurrentItem(int index){
            if (mViewPager!=null)
                  mViewPager.setCurrentItem(index);
            else {
                  initView();
                  mViewPager.setCurrentItem(index);
            }
      }

      @Override
      public void onDestroy() {
            super.onDestroy();
            stopNotificationTimer();
            // getActivity can be null once the fragment is detached, and then unregistering is
            // skipped.
            if (getActivity()!=null)
                  getActivity().unregisterReceiver(mBroadcastReceiver);
      }

      private Timer mHeartTimer;

      private TimerTask mHeartTimerTask;

      public void startNotificationTimer() {
      }

      /**
       * Cancels the task before the timer and clears both references. Any exception is printed
       * rather than rethrown.
       */
      private void stopNotificationTimer(){
            try {
                  if (mHeartTimerTask != null) {
                        mHeartTimerTask.cancel();
                        mHeartTimerTask = null;
                  }

                  if (mHeartTimer != null) {
                        mHeartTimer.cancel();
                        mHeartTimer = null;
                  }
            }catch (Exception e){
                  e.printStackTrace();
            }
      }

      public void notificationsCountTask() {
      }

      @Override
      public String getUMengPageName() {
            return "NCommunityFragment";
      }

      @Override
      public void onDestroyView() {
            super.onDestroyView();
            AppLogger.error("fragment","onDestroyView");
      }
      @Override
      public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // putFragment only accepts fragments currently added to the manager, hence the isAdded
            // checks.
            if (nCommunityFeaturedFragment!=null&&nCommunityFeaturedFragment.isAdded()) {
                  getChildFragmentManager().putFragment(outState, "nCommunityFeaturedFragment", nCommunityFeaturedFragment);
            }
            if (nCommunityPlazaFragment!=null&&nCommunityPlazaFragment.isAdded()){
                  getChildFragmentManager().putFragment(outState,"nCommunityPlazaFragment",nCommunityPlazaFragment);
            }
      }

      //监听接受消息
      private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                  String action = intent.getAction();
                  if (action.equals(NCommunityFragment.ACTION_MESSAGE)){
                        // Other actions are ignored, and nothing runs once the activity is gone or
                        // finishing. The cast assumes the host is HomeActivity, and the fetched
                        // message is discarded while errors are only printed.
                        if (getActivity()!=null&&!getActivity().isFinishing()){
                              ((HomeActivity)getActivity()).getNotifyMessageObservable()
                                      .subscribe(msg -> {}, Throwable::printStackTrace);
                        }
                  }
            }
      };
}
