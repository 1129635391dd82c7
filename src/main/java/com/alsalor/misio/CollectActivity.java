/*
 * Shows the user's collected waves and topics as ViewPager pages under two tab labels with a
 * sliding indicator line. onCreate registers with EventBus, binds views and listeners, and then
 * initData builds the fragment list. When App.islanguage is set, that list holds only the wave
 * page and the tab row is hidden. When the network is available, initData also seeds both counts
 * from local database queries. The counts live in wave_count and topic_count, TopicChangeEvent
 * messages set or step them, and upDataTabCount rewrites both labels. Tab clicks and page swipes
 * both go through aniSlide, so the indicator and label styles follow the shown page.
 */
package com.alsalor.misio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.community.database.TopicDao;
import com.alsalor.misio.community.model.TopicListModel;
import com.alsalor.misio.database.SeftWaveDao;
import com.alsalor.misio.event.TopicChangeEvent;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.NetWorkUtil;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.UmengStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    public static final String TAG="CollectActivity";

    private TextView wave_text,topic_text;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments;
    private CollectWaveFragment collectWaveFragment;
    private CollectTopicFragment collectTopicFragment;

    /**
     * One analytics map reused across clicks; each tab click overwrites its single key before
     * reporting.
     */
    Map<String, String> map = new HashMap<>();

    private View view_back;

    private View mVLineTop;
    private View mCl;

    /**
     * Shared ConstraintSet; aniSlide clones it from the live layout each time, so it starts from
     * the current constraints.
     */
    ConstraintSet mCS = new ConstraintSet();

    /**
     * Counts shown in the tab labels. They start at zero until the database or events set them.
     */
    private int wave_count = 0;
    private int topic_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect);
        EventBus.getDefault().register(this);
        initView();
        onClickListener();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initView(){

        mCl = findViewById(R.id.cl);

        mVLineTop = findViewById(R.id.vLineTop);

        view_back = findViewById(R.id.view_back);

        wave_text = (TextView) findViewById(R.id.wave_text);
        topic_text = (TextView) findViewById(R.id.topic_text);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 监听
     */
    private void onClickListener(){
        view_back.setOnClickListener(this);
        wave_text.setOnClickListener(this);
        topic_text.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        fragments=new ArrayList<>();
        collectWaveFragment=new CollectWaveFragment();
        collectTopicFragment=new CollectTopicFragment();

        // With the flag set, the adapter has a single page and the tab row is hidden, so the tabs
        // never select index 1.
        if(App.islanguage){
            fragments.add(collectWaveFragment);
            mCl.setVisibility(View.GONE);
        }else{
            mCl.setVisibility(View.VISIBLE);
            fragments.add(collectWaveFragment);
            fragments.add(collectTopicFragment);
        }
        mViewPager.setAdapter(new MPagerAdapter(getSupportFragmentManager(), fragments));

        // Counts are read only when the network check passes. Otherwise they stay at zero and the
        // labels are not written here.
        if (NetWorkUtil.isNetworkAvailable(this)){
            SeftWaveDao seftWaveDao=new SeftWaveDao(this);
            // Each DAO is opened just for its query and closed right after.
            seftWaveDao.open();
            List collectWave = seftWaveDao.queryByType(2);
            seftWaveDao.close();

            TopicDao topicDao=new TopicDao(this);
            topicDao.open();
            ArrayList<TopicListModel> collectTopicss = topicDao.queryList(4, AccountStore.getUid());
            topicDao.close();

            // A null query result leaves that count at zero instead of failing on size().
            if (collectWave!=null){
                wave_count=collectWave.size();
                updateWaveCount(wave_count);
            }
            if (collectTopicss!=null) {
                topic_count=collectTopicss.size();
                updateTopicCount(topic_count);
            }

            // Rewrites both labels with getString, so each label is set even when its query
            // returned null.
            upDataTabCount();
        }

    }

    /**
     * 更新wave的收藏数
     */
    public void updateWaveCount(int count){
        String countNewReply =  StringUtils.getFormattedString(R.string.strid_profile_info_record) +" "+count;
        wave_text.setText(countNewReply);
    }

    /**
     * 更新话题数
     */
    public void updateTopicCount(int count){
        String countNewReply =  StringUtils.getFormattedString(R.string.strid_profile_info_topic)+" "+count;
        topic_text.setText(countNewReply);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_back:
                finish();
                break;
            case R.id.wave_text:
                map.put("类型","点击话题TAB的次数");
                UmengStats.reportClickCollectListTab(mContext,map);
                // Runs aniSlide directly. If setCurrentItem then changes the page, onPageSelected
                // runs aniSlide again with the same index, which gives the same result.
                aniSlide(0);
                mViewPager.setCurrentItem(0);
            break;
            case R.id.topic_text:
                map.put("类型","点击波形TAB的次数");
                UmengStats.reportClickCollectListTab(mContext,map);
                aniSlide(1);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Keeps the indicator in step when the user swipes instead of tapping a tab.
        aniSlide(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves fragments by position from the list built in initData; the count is that list's size,
     * one or two.
     */
    public class MPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        public MPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments=fragments;
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void upDataTabCount(){
        wave_text.setText(getString(R.string.strid_profile_info_record)
                +" "+wave_count);
        topic_text.setText(getString(R.string.strid_profile_info_topic)
                +" "+topic_count);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicChangeEvent event){
        if("upDataWave".equals(event.action)){
            wave_count = event.waveCount;
        }else if("upDataTopic".equals(event.action)){
            topic_count = event.topicCount;
        }else if("waveAdd".equals(event.action)){
            wave_count++;
        }else if("waveRemove".equals(event.action)){
            wave_count--;
        }else if("topicAdd".equals(event.action)){
            topic_count++;
        }else if("topicRemove".equals(event.action)){
            topic_count--;
        }

        upDataTabCount();
    }

    @Override
    public String getuMengPageName() {
        return TAG;
    }

    /**
     * 将指示线移到选中的标签下并高亮该标签
     */
    public void aniSlide(int i) {

        // An index of 0 anchors the line to the wave label; any other value anchors it to the
        // topic label.
        ConstraintLayout cl = (ConstraintLayout) mVLineTop.getParent();

        mCS.clone((ConstraintLayout) mVLineTop.getParent());

        // Ties both the left and right of the line to the same sides of the chosen label, so the
        // line spans that label.
        mCS.connect(mVLineTop.getId(),ConstraintSet.LEFT,i==0?wave_text.getId():topic_text.getId(),ConstraintSet.LEFT);
        mCS.connect(mVLineTop.getId(),ConstraintSet.RIGHT,i==0?wave_text.getId():topic_text.getId(),ConstraintSet.RIGHT);

        // Must come before applyTo so the constraint change is animated rather than jumping.
        TransitionManager.beginDelayedTransition(cl);
        mCS.applyTo(cl);

        // The selected label gets the opaque color and the larger size. The other label gets the
        // same hue with partial alpha and the smaller size.
        if (i == 0) {
            wave_text.setTextColor(Color.parseColor("#FF5371"));
            wave_text.setTextSize(14.28f);
            topic_text.setTextColor(Color.parseColor("#99FF5371"));
            topic_text.setTextSize(12.6f);
        } else {
            wave_text.setTextColor(Color.parseColor("#99FF5371"));
            wave_text.setTextSize(12.6f);
            topic_text.setTextColor(Color.parseColor("#FF5371"));
            topic_text.setTextSize(14.28f);
        }

    }

}
