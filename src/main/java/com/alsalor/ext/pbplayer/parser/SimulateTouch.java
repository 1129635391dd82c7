/*
 * Base for generators of synthetic touch input, with helpers that build protobuf points, touches
 * and touch events. Subclasses return the events for an index through touchEventAtIndex.
 * endTouchEvent turns the ids in touchIds into end events. PBVec2sCreate interpolates between two
 * point lists, so a touch can be moved between positions over several steps.
 */
package com.alsalor.ext.pbplayer.parser;

import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.ext.PBTouchOuterClass;
import com.alsalor.ext.PBVec2OuterClass;

import java.util.ArrayList;
import java.util.List;

public abstract class SimulateTouch {
    /**
     * Default window dimensions; these protected fields can be overwritten by subclasses.
     */
    protected float windowWidth = 1242;
    protected float windowHeight = 2208;

    abstract protected List<PBTouchEventOuterClass.PBTouchEvent> touchEventAtIndex(int index);

    protected List<Integer> touchIds = new ArrayList<>();

    /**
     * Emits one Ended event per id in touchIds, each at (0, 0); touchIds itself is left unchanged,
     * and an empty list gives no events.
     */
    protected List<PBTouchEventOuterClass.PBTouchEvent> endTouchEvent() {
        List<PBTouchEventOuterClass.PBTouchEvent> res = new ArrayList<>();
        for (Integer touctId : touchIds) {
            PBTouchEventOuterClass.PBTouchEvent touchEvent = PBTouchEventCreate(PBTouchEventOuterClass.PBTouchEvent.TouchEventType.TouchEventEnded, touctId, 0, 0);
            res.add(touchEvent);
        }
        return res;
    }

    static PBVec2OuterClass.PBVec2 PBVec2Create(float x, float y) {
        return PBVec2OuterClass.PBVec2.newBuilder().setX(x).setY(y).build();
    }

    static PBTouchOuterClass.PBTouch PBTouchCreate(int touchId, float x, float y) {
        PBVec2OuterClass.PBVec2 point = PBVec2Create(x, y);
        return PBTouchOuterClass.PBTouch.newBuilder().setId(touchId).setPoint(point).build();
    }

    static PBTouchEventOuterClass.PBTouchEvent PBTouchEventCreate(PBTouchEventOuterClass.PBTouchEvent.TouchEventType touchType, int touchId, float x, float y) {
        PBTouchOuterClass.PBTouch touch = PBTouchCreate(touchId, x, y);
        return PBTouchEventOuterClass.PBTouchEvent.newBuilder().setType(touchType).setTouch(touch).build();
    }

    static List<PBVec2OuterClass.PBVec2> PBVec2sCreate(List<PBVec2OuterClass.PBVec2> from, List<PBVec2OuterClass.PBVec2> to, float progress) {
        List<PBVec2OuterClass.PBVec2> res = new ArrayList<>();
        // Linear interpolation per index: from (0, 0) to (100, 50) at progress 0.25 gives (25,
        // 12.5), progress 0 returns the from points and 1 the to points; the loop runs over from,
        // so to needs at least as many entries.
        for (int i = 0; i < from.size(); i++) {
            PBVec2OuterClass.PBVec2 point0 = from.get(i);
            PBVec2OuterClass.PBVec2 point1 = to.get(i);
            float x = point0.getX() + (point1.getX() - point0.getX()) * progress;
            float y = point0.getY() + (point1.getY() - point0.getY()) * progress;
            PBVec2OuterClass.PBVec2 point = PBVec2Create(x, y);
            res.add(point);
        }
        return res;
    }

    static List<PBTouchEventOuterClass.PBTouchEvent> PBTouchEventsCreate(PBTouchEventOuterClass.PBTouchEvent.TouchEventType touchType, List<Integer> touchIds, List<PBVec2OuterClass.PBVec2> points) {
        List<PBTouchEventOuterClass.PBTouchEvent> touchEvents = new ArrayList<>();
        // Pairs ids and points by position, so points needs at least as many entries as touchIds.
        for (int i = 0; i < touchIds.size(); i++) {
            PBTouchEventOuterClass.PBTouchEvent touchEvent = PBTouchEventCreate(touchType, touchIds.get(i), points.get(i).getX(), points.get(i).getY());
            touchEvents.add(touchEvent);
        }
        return touchEvents;
    }

}
