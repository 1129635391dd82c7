/*
 * A FrameLayout that loads a recorded play file and drives playback through a controller that
 * calls back into it. Loading reads the file or asset fully, inflates it, parses it into playData,
 * hands that to the controller and sizes the motor controller from the recorded window; start,
 * pause and stop only forward to the controller. On each frame update the controller passes a
 * frame event, which goes to the motor controller before it is stepped by one frame period. The
 * view registers itself as the controller's listener during construction.
 */
package com.alsalor.ext.pbplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alsalor.ext.pbplayer.controller.PbPlayerController;
import com.alsalor.ext.pbplayer.controller.PbPlayerControllerImpl;
import com.alsalor.ext.pbplayer.parser.PlayData;
import com.alsalor.ext.pbplayer.parser.PlayDataImpl;
import com.alsalor.ext.pbplayer.parser.PlayDataMotorController;
import com.alsalor.ext.pbplayer.parser.PlayDataMotorControllerImpl;
import com.alsalor.ext.pbplayer.parser.PlayGameFrameEvent;
import com.alsalor.ext.pbplayer.utils.LogUtils;
import com.alsalor.ext.pbplayer.utils.ZLibUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;

public class PbPlayActiveView extends FrameLayout implements PbPlayerController.ControllerListener {

    public static final String TAG = "PbPlayActiveView";

    private PbPlayerController pbPlayerController = new PbPlayerControllerImpl();

    private PlayDataMotorController motorController = new PlayDataMotorControllerImpl();
    private PlayData playData = new PlayDataImpl();

    public PbPlayActiveView(Context context) {
        this(context, null);
    }

    public PbPlayActiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PbPlayActiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Runs on every constructor path, since all of them delegate to the three-argument one.
        pbPlayerController.setControllerListener(this);
    }

    public void initData(File file) {
        // A fresh instance on each call, unlike initDataInAssets, which reuses the current
        // playData.
        playData = new PlayDataImpl();
        try {
            // toByteArray closes the file stream; on IOException only a stack trace is printed,
            // and the controller is still given playData without the file's contents.
            playData.initWithV0V1Data(ZLibUtils.decompress(ZLibUtils.toByteArray(new FileInputStream(file))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        pbPlayerController.initWithData(playData);
        motorController.initWithWindowWidth(playData.getWindowWidth(), playData.getWindowHeight());
    }

    public void initDataInAssets(String filename) {
        try {
            playData.initWithV0V1Data(ZLibUtils.decompress(ZLibUtils.toByteArray(getContext().getAssets().open(filename))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        pbPlayerController.initWithData(playData);
        motorController.initWithWindowWidth(playData.getWindowWidth(), playData.getWindowHeight());
    }

    public void playBackStart() {
        pbPlayerController.start();
    }

    public void playBackPause() {
        pbPlayerController.pause();
    }

    public void playBackStop() {
        pbPlayerController.stop();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchBegin();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove();
                break;
            case MotionEvent.ACTION_UP:
                touchEnd();
                break;
            case MotionEvent.ACTION_CANCEL:
                touchCancel();
                break;
            default:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void touchBegin() {

    }

    public void touchMove() {

    }

    public void touchEnd() {

    }

    public void touchCancel() {

    }

    @Override
    public void onPlayUpdate(PlayGameFrameEvent gameFrameEvent) {
        motorController.setFrameEvent(gameFrameEvent);
        // The step is one frame period at the recorded rate, e.g. fps 30 gives about 0.0333;
        // because 1f forces float division, fps 0 yields Infinity rather than an exception.
        Log.d(TAG, MessageFormat.format("onUpdate...{0}", motorController.update(1f / playData.getFps())));
    }

    @Override
    public void onPlayStart() {
        LogUtils.d(TAG, "onPlayStart");
    }

    @Override
    public void onPlayStop() {
        LogUtils.d(TAG, "onPlayStop");
    }

    @Override
    public void onPlayPause() {
        LogUtils.d(TAG, "onPlayPause");
    }

    @Override
    public void onPlayFinish() {
        LogUtils.d(TAG, "onPlayFinish");
    }
}
