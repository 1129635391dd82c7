/*
 * Turns touch input and play-mode changes into one motor PWM byte per update tick. setFrameEvent,
 * or the touch methods called directly, keeps a list of live touch ids and feeds their points to
 * the native line analysis; setFrameEvent also sets the high and eight-mode flags. update then
 * advances the analysis by the elapsed ms and picks a PWM. High mode and the eight rhythm modes
 * take it from a stepped native rhythm tool; otherwise the first live touch's line kind and the
 * touch count choose a motor level. initWithWindowWidth must run first, because touchBegin passes
 * the stored window size on to the analysis.
 */
package com.alsalor.ext.pbplayer.parser;

import com.alsalor.ext.PBPlayModeOuterClass;
import com.alsalor.ext.PBTouchEventOuterClass;
import com.alsalor.ext.pbplayer.parser.bean.Duration;
import com.alsalor.ext.pbplayer.utils.JniPlayDataUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayDataMotorControllerImpl implements PlayDataMotorController {
    public static final String TAG = "PlayDataMotorControllerImpl";
    /**
     * Ids of touches that have begun and not yet ended, in begin order; update drives the motor
     * from the first one and uses the list size as the finger count, so 1, 2 and 3 or more pick
     * the low, middle and high level bands.
     */
    private List<Integer> touchIds = new ArrayList<>();

    /**
     * Window size handed to the native analysis on each touchBegin; it stays 0 until
     * initWithWindowWidth runs.
     */
    private float mWindowWidth = 0;

    private float mWindowHeight = 0;

    /**
     * Code of the rhythm used on the last rhythm update (a RhythmType.type value) and how many
     * consecutive updates have used it; updateRhythm resets the index to 0 whenever the rhythm
     * changes.
     */
    private int mRhythmType;

    private int mRhythmIndex;

    private MotorControType mMotorControType;

    /**
     * Mode flags set only by setFrameEvent, which never leaves both true; update checks high mode
     * first.
     */
    private boolean mHighMode;

    private boolean mEightMode;

    /**
     * Range 0..7, picking RhythmType8_1..8_8; it is read only while mEightMode is true.
     */
    private int mEightModeIndex;

    private byte mPwm;

    @Override
    public void initWithWindowWidth(float width, float height) {
        mWindowWidth = width;
        mWindowHeight = height;

        // Setting the rhythm back to None means a controller reused for a new session does not
        // continue the old rhythm: the next rhythm update sees a different type and restarts at
        // step 0.
        mRhythmType = RhythmType.RhythmTypeNone.getType();
        mRhythmIndex = 0;

        mMotorControType = MotorControType.MotorControTypeNone;
    }

    /**
     * Returns the PWM byte for this tick; 0 means the branch taken set no level. Each live touch's
     * analysis is advanced by ms first, so the line kind read below is queried after this tick's
     * update.
     */
    @Override
    public byte update(double ms) {
        byte pwm = 0;
        for (int id : touchIds) {
            JniPlayDataUtils.jTouchLineAnalysisUpdate(id, new Double(ms).floatValue());
        }

        if (mHighMode) {
            pwm = updateRhythm(RhythmType.RhythmTypeHigh, 0);
            updateMotorControlType(MotorControType.MotorControTypeHigh);
        } else if (mEightMode) {
            // An index outside 0..7 matches no case: pwm stays 0 and the control type is left
            // unchanged.
            switch (mEightModeIndex) {
                case 0:
                    pwm = updateRhythm(RhythmType.RhythmType8_1, 0);
                    updateMotorControlType(MotorControType.MotorControType8_1);
                    break;
                case 1:
                    pwm = updateRhythm(RhythmType.RhythmType8_2, 0);
                    updateMotorControlType(MotorControType.MotorControType8_2);
                    break;
                case 2:
                    pwm = updateRhythm(RhythmType.RhythmType8_3, 0);
                    updateMotorControlType(MotorControType.MotorControType8_3);
                    break;
                case 3:
                    pwm = updateRhythm(RhythmType.RhythmType8_4, 0);
                    updateMotorControlType(MotorControType.MotorControType8_4);
                    break;
                case 4:
                    pwm = updateRhythm(RhythmType.RhythmType8_5, 0);
                    updateMotorControlType(MotorControType.MotorControType8_5);
                    break;
                case 5:
                    pwm = updateRhythm(RhythmType.RhythmType8_6, 0);
                    updateMotorControlType(MotorControType.MotorControType8_6);
                    break;
                case 6:
                    pwm = updateRhythm(RhythmType.RhythmType8_7, 0);
                    updateMotorControlType(MotorControType.MotorControType8_7);
                    break;
                case 7:
                    pwm = updateRhythm(RhythmType.RhythmType8_8, 0);
                    updateMotorControlType(MotorControType.MotorControType8_8);
                    break;
                default:
                    break;
            }
        } else {
            int touchNum = touchIds.size();
            if (touchNum > 0) {
                int id = touchIds.get(0);
                // Only the first-begun touch's line kind is used; the other touches only count
                // toward touchNum.
                int vibLineType = JniPlayDataUtils.jTouchLineAnalysisGetType(id);
                switch (vibLineType) {
                    case 0:
                        // Calling updateRhythm with None on non-rhythm kinds breaks any running
                        // rhythm, so a later long press or rhythm mode restarts at step 0. Kind 0
                        // yields pwm 0 and keeps the previous control type.
                        updateRhythm(RhythmType.RhythmTypeNone, 0);

                        break;
                    case 1:
                        updateRhythm(RhythmType.RhythmTypeNone, 0);

                        // Fixed level per finger count: 1 gives 10, 2 gives 15, 3 or more gives
                        // 20, each mapped to PWM natively; the control type is not changed for
                        // this kind.
                        switch (touchNum) {
                            case 0:
                                break;
                            case 1:
                                byte type = 10;
                                pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                break;

                            case 2:
                                type = 15;
                                pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                break;
                            default:
                                type = 20;
                                pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                break;
                        }
                        break;
                    case 2:
                        // The long-press rhythm steps once per tick while the kind stays 2; the
                        // finger count picks the level pair used in updateRhythm.
                        pwm = updateRhythm(RhythmType.RhythmTypeLongPress, touchIds.size());
                        updateMotorControlType(MotorControType.MotorControTypeLongpress);
                        break;
                    case 3:
                        // Straight lines use the same finger-count levels as kind 1 (10, 15, 20)
                        // and then mark the control type Straight.
                        updateRhythm(RhythmType.RhythmTypeNone, 0);

                        boolean back = JniPlayDataUtils.jTouchLineAnalysisIsBack(id);
                        if (back) {
                            switch (touchNum) {
                                case 0:
                                    pwm = 0;
                                    break;
                                case 1:
                                    byte type = 10;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                    break;
                                case 2:
                                    type = 15;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                    break;
                                default:
                                    type = 20;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                    break;
                            }
                        } else {
                            switch (touchNum) {
                                case 0:
                                    pwm = 0;
                                    break;
                                case 1:
                                    byte type = 10;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                    break;
                                case 2:
                                    type = 15;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                    break;
                                default:
                                    type = 20;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm(type);
                                    break;
                            }
                        }

                        updateMotorControlType(MotorControType.MotorControTypeStraight);
                        break;
                    case 4:
                        updateRhythm(RhythmType.RhythmTypeNone, 0);

                        float curveAngle;

                        // The curve level is computed only when both the first and last angles are
                        // non-zero; otherwise pwm stays 0, but the control type still becomes
                        // Curve.
                        if (JniPlayDataUtils.jTouchLineAnalysisGetFirstAngle(id) != 0
                                && JniPlayDataUtils.jTouchLIneAnalysisGetLastAngle(id) != 0) {
                            // The turn is the first angle minus the last, wrapped by whole turns
                            // into [-π, π]; for example, first 3.0 and last -3.0 give 6.0, which
                            // wraps to about -0.28.
                            curveAngle = JniPlayDataUtils.jTouchLineAnalysisGetFirstAngle(id)
                                    - JniPlayDataUtils.jTouchLIneAnalysisGetLastAngle(id);

                            while (curveAngle > Math.PI) {
                                curveAngle -= 2 * Math.PI;
                            }
                            while (curveAngle < -Math.PI) {
                                curveAngle += 2 * Math.PI;
                            }

                            // the absolute angle is scaled as is
                            float absAngle = Math.abs(curveAngle);

                            int level;

                            // absAngle lies in [0, π], so the levels range 1..8 for one finger,
                            // 8..14 for two, and 14..20 for three or more.
                            switch (touchNum) {
                                case 0:
                                    break;
                                case 1:
                                    // Example: one finger with absAngle 0.5 gives ceil(0.5 / π ×
                                    // 7) = ceil(1.11) = 2, plus 1, so level 3; an absAngle of 0
                                    // gives level 1.
                                    level = (int) Math.ceil(absAngle / Math.PI * 7) + 1;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm((byte) level);
                                    break;
                                case 2:
                                    // Two fingers with absAngle π/4 give ceil(1.5) + 8 = level 10.
                                    level = (int) Math.ceil(absAngle / Math.PI * 6) + 8;
                                    pwm = JniPlayDataUtils.jMotorLevelToPwm((byte) level);
                                    break;
                                default:
                                    level = (int) Math.ceil(absAngle / Math.PI * 6) + 14;

                                    pwm = JniPlayDataUtils.jMotorLevelToPwm((byte) level);
                                    break;
                            }
                        }
                        updateMotorControlType(MotorControType.MotorControTypeCurve);
                        break;
                    default:
                        break;
                }
            } else {

                // With no touches pwm stays 0, and the rhythm step is neither advanced nor reset.
                updateMotorControlType(MotorControType.MotorControTypeNone);
            }
        }
        mPwm = pwm;
        return pwm;
    }

    /**
     * Registers the touch with the native analysis together with the window size and appends its
     * id; calling this twice for one id puts the id in the list twice.
     */
    @Override
    public void touchBegin(int id, float x, float y) {
        JniPlayDataUtils.jTouchLineAnalysisBegin(id, x, y, mWindowWidth, mWindowHeight);
        touchIds.add(id);
    }

    /**
     * Only forwards the new point; the id list is unchanged, so a move for an id that never began
     * is still passed to the native side.
     */
    @Override
    public void touchTo(int id, float x, float y) {
        JniPlayDataUtils.jTouchLineAnalysisMoved(id, x, y);
    }

    @Override
    public void touchEnd(int id) {
        JniPlayDataUtils.jTouchLineAnalysisEnded(id);
        // new Integer(id) selects List.remove(Object), which deletes the first matching id; a
        // plain int would be taken as a list index.
        touchIds.remove(new Integer(id));
    }

    /**
     * Stores the type returned by getControType. update calls it on every branch except an
     * eight-mode index outside 0..7, line kinds 0 and 1, and unknown kinds.
     */
    public void updateMotorControlType(MotorControType type) {
        if (mMotorControType != type) {
            mMotorControType = type;
        }
    }

    @Override
    public MotorControType getControType() {
        return mMotorControType;
    }

    /**
     * Applies one frame's changes: the mode first, then the touch events in list order. A null
     * event is ignored.
     */
    @Override
    public void setFrameEvent(PlayGameFrameEvent event) {
        if (event != null) {
            // 模式变化
            if (event.getModeEvent() != null && event.getModeEvent().getNewPlayMode() != null) {
                PBPlayModeOuterClass.PBPlayMode.Mode modeType = event.getModeEvent().getNewPlayMode().getMode();
                // Touch clears both flags, R8_1..R8_8 set eight mode with index 0..7, and High
                // sets high mode; any other mode value leaves the flags as they were.
                switch (modeType) {
                    case Touch:
                        mHighMode = false;
                        mEightMode = false;
                        break;
                    case R8_1:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 0;
                        break;
                    case R8_2:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 1;
                        break;
                    case R8_3:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 2;
                        break;
                    case R8_4:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 3;
                        break;
                    case R8_5:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 4;
                        break;
                    case R8_6:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 5;
                        break;
                    case R8_7:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 6;
                        break;
                    case R8_8:
                        mHighMode = false;
                        mEightMode = true;
                        mEightModeIndex = 7;
                        break;
                    case High:
                        mHighMode = true;
                        mEightMode = false;
                        break;
                }
            }

            // 是否事件变化
            if (event.getTouchEvent() != null) {
                for (PBTouchEventOuterClass.PBTouchEvent PBTouchEvent : event.getTouchEvent()) {
                    // Events without a touch are skipped. Cancelled and ended both call touchEnd,
                    // so the id leaves touchIds either way.
                    if (PBTouchEvent.getTouch() == null) {
                        continue;
                    }
                    switch (PBTouchEvent.getType()) {
                        case TouchEventCancelled:
                            touchEnd(PBTouchEvent.getTouch().getId());
                            break;
                        case TuochEventBegan:
                            touchBegin(PBTouchEvent.getTouch().getId(),
                                    PBTouchEvent.getTouch().getPoint().getX(), PBTouchEvent.getTouch().getPoint().getY());
                            break;
                        case TouchEventEnded:
                            touchEnd(PBTouchEvent.getTouch().getId());
                            break;
                        case TouchEventMoved:
                            touchTo(PBTouchEvent.getTouch().getId(),
                                    PBTouchEvent.getTouch().getPoint().getX(), PBTouchEvent.getTouch().getPoint().getY());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Its index values 0 to 4 are the same numbers update switches on for the first touch's line
     * kind.
     */
    enum TouchLineType {
        TouchLineAnalysisTypeNone(0),
        TouchLineAnalysisTypePoint(1),
        TouchLineAnalysisTypeLongPress(2),
        TouchLineAnalysisTypeStraight(3),
        TouchLineAnalysisTypeCurve(4);

        int index = 0;

        TouchLineType(int index) {
            this.index = index;
        }
    }

    /**
     * Advances the rhythm step and returns its PWM. Repeating the same rhythm increments
     * mRhythmIndex, and a different one resets it to 0: High on three ticks in a row asks the
     * native rhythm tool for steps 0, 1 and 2. The rhythm ids passed are 0..7 for 8_1..8_8 and 8
     * for High, and the int result is cast to byte. None returns 1, which callers discard.
     */
    private byte updateRhythm(RhythmType rhythmType, int touchNum) {
        byte pwm = 1;
        if (mRhythmType == rhythmType.getType()) {
            mRhythmIndex++;
        } else {
            mRhythmType = rhythmType.getType();
            mRhythmIndex = 0;
        }

        switch (rhythmType) {
            case RhythmTypeNone:
                break;
            case RhythmTypeHigh:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(8, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_1:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(0, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_2:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(1, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_3:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(2, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_4:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(3, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_5:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(4, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_8:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(7, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_7:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(6, mRhythmIndex, new Duration(0));
                break;
            case RhythmType8_6:
                pwm = (byte) JniPlayDataUtils.jSTMotorRhythmTool(5, mRhythmIndex, new Duration(0));
                break;
            case RhythmTypeLongPress:
                // For long press, the native check on the step picks, per finger count, the strong
                // level (10, 15, 20) or the weak one (1, 2, 3); a touchNum of 0 would take the
                // three-finger default.
                boolean isLong = JniPlayDataUtils.jSTMotorRhythmLongpress(mRhythmIndex);

                switch (touchNum) {
                    case 1:
                        byte type = 10;
                        int level = isLong ? type : 1;
                        pwm = JniPlayDataUtils.jMotorLevelToPwm((byte) level);
                        break;

                    case 2:
                        type = 15;
                        level = isLong ? type : 2;
                        pwm = JniPlayDataUtils.jMotorLevelToPwm((byte) level);
                        break;

                    default:
                        type = 20;
                        level = isLong ? type : 3;
                        pwm = JniPlayDataUtils.jMotorLevelToPwm((byte) level);
                        break;
                }
                break;
            default:
                break;
        }

        return pwm;
    }

    /**
     * Mutable pair of a motor level and a line kind.
     */
    public static class VibAndLineType {
        public byte level;
        public TouchLineType type;
    }

    /**
     * The type codes, not the ordinals, are what mRhythmType stores and updateRhythm compares, so
     * each value needs a distinct code.
     */
    enum RhythmType {
        RhythmTypeNone(0),
        RhythmTypeLongPress(1),
        RhythmType8_1(2),
        RhythmType8_2(3),
        RhythmType8_3(4),
        RhythmType8_4(5),
        RhythmType8_5(6),
        RhythmType8_6(7),
        RhythmType8_7(8),
        RhythmType8_8(9),
        RhythmTypeHigh(10);

        int type = 0;

        RhythmType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

}
