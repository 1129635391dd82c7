/*
 * Hosts the quick match screen: it inflates the layout, binds the views, places a
 * QuickMatchFragment in the container and keeps the screen awake while it exists. Flip events from
 * EventBus arrive on the main thread and go to whichever FlipListener was set last as a boolean.
 * The back button walks the fragment back through its sections before leaving. In the shown code
 * the motion service is started only by startFlipDetectService, and onDestroy stops it.
 */
package com.alsalor.misio.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsalor.misio.R;
import com.alsalor.misio.basic.BaseActivity;
import com.alsalor.misio.event.FlipEvent;
import com.alsalor.misio.service.MotionControlService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickMatchActivity
    extends BaseActivity
{
    public static final String TAG = "QuickMatchActivity";

    @BindView(R.id.btnBack)
    Button mBtnBack;
    @BindView(R.id.ivBg1)
    ImageView mIvBg1;
    @BindView(R.id.ivBg2)
    ImageView mIvBg2;

    QuickMatchFragment mQmf;

    @Override protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The flag is cleared again in onDestroy, so the screen is kept on only while this
        // activity exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_quick_match_layout);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Binding must follow setContentView so the ids resolve, and initListener must follow
        // binding because it uses mBtnBack.
        ButterKnife.bind(this);
        initListener();

        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // mQmf is assigned inline as the fragment is committed; onBackPressed dereferences it
        // without a null check, so it must be set before any back press.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl,
            mQmf = QuickMatchFragment.newInstance()).commit();
    }

    private void initListener()
    {
        mBtnBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Only one listener is kept: each set call replaces the previous one, and setting null turns
     * the relaying off.
     */
    private QuickMatchActivity.FlipListener mFlipListener;

    public void setFlipListener(final QuickMatchActivity.FlipListener flipListener)
    {
        mFlipListener = flipListener;
    }

    public interface FlipListener
    {
        void flipBack(boolean flipBack);
    }

    public void startFlipDetectService()
    {
        startService(new Intent(mContext, MotionControlService.class));
    }

    void animShowBg(final int showIndex, final boolean isUp)
    {
    }

    @Override public void onBackPressed()
    {
        // While the fragment still has sections to go back through, back moves one section back
        // and the activity stays open; otherwise the fragment's previous state is cleared before
        // the normal back handling closes the screen.
        if (mQmf.hasSections()) {
            mQmf.showPreSection();
            animShowBg(mQmf.getShowIndex(), false);
        } else {
            mQmf.clearPreState();
            super.onBackPressed();
        }
    }

    /**
     * Only type 1 is acted on: value 2 sends flipBack(false) and value 3 sends flipBack(true). Any
     * other type or value is dropped, as is any event that arrives while no listener is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(FlipEvent e)
    {
        switch (e.type) {
            case 1:
                switch (e.value) {
                    case 2:
                        if (mFlipListener != null) {
                            mFlipListener.flipBack(false);
                        }
                        break;
                    case 3:
                        if (mFlipListener != null) {
                            mFlipListener.flipBack(true);
                        }
                        break;
                }
                break;
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        stopFlipService();
    }

    private void stopFlipService()
    {
        stopService(new Intent(this, MotionControlService.class));
    }

    @Override public String getuMengPageName()
    {
        return TAG;
    }
}
