/*
 * Builds the difference between two recorded play frames as a mode-change event plus a list of
 * per-touch began, moved and ended events. initWithFrameFrom stores both frames and runs
 * buildEvent once; the getters then expose the result, which the motor controller's setFrameEvent
 * consumes. A missing frame is treated as Touch mode with no touches, so a null from frame turns
 * every touch in the to frame into a Began event, and a null to frame ends all of them.
 */
package com.alsalor.ext.pbplayer.parser;

import com.alsalor.ext.PBPlayFrameOuterClass;
import com.alsalor.ext.PBPlayModeEventOuterClass;
import com.alsalor.ext.PBPlayModeOuterClass;
import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.ext.PBTouchOuterClass;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayGameFrameEvent {
    public static final String TAG = "PlayGameFrameEvent";
    private PBPlayFrameOuterClass.PBPlayFrame mFromFrame;
    private PBPlayFrameOuterClass.PBPlayFrame mToFrame;
    private PBPlayModeEventOuterClass.PBPlayModeEvent mModeEvent;
    private List<PBTouchEventOuterClass.PBTouchEvent> mTouchEvent;
    private boolean isRePlay = false;


    public PlayGameFrameEvent() {
        mTouchEvent = new ArrayList<>();
    }

    /**
     * isRePlay forces a mode event even when both frames share a mode, because mModeEvent is still
     * null on a fresh instance. The stored frames stay as passed, null included, while the
     * substitutes exist only inside buildEvent.
     */
    public static PlayGameFrameEvent initWithFrameFrom(PBPlayFrameOuterClass.PBPlayFrame fromFrame,
            PBPlayFrameOuterClass.PBPlayFrame toFrame, boolean isRePlay) {
        PlayGameFrameEvent event = new PlayGameFrameEvent();
        event.isRePlay = isRePlay;
        event.mFromFrame = fromFrame;
        event.mToFrame = toFrame;
        event.buildEvent();
        return event;
    }

    private void buildEvent() {
        // 事件合成

        // 最终的from 和to
        PBPlayFrameOuterClass.PBPlayFrame from = mFromFrame;
        if (from == null) {
            PBPlayModeOuterClass.PBPlayMode.Builder builder = PBPlayModeOuterClass.PBPlayMode.newBuilder();
            builder.setMode(PBPlayModeOuterClass.PBPlayMode.Mode.Touch);
            PBPlayFrameOuterClass.PBPlayFrame.Builder fromFrameBuilder = PBPlayFrameOuterClass.PBPlayFrame.newBuilder();
            fromFrameBuilder.setPlayMode(builder.build());
            from = fromFrameBuilder.build();
        }

        PBPlayFrameOuterClass.PBPlayFrame to = mToFrame;
        if (to == null) {
            PBPlayModeOuterClass.PBPlayMode.Builder builder = PBPlayModeOuterClass.PBPlayMode.newBuilder();
            builder.setMode(PBPlayModeOuterClass.PBPlayMode.Mode.Touch);
            PBPlayFrameOuterClass.PBPlayFrame.Builder fromFrameBuilder = PBPlayFrameOuterClass.PBPlayFrame.newBuilder();
            fromFrameBuilder.setPlayMode(builder.build());
            to = fromFrameBuilder.build();
        }

        if (from.getPlayMode().getMode() != to.getPlayMode().getMode() || (mModeEvent == null && isRePlay)) {
            PBPlayModeEventOuterClass.PBPlayModeEvent.Builder builder =
                    PBPlayModeEventOuterClass.PBPlayModeEvent.newBuilder();
            builder.setOldPlayMode(from.getPlayMode());
            builder.setNewPlayMode(to.getPlayMode());
            mModeEvent = builder.build();
        }

        // 事件变更
        Map<Integer, PBTouchOuterClass.PBTouch> touchMap = new LinkedHashMap<>();
        Set<Integer> fromTouches = new HashSet<>();
        Set<Integer> toTouches = new HashSet<>();

        for (PBTouchOuterClass.PBTouch PBTouch : from.getTouchesList()) {
            int id = PBTouch.getId();
            touchMap.put(id, PBTouch);
            fromTouches.add(id);
        }

        for (PBTouchOuterClass.PBTouch PBTouch : to.getTouchesList()) {
            int id = PBTouch.getId();
            touchMap.put(id, PBTouch);
            toTouches.add(id);
        }

        // Example: from {1, 2} and to {2, 3} yield Ended 1, Moved 2 with its to-frame point, and
        // Began 3. A shared id gets Moved even if its point did not change.
        for (Integer id : touchMap.keySet()) {
            if (fromTouches.contains(id) && toTouches.contains(id)) {
                // 变更
                PBTouchEventOuterClass.PBTouchEvent.Builder PBTouchEvent =
                        PBTouchEventOuterClass.PBTouchEvent.newBuilder();
                PBTouchEvent.setType(PBTouchEventOuterClass.PBTouchEvent.TouchEventType.TouchEventMoved);
                PBTouchEvent.setTouch(touchMap.get(id));
                mTouchEvent.add(PBTouchEvent.build());
            } else if (fromTouches.contains(id)) {
                // 结束
                PBTouchEventOuterClass.PBTouchEvent.Builder PBTouchEvent =
                        PBTouchEventOuterClass.PBTouchEvent.newBuilder();
                PBTouchEvent.setType(PBTouchEventOuterClass.PBTouchEvent.TouchEventType.TouchEventEnded);
                PBTouchEvent.setTouch(touchMap.get(id));
                mTouchEvent.add(PBTouchEvent.build());
            } else if (toTouches.contains(id)) {
                // 开始
                PBTouchEventOuterClass.PBTouchEvent.Builder PBTouchEvent =
                        PBTouchEventOuterClass.PBTouchEvent.newBuilder();
                PBTouchEvent.setType(PBTouchEventOuterClass.PBTouchEvent.TouchEventType.TuochEventBegan);
                PBTouchEvent.setTouch(touchMap.get(id));
                mTouchEvent.add(PBTouchEvent.build());
            }
        }
    }

    public PBPlayFrameOuterClass.PBPlayFrame getFromFrame() {
        return mFromFrame;
    }

    public PBPlayFrameOuterClass.PBPlayFrame getToFrame() {
        return mToFrame;
    }

    public PBPlayModeEventOuterClass.PBPlayModeEvent getModeEvent() {
        return mModeEvent;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<PBTouchEventOuterClass.PBTouchEvent> getTouchEvent() {
        return mTouchEvent;
    }

    @Override
    public String toString() {
        return "PlayGameFrameEvent{" +
                "mFromFrame=" + mFromFrame +
                ", mToFrame=" + mToFrame +
                ", mModeEvent=" + mModeEvent +
                ", mTouchEvent=" + mTouchEvent +
                '}';
    }
}
