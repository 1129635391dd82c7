/*
 * A singleton registry maps play-mode numbers 1–9 to scripted multi-touch generators and turns a
 * frame counter into screen-space touch events. mode() looks up the generator for a mode and asks
 * it for the events of frame index. It then rebuilds every event with its point passed through a
 * PointTransform built from that generator's window size and the caller's screenSize. endMode()
 * asks the same generator for its closing events. Generators keep their instances between calls,
 * and SimulateTouch8_8 carries a value from one frame to a later one, so frames are meant to be
 * requested in increasing order.
 */
package com.alsalor.ext.pbplayer.parser;

import android.graphics.Point;
import android.graphics.PointF;

import com.alsalor.ext.PBPlayModeOuterClass.PBPlayMode;
import com.alsalor.ext.PBTouchEventOuterClass.PBTouchEvent;
import com.alsalor.ext.PBTouchOuterClass.PBTouch;
import com.alsalor.ext.PBVec2OuterClass.PBVec2;
import com.alsalor.ext.pbplayer.parser.bean.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SimulateTouchManager {
    public static final String TAG = "SimulateTouchManager";

    /**
     * Created eagerly when the class loads, so getInstance() never returns null and every caller
     * shares the same generator instances.
     */
    private static final SimulateTouchManager instance = new SimulateTouchManager();

    /**
     * Keyed by mode number; init() fills keys 1–8 with SimulateTouch8_1 to SimulateTouch8_8 and
     * key 9 with SimulateTouchHigh.
     */
    private Map<Integer, SimulateTouch> simulateTouches;

    public static SimulateTouchManager getInstance() {
        return instance;
    }

    /**
     * The map must exist before init() runs, because init() writes into it.
     */
    private SimulateTouchManager() {
        simulateTouches = new HashMap<>();
        init();
    }

    /**
     * HashMap.put replaces any existing key, so calling this again swaps every generator for a
     * fresh instance and drops state such as SimulateTouch8_8's chosen point set. Returns this so
     * a call can be chained.
     */
    public SimulateTouchManager init() {
        SimulateTouch simulateTouch = new SimulateTouch8_1();
        simulateTouches.put(1, simulateTouch);
        simulateTouch = new SimulateTouch8_2();
        simulateTouches.put(2, simulateTouch);
        simulateTouch = new SimulateTouch8_3();
        simulateTouches.put(3, simulateTouch);
        simulateTouch = new SimulateTouch8_4();
        simulateTouches.put(4, simulateTouch);
        simulateTouch = new SimulateTouch8_5();
        simulateTouches.put(5, simulateTouch);
        simulateTouch = new SimulateTouch8_6();
        simulateTouches.put(6, simulateTouch);
        simulateTouch = new SimulateTouch8_7();
        simulateTouches.put(7, simulateTouch);
        simulateTouch = new SimulateTouch8_8();
        simulateTouches.put(8, simulateTouch);
        simulateTouch = new SimulateTouchHigh();
        simulateTouches.put(9, simulateTouch);

        return this;
    }
    /**
     * Returns null when no generator is registered for the mode's number. Returns an empty list
     * when the generator yields null for this frame, as most non-key frames of the tap and swipe
     * scripts do. Otherwise returns one rebuilt event per generated event, in the same order.
     */
    public List<PBTouchEvent> mode(PBPlayMode.Mode mode, int index, Size screenSize) {
        List<PBTouchEvent> eventsTransform = null;
        // The enum's number is the lookup key, e.g. a mode whose number is 9 selects
        // SimulateTouchHigh.
        SimulateTouch simulateTouch = simulateTouches.get(mode.getNumber());
        if (simulateTouch != null) {
            List<PBTouchEvent> events = simulateTouch.touchEventAtIndex(index);
            eventsTransform = new ArrayList<>();
            // The source size comes from the generator's own windowWidth and windowHeight, so its
            // hard-coded coordinates are in that window's space and only the target size varies
            // per call.
            PointTransform transform = new PointTransform().initWithSrcSize(new Size(simulateTouch.windowWidth, simulateTouch.windowHeight), screenSize);
            if (events != null) {
                Iterator<PBTouchEvent> iterator = events.iterator();
                while (iterator.hasNext()) {
                    PBTouchEvent event = iterator.next();
                    // Copying the original event keeps every field, and only the touch point is
                    // replaced below.
                    PBTouchEvent.Builder newEventBuilder = PBTouchEvent.newBuilder(event);
                    newEventBuilder.setType(event.getType());
                    if (event.getTouch() != null) {
                        if (event.getTouch().getPoint() != null) {
                            // The float coordinates are wrapped in a PointF so transformFromSrc
                            // can map them. The mapped x and y then go into a new PBVec2.
                            PointF newPoint = transform.transformFromSrc(new PointF(event.getTouch().getPoint().getX(),
                                    event.getTouch().getPoint().getY()));
                            PBVec2.Builder newPointBuilder = PBVec2.newBuilder();
                            newPointBuilder.setX(newPoint.x);
                            newPointBuilder.setY(newPoint.y);
                            // Building from the original touch keeps its id and other fields, so
                            // only the position changes.
                            newEventBuilder.setTouch(PBTouch.newBuilder(event.getTouch()).setPoint(newPointBuilder));
                        }
                    }
                    eventsTransform.add(newEventBuilder.build());
                }
            }
        }
        return eventsTransform;
    }
    /**
     * Moves four fingers together along one shared path. Each finger's position is its own start
     * point plus the same offset taken from highTouchPoints, so the fingers keep their spacing
     * while they move.
     */
    static class SimulateTouchHigh extends SimulateTouch {
        private List<PBVec2> startPoints;
        private List<PBVec2> path;

        /**
         * Holds 72 points, first and last equal. The constructor skips element 0, and element 17,
         * (653, 311), is the origin that every path offset is measured from.
         */
        static Point[] highTouchPoints = {
                new Point(625, 1911),
                new Point(713, 1708),
                new Point(567, 1614),
                new Point(445, 1419),
                new Point(739, 1493),
                new Point(883, 1431),
                new Point(668, 1321),
                new Point(516, 1193),
                new Point(724, 1130),
                new Point(833, 1038),
                new Point(535, 962),
                new Point(350, 833),
                new Point(593, 713),
                new Point(670, 619),
                new Point(506, 539),
                new Point(431, 457),
                new Point(532, 358),
                new Point(653, 311),
                new Point(532, 361),
                new Point(532, 361),
                new Point(358, 500), // 最左点 2
                new Point(510, 565),
                new Point(844, 610), // 最右点 4
                new Point(725, 700),
                new Point(436, 756), // 最左点 6
                new Point(563, 892),
                new Point(833, 1042), // 最右点 8
                new Point(729, 1280),
                new Point(440, 1190), // 最左点 10
                new Point(574, 1342),
                new Point(834, 1430), // 最右点 12
                new Point(744, 1496),
                new Point(568, 1522),
                new Point(630, 1620),
                new Point(725, 1705), // 最右点 16
                new Point(630, 1910),
                new Point(618, 1838),
                new Point(480, 1760), // 最左点 19
                new Point(533, 1670),
                new Point(744, 1558), // 最右点 21
                new Point(664, 1510),
                new Point(414, 1416), // 最左点 23
                new Point(500, 1318),
                new Point(876, 1186), // 最右点 25
                new Point(700, 1053),
                new Point(368, 939),  // 最左点 27
                new Point(504, 848),
                new Point(794, 772), // 最右点 29
                new Point(667, 680),
                new Point(462, 570), // 最左点 31
                new Point(482, 497),
                new Point(735, 385),
                new Point(728, 325),
                new Point(657, 304), // 向上最高点 35 第一个180°
                new Point(728, 325),
                new Point(696, 351),
                new Point(657, 396),
                new Point(491, 456),
                new Point(382, 538),
                new Point(712, 629),
                new Point(834, 753), // 最右点 42
                new Point(547, 851),
                new Point(423, 962),
                new Point(694, 1051),
                new Point(738, 1179),
                new Point(560, 1282),
                new Point(475, 1370),
                new Point(857, 1567), // 最右点 49
                new Point(583, 1698),
                new Point(502, 1760), // 最左点 51
                new Point(677, 1823),
                new Point(625, 1911),
        };

        /**
         * Four touches with ids 0–3. Each start point is written as a value times two, e.g. the
         * first is (296, 240).
         */
        public SimulateTouchHigh() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);
            touchIds.add(3);
            startPoints = new ArrayList<>();

            startPoints.add(PBVec2Create(148 * 2, 120 * 2));
            startPoints.add(PBVec2Create(234 * 2, 157.5f * 2));
            startPoints.add(PBVec2Create(356 * 2, 153 * 2));
            startPoints.add(PBVec2Create(477 * 2, 127 * 2));

            path = new ArrayList<>();
            // The loop starts at 1, so path holds 71 offsets. path[i-1] is highTouchPoints[i]
            // minus (653, 311), e.g. path[0] = (625-653, 1911-311) = (-28, 1600).
            int size = highTouchPoints.length;
            Point initTouchPoint = highTouchPoints[17];
            for (int i = 1; i < size; i ++) {
                Point point = highTouchPoints[i];
                float x = point.x - initTouchPoint.x;
                float y = point.y - initTouchPoint.y;
                path.add(PBVec2Create(x, y));
            }
        }

        /**
         * Frame 0 presses all four fingers at their start points. Every later frame is a Moved
         * event that repeats over the 71 path offsets.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events;
            if (runTime == 0) {
                events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, startPoints);
            } else {
                // The path repeats every 71 frames. For example, runTime 1 gives path[1] =
                // (567-653, 1614-311) = (-86, 1303), so finger 0 goes to (210, 1543). runTime 17
                // picks path[17], the offset of highTouchPoints[18], and runTime 16 picks the zero
                // offset, which puts every finger back on its start point.
                int index = runTime % path.size();
                List<PBVec2> vec2s = new ArrayList<>();
                int touchIdSize = touchIds.size();
                for (int i = 0; i < touchIdSize; i ++) {
                    PBVec2 initVec2 = startPoints.get(i);
                    PBVec2 vec2 = path.get(index);
                    // All fingers add the same offset, so on every Moved frame each finger's
                    // distance from the others equals that between their start points.
                    vec2s.add(PBVec2Create(initVec2.getX() + vec2.getX(), initVec2.getY() + vec2.getY()));
                }
                events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventMoved, touchIds, vec2s);
            }

            return events;
        }
    }
    /**
     * Looks up the generator by the message's mode value rather than by an enum, and returns null
     * when nothing is registered for it. No point transform is applied here, unlike in mode().
     */
    public List<PBTouchEvent> endMode(PBPlayMode mode) {
        final SimulateTouch simulateTouch = simulateTouches.get(mode.getModeValue());
        if (simulateTouch != null) {
            return simulateTouch.endTouchEvent();
        }
        return null;
    }

    /**
     * Taps three fingers at once on one of four fixed three-point layouts, picking a new layout at
     * random for each tap.
     */
    static class SimulateTouch8_8 extends SimulateTouch {
        private List<List<PBVec2>> points;
        /**
         * Written on the press frame and read back on the release frame, so the release lands at
         * the same points as the press. Before any press it holds the default 0.
         */
        private int pointsIndex;

        SimulateTouch8_8() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);

            points = new ArrayList<>();
            List<PBVec2> point = new ArrayList<>();
            point.add(PBVec2Create(601, 508));
            point.add(PBVec2Create(290, 926));
            point.add(PBVec2Create(836, 1241));

            points.add(point);
            point = new ArrayList<>();
            point.add(PBVec2Create(212, 914));
            point.add(PBVec2Create(778, 682));
            point.add(PBVec2Create(608, 1448));

            points.add(point);
            point = new ArrayList<>();
            point.add(PBVec2Create(396, 995));
            point.add(PBVec2Create(336, 1546));
            point.add(PBVec2Create(949, 1398));

            points.add(point);
            point = new ArrayList<>();
            point.add(PBVec2Create(422, 890));
            point.add(PBVec2Create(379, 1438));
            point.add(PBVec2Create(945, 1218));

            points.add(point);
        }

        /**
         * Cycles every six frames: frame 0 presses, frame 3 releases, and frames 1, 2, 4 and 5
         * return null.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events = null;
            switch (runTime % 6) {
                case 0:// 点击下
                {
                    // Math.random() * 100 lies in [0, 100), so taking the remainder by the list
                    // size (4) and truncating gives 0–3. For example, 57.3 % 4 = 1.3, which
                    // selects layout 1.
                    pointsIndex = (int)(Math.random() * 100 % points.size());
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, points.get(pointsIndex));
                }
                break;
                case 3://点击上
                {
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, points.get(pointsIndex));
                }
                break;
            }
            return events;
        }
    }

    /**
     * A 70-frame cycle of four-finger gestures: five quick taps on rows that step 100 px down,
     * then a slow drag of all four fingers 1000 px down.
     */
    static class SimulateTouch8_7 extends SimulateTouch {
        private List<PBVec2> touchPoints1;
        private List<PBVec2> touchPoints2;
        private List<PBVec2> touchPoints3;
        private List<PBVec2> touchPoints4;
        private List<PBVec2> touchPoints5;
        private List<PBVec2> touchPoints6Begins;
        private List<PBVec2> touchPoints6Ends;

        /**
         * Each later row repeats touchPoints1 shifted down by a further 100 px, so the ids keep
         * the same left-to-right order of x values on every row.
         */
        SimulateTouch8_7() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);
            touchIds.add(3);

            touchPoints1 = new ArrayList<>();
            touchPoints1.add(PBVec2Create(529, 473));
            touchPoints1.add(PBVec2Create(774, 434));
            touchPoints1.add(PBVec2Create(304, 407));
            touchPoints1.add(PBVec2Create(962, 370));

            touchPoints2 = new ArrayList<>();
            touchPoints2.add(PBVec2Create(529, 473 + 100));
            touchPoints2.add(PBVec2Create(774, 434 + 100));
            touchPoints2.add(PBVec2Create(304, 407 + 100));
            touchPoints2.add(PBVec2Create(962, 100 + 370));

            touchPoints3 = new ArrayList<>();
            touchPoints3.add(PBVec2Create(529, 473 + 200));
            touchPoints3.add(PBVec2Create(774, 434 + 200));
            touchPoints3.add(PBVec2Create(304, 407 + 200));
            touchPoints3.add(PBVec2Create(962, 200 + 370));

            touchPoints4 = new ArrayList<>();
            touchPoints4.add(PBVec2Create(529, 473 + 300));
            touchPoints4.add(PBVec2Create(774, 434 + 300));
            touchPoints4.add(PBVec2Create(304, 407 + 300));
            touchPoints4.add(PBVec2Create(962, 300 + 370));

            touchPoints5 = new ArrayList<>();
            touchPoints5.add(PBVec2Create(529, 473 + 400));
            touchPoints5.add(PBVec2Create(774, 434 + 400));
            touchPoints5.add(PBVec2Create(304, 407 + 400));
            touchPoints5.add(PBVec2Create(962, 400 + 370));

            touchPoints6Begins = new ArrayList<>();
            touchPoints6Begins.add(PBVec2Create(529, 473 + 500));
            touchPoints6Begins.add(PBVec2Create(774, 434 + 500));
            touchPoints6Begins.add(PBVec2Create(304, 407 + 500));
            touchPoints6Begins.add(PBVec2Create(962, 500 + 370));

            touchPoints6Ends = new ArrayList<>();
            touchPoints6Ends.add(PBVec2Create(529, 473 + 1500));
            touchPoints6Ends.add(PBVec2Create(774, 434 + 1500));
            touchPoints6Ends.add(PBVec2Create(304, 407 + 1500));
            touchPoints6Ends.add(PBVec2Create(962, 1500 + 370));
        }

        /**
         * In each of the first five 6-frame blocks, frame 0 of the block presses and frame 3
         * releases. All other frames of those blocks return null. For example, runTime 75 gives 75
         * % 70 = 5, which is a null frame, and runTime 146 gives 6, which presses on row two.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events = null;
            if (runTime % 70 < 6) {
                switch (runTime % 70) {
                    case 0:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touchPoints1);
                        break;
                    case 3:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touchPoints1);
                        break;
                }
            } else if (runTime % 70 < 12) {
                switch (runTime % 70 - 6) {
                    case 0:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touchPoints2);
                        break;
                    case 3:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touchPoints2);
                        break;
                }
            } else if (runTime % 70 < 18) {
                switch (runTime % 70 - 12) {
                    case 0:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touchPoints3);
                        break;
                    case 3:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touchPoints3);
                        break;
                }
            } else if (runTime % 70 < 24) {
                switch (runTime % 70 - 18) {
                    case 0:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touchPoints4);
                        break;
                    case 3:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touchPoints4);
                        break;
                }
            } else if (runTime % 70 < 30) {
                switch (runTime % 70 - 24) {
                    case 0:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touchPoints5);
                        break;
                    case 3:
                        events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touchPoints5);
                        break;
                }
            } else if (runTime % 70 <= 70) {
                if (runTime % 70 - 30 == 0) {
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touchPoints6Begins);
                } else if (runTime % 70 - 30 < 30) {
                    List<PBVec2> vec2s = PBVec2sCreate(touchPoints6Begins, touchPoints6Ends, (runTime % 70 - 30) / 30.0f);
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventMoved, touchIds, vec2s);
                } else if (runTime % 70 - 30 == 30) {
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touchPoints6Ends);
                }
            }
            return events;
        }
    }

    /**
     * A 100-frame cycle of three-finger gestures: three taps on rows that move upward, then a long
     * upward drag.
     */
    static class SimulateTouch8_6 extends SimulateTouch {
        private List<PBVec2> touch1Points;
        private List<PBVec2> touch2Points;
        private List<PBVec2> touch3Points;
        private List<PBVec2> touch4Begins;
        private List<PBVec2> touch4Ends;
        SimulateTouch8_6() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);

            touch1Points = new ArrayList<>();
            touch1Points.add(PBVec2Create(293, 1740));
            touch1Points.add(PBVec2Create(637, 1921));
            touch1Points.add(PBVec2Create(987, 1801));

            touch2Points = new ArrayList<>();
            touch2Points.add(PBVec2Create(320, 1519));
            touch2Points.add(PBVec2Create(665, 1721));
            touch2Points.add(PBVec2Create(1021, 1594));

            touch3Points = new ArrayList<>();
            touch3Points.add(PBVec2Create(341, 1268));
            touch3Points.add(PBVec2Create(682, 1468));
            touch3Points.add(PBVec2Create(1018, 1354));

            touch4Begins = new ArrayList<>();
            touch4Begins.add(PBVec2Create(334, 1030));
            touch4Begins.add(PBVec2Create(676, 1234));
            touch4Begins.add(PBVec2Create(1024, 1124));

            touch4Ends = new ArrayList<>();
            touch4Ends.add(PBVec2Create(346, 413));
            touch4Ends.add(PBVec2Create(687, 599));
            touch4Ends.add(PBVec2Create(1025, 484));
        }

        /**
         * Each of the first three 20-frame blocks presses at its frame 0 and releases at frame 10.
         * The drag starts at frame 60, moves on frames 61–89 with fraction (k)/30 where k =
         * runTime % 100 - 60, and releases at frame 90. Frames 91–99 return null. For example,
         * runTime 75 passes 15/30 = 0.5.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events = null;
            if (runTime % 100 < 20){
                switch (runTime % 100) {
                    case 0: events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touch1Points); break;
                    case 10: events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touch1Points); break;
                }
            } else if (runTime % 100 < 40) {
                switch (runTime % 100 - 20) {
                    case 0: events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touch2Points); break;
                    case 10: events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touch2Points); break;
                }
            } else if (runTime % 100 < 60) {
                switch (runTime % 100 - 40) {
                    case 0: events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touch3Points); break;
                    case 10: events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touch3Points); break;
                }
            } else {
                if (runTime % 100 - 60 == 0) {
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, touch4Begins);
                } else if (runTime % 100 - 60 < 30) {
                    List<PBVec2> vec2s = PBVec2sCreate(touch4Begins, touch4Ends, (runTime % 100 - 60) / 30.0f);
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventMoved, touchIds, vec2s);
                } else if (runTime % 100 - 60 == 30) {
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, touch4Ends);
                }
            }
            return events;
        }
    }

    /**
     * Turns three fingers around three fixed centres, each finger keeping the distance from its
     * start point to its centre.
     */
    static class SimulateTouch8_5 extends SimulateTouch {

        private List<PBVec2> centers;
        private List<PBVec2> begins;
        /**
         * Radians added per frame. 42 × 0.14959966 ≈ 6.2832, about 2π, so each finger goes once
         * around its circle in about 42 frames.
         */
        private float angularVeclocity;
        SimulateTouch8_5() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);

            centers = new ArrayList<>();
            begins = new ArrayList<>();

            centers.add(PBVec2Create(661, 1522));
            centers.add(PBVec2Create(571, 1104));
            centers.add(PBVec2Create(661, 662));

            begins.add(PBVec2Create(351, 1522));
            begins.add(PBVec2Create(221, 1104));
            begins.add(PBVec2Create(351, 662));

            angularVeclocity = 0.14959966F;
        }

        /**
         * Frame 0 presses at the start points. Every later frame gives one Moved event per finger,
         * and no script frame here releases the fingers.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events;
            if (runTime == 0) {
                events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, begins);
            } else {
                events = new ArrayList<>();
                for (int id = 0; id < touchIds.size(); id++) {
                    PBVec2 begin = begins.get(id);
                    PBVec2 center = centers.get(id);
                    // Angle and radius are recomputed from the start point on every call, so the
                    // position depends only on runTime and not on earlier calls. For finger 0,
                    // (351-661, 1522-1522) = (-310, 0) gives angle π and radius 310.
                    float x1 = begin.getX() - center.getX();
                    float y1 = begin.getY() - center.getY();

                    float a = (float) Math.atan2(y1, x1);
                    float radius = (float) Math.sqrt(x1 * x1 + y1 * y1);
                    // For example, runTime 21 gives b ≈ π + 21 × 0.1496 ≈ 2π, so finger 0 sits at
                    // (661 + 310, 1522) = (971, 1522), opposite its start.
                    float b = a + runTime * angularVeclocity;

                    float x = center.getX() + radius * (float) Math.cos(b);
                    float y = center.getY() + radius * (float) Math.sin(b);
                    // Events are assembled here rather than through PBTouchEventsCreate, pairing
                    // the id from touchIds with the point at the same list index.
                    PBTouchEvent.Builder builder = PBTouchEvent.newBuilder();
                    builder.setType(PBTouchEvent.TouchEventType.TouchEventMoved);
                    PBTouch.Builder touchBuilder = PBTouch.newBuilder();
                    touchBuilder.setId(touchIds.get(id));
                    touchBuilder.setPoint(PBVec2Create(x, y));
                    builder.setTouch(touchBuilder);
                    events.add(builder.build());
                }
            }
            return events;
        }
    }

    /**
     * Four fingers drag between two fixed point lists, first from p1s to p2s and then back, over a
     * 78-frame cycle.
     */
    static class SimulateTouch8_4 extends SimulateTouch {
        private List<PBVec2> p1s;
        private List<PBVec2> p2s;
        SimulateTouch8_4() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);
            touchIds.add(3);
            p1s = new ArrayList<>();
            p1s.add(PBVec2Create(248, 1485));
            p1s.add(PBVec2Create(496, 1786));
            p1s.add(PBVec2Create(744, 1701));
            p1s.add(PBVec2Create(992, 1485));
            p2s = new ArrayList<>();
            p2s.add(PBVec2Create(248, 312));
            p2s.add(PBVec2Create(496, 587));
            p2s.add(PBVec2Create(744, 445));
            p2s.add(PBVec2Create(992, 312));
        }

        /**
         * The first half-cycle (frames 0–38) presses at p1s on frame 0. It moves on frames 1–23
         * with fraction k/24 and releases at p2s on frame 24. Frames 25–38 return null. For
         * example, runTime 12 passes 0.5.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events = null;
            if (runTime % 78 < 39) {
                if (runTime % 78 == 0) { // 点击下
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, p1s);
                }
                else if (runTime % 78 < 24) { // move
                    List<PBVec2> vec2s = PBVec2sCreate(p1s, p2s, (runTime % 78) / 24.0f);
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventMoved, touchIds, vec2s);
                }
                else if (runTime % 78 == 24) // 点击上
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, p2s);
                }
            else {
                // The second half-cycle mirrors the first from p2s back to p1s, with k = runTime %
                // 78 - 39. For example, runTime 51 passes 12/24 = 0.5, and frames 64–77 return
                // null.
                if (runTime % 78 - 39 == 0) {
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TuochEventBegan, touchIds, p2s);
                } else if (runTime % 78 - 39 < 24) {
                    List<PBVec2> vec2s = PBVec2sCreate(p2s, p1s, (runTime % 78 - 39) / 24.0f);
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventMoved, touchIds, vec2s);
                } else if (runTime % 78 - 39 == 24) { // 点击上
                    events = PBTouchEventsCreate(PBTouchEvent.TouchEventType.TouchEventEnded, touchIds, p1s);
                }
            }
            return events;
        }
    }

    /**
     * Three fingers slide back and forth between p1s and p2s, one event per finger on every frame
     * and with no release event.
     */
    static class SimulateTouch8_3 extends SimulateTouch {
        private List<PBVec2> p1s;
        private List<PBVec2> p2s;
        SimulateTouch8_3() {
            touchIds.add(0);
            touchIds.add(1);
            touchIds.add(2);

            p1s = new ArrayList<>();
            p2s = new ArrayList<>();

            p1s.add(PBVec2Create(296, 1485));
            p1s.add(PBVec2Create(604, 1786));
            p1s.add(PBVec2Create(979, 1701));
            p2s.add(PBVec2Create(340, 312));
            p2s.add(PBVec2Create(657, 587));
            p2s.add(PBVec2Create(1011, 445));
        }

        /**
         * Every frame returns exactly one event per touch id, so the list is never null or empty.
         * Lists are indexed by loop position, so p1s and p2s need at least as many entries as
         * touchIds.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events = new ArrayList<>();

            for (int touchId = 0; touchId < touchIds.size(); touchId ++) {
                PBTouchEvent.Builder builder = PBTouchEvent.newBuilder();
                int touchIdIndex = touchIds.get(touchId);
                PBVec2 p1 = p1s.get(touchId);
                PBVec2 p2 = p2s.get(touchId);
                if (runTime == 0) {
                    builder.setType(PBTouchEvent.TouchEventType.TuochEventBegan);
                    builder.setTouch(PBTouchCreate(touchIdIndex, p1.getX(), p1.getY()));
                }
                else {
                    // A 60-frame triangle wave: positions 0–29 move from p1 toward p2, and 30–59
                    // move back. Position 30 is exactly p2, and position 0 of the next cycle is
                    // exactly p1 again.
                    int runMinute = runTime % 60;

                    float offsetX = p2.getX() - p1.getX();
                    float offsetY = p2.getY() - p1.getY();

                    float currentX;
                    float currentY;
                    if (runMinute < 30) {
                        currentX = p1.getX() + offsetX * runMinute / 30;
                        currentY = p1.getY() + runMinute * offsetY / 30;
                    } else {
                        currentX = offsetX * (30 - runMinute) / 30 + p2.getX();
                        currentY = p2.getY() + (30 - runMinute) * offsetY / 30;
                    }

                    builder.setType(PBTouchEvent.TouchEventType.TouchEventMoved);
                    builder.setTouch(PBTouchCreate(touchIdIndex, currentX, currentY));
                }
                events.add(builder.build());
            }
            return events;
        }
    }

    /**
     * Does the same as SimulateTouch8_3 with two fingers: one Began on frame 0, then a Moved event
     * per finger on every later frame following a 60-frame back-and-forth.
     */
    static class SimulateTouch8_2 extends SimulateTouch {
        private List<PBVec2> p1s;
        private List<PBVec2> p2s;
        SimulateTouch8_2() {
            touchIds.add(0);
            touchIds.add(1);

            p1s = new ArrayList<>();
            p2s = new ArrayList<>();

            p1s.add(PBVec2Create(418, 1745));
            p1s.add(PBVec2Create(908, 1775));
            p2s.add(PBVec2Create(404, 510));
            p2s.add(PBVec2Create(853, 467));
        }

        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            List<PBTouchEvent> events = new ArrayList<>();

            for (int touchId = 0; touchId < touchIds.size(); touchId ++) {
                PBTouchEvent.Builder builder = PBTouchEvent.newBuilder();
                int touchIdIndex = touchIds.get(touchId);
                PBVec2 p1 = p1s.get(touchId);
                PBVec2 p2 = p2s.get(touchId);
                if (runTime == 0) {

                    builder.setType(PBTouchEvent.TouchEventType.TuochEventBegan);
                    builder.setTouch(PBTouchCreate(touchIdIndex, p1.getX(), p1.getY()));
                }
                else {
                    // Because offsetX and offsetY are floats, the division by 30 keeps its
                    // fractions. For finger 0, offsetY = 510 - 1745 = -1235, so runMin 15 gives y
                    // = 1745 - 617.5 = 1127.5, and x = 418 + (-14 × 15 / 30) = 411.
                    int runMin = runTime % 60;
                    float currentX;
                    float currentY;
                    float offsetX = p2.getX() - p1.getX();
                    float offsetY = p2.getY() - p1.getY();

                    if (runMin < 30) {
                        currentX = p1.getX() + offsetX * runMin / 30;
                        currentY = p1.getY() + runMin * offsetY / 30;
                    } else {
                        currentX = offsetX * (30 - runMin) / 30 + p2.getX();
                        currentY = p2.getY() + (30 - runMin) * offsetY / 30;
                    }

                    builder.setType(PBTouchEvent.TouchEventType.TouchEventMoved);
                    builder.setTouch(PBTouchCreate(touchIdIndex, currentX, currentY));
                }

                events.add(builder.build());
            }
            return events;
        }
    }

    /**
     * Slides one finger between p1 and p2 on a 60-frame back-and-forth, with one Began event on
     * frame 0 and a single Moved event on each later frame.
     */
    static class SimulateTouch8_1 extends SimulateTouch {
        private PBVec2 p1;
        private PBVec2 p2;
        SimulateTouch8_1() {
            touchIds.add(0);
            p1 = PBVec2Create(597, 1750);
            p2 = PBVec2Create(593, 551);
        }

        /**
         * Always returns a one-element list, so mode() always has exactly one event to transform
         * for this generator.
         */
        @Override
        protected List<PBTouchEvent> touchEventAtIndex(int runTime) {
            // P1 -> p2 -> p1
            PBTouchEvent.Builder builder = PBTouchEvent.newBuilder();
            if (runTime == 0) {
                builder.setType(PBTouchEvent.TouchEventType.TuochEventBegan);
                builder.setTouch(PBTouchCreate(touchIds.get(0), p1.getX(), p1.getY()));
            }
            else {
                // Reassigning the parameter only changes this local copy. For example, runTime 70
                // becomes 10, which gives y = 10 × (551 - 1750) / 30 + 1750 ≈ 1350.3.
                runTime = runTime % 60;
                float currentX;
                float currentY;
                float offsetX = p2.getX() - p1.getX();
                float offsetY = p2.getY() - p1.getY();

                if (runTime < 30) {
                    currentX = offsetX * runTime / 30 + p1.getX();
                    currentY = runTime * offsetY / 30 + p1.getY();
                } else {
                    // At runTime 30 this gives exactly p2, and larger values step back toward p1.
                    // For example, at 59 the point is p2 minus 29/30 of the offset, one step short
                    // of p1.
                    currentX = offsetX * (30 - runTime) / 30 + p2.getX();
                    currentY = (30 - runTime) * offsetY / 30 + p2.getY();
                }

                builder.setType(PBTouchEvent.TouchEventType.TouchEventMoved);
                builder.setTouch(PBTouchCreate(touchIds.get(0), currentX, currentY));
            }

            List<PBTouchEvent> events = new ArrayList<>();
            events.add(builder.build());
            return events;
        }
    }
}
