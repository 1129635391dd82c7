/*
 * SisPlayNative: the native side of com.alsalor.ext.pbplayer.utils.JniPlayDataUtils, used by
 * PlayDataMotorControllerImpl and SimpleDataImpl while a wave is played or recorded.
 * - Touch-line analysis, kept per touch id: Begin takes the first point and the window size (whose
 *   centre the angles are measured to), Moved the latest point of that id, Update the tick's length
 *   in seconds, Ended the release. GetType answers the TouchLineType the controller switches on:
 *   0 none, then the tap kinds 1 point and 2 long press, and the swipe kinds 3 straight and 4 curve.
 * - Motor level (0..20) <-> PWM, the byte the device takes (BLEManagerClass.INTENSITY_LEVELS).
 * - Rhythms: the motor pattern of the eight modes (0..7) and High (8), step by step.
 * The readers of the older byte layout (playDataGetHeader, playDataReadFrame, PlayDataFrameGetTouch)
 * are not here: nothing describes that layout, and the app records protobuf play data (version 2).
 */
#include <jni.h>
#include <math.h>

enum { TYPE_NONE, TYPE_POINT, TYPE_LONG_PRESS, TYPE_STRAIGHT, TYPE_CURVE };

#define MAX_LINES 16
#define LONG_PRESS_SECONDS 0.5f   /* held still this long: a long press */
#define LONG_HOLD_STEPS 30        /* long-press rhythm steps (one second) before the strong level */
#define TURN_BACK 2.3f            /* a heading change beyond this (radians) turns the stroke back */

typedef struct {
    int used, id, ended, back, headed;
    float x0, y0, x, y, cx, cy, slop;
    float ax, ay, dirX, dirY;     /* anchor of the last heading, and that heading */
    float held, maxDist, turn;    /* seconds held, farthest distance from the start, summed turning */
    float radius;                 /* signed angle swept around the centre */
} Line;

static Line lines[MAX_LINES];

static float angle_to_centre(const Line *l, float x, float y) {
    return atan2f(y - l->cy, x - l->cx);
}

static float wrap(float a) {
    while (a > (float) M_PI) a -= 2 * (float) M_PI;
    while (a < -(float) M_PI) a += 2 * (float) M_PI;
    return a;
}

static Line *find(int id) {
    for (int i = 0; i < MAX_LINES; i++) {
        if (lines[i].used && lines[i].id == id) {
            return &lines[i];
        }
    }
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisBegin(JNIEnv *env, jclass c, jint id,
        jfloat x1, jfloat y1, jfloat x2, jfloat y2) {
    Line *l = find(id);
    for (int i = 0; l == NULL && i < MAX_LINES; i++) {
        if (!lines[i].used || lines[i].ended) {
            l = &lines[i];
        }
    }
    if (l == NULL) {
        return;
    }
    *l = (Line) {0};
    l->used = 1;
    l->id = id;
    l->x0 = l->x = l->ax = x1;
    l->y0 = l->y = l->ay = y1;
    l->cx = x2 / 2;
    l->cy = y2 / 2;
    l->slop = 0.03f * fminf(x2, y2);
}

JNIEXPORT void JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisMoved(JNIEnv *env, jclass c, jint id,
        jfloat x, jfloat y) {
    Line *l = find(id);
    if (l == NULL || l->ended) {
        return;
    }
    l->radius += wrap(angle_to_centre(l, x, y) - angle_to_centre(l, l->x, l->y));
    l->maxDist = fmaxf(l->maxDist, hypotf(x - l->x0, y - l->y0));
    float hx = x - l->ax, hy = y - l->ay;
    if (hypotf(hx, hy) >= l->slop / 2) {
        if (l->headed) {
            float t = atan2f(l->dirX * hy - l->dirY * hx, l->dirX * hx + l->dirY * hy);
            if (fabsf(t) > TURN_BACK) {
                l->back = 1;
            } else {
                l->turn += t;
            }
        }
        l->headed = 1;
        l->dirX = hx;
        l->dirY = hy;
        l->ax = x;
        l->ay = y;
    }
    l->x = x;
    l->y = y;
}

JNIEXPORT void JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisEnded(JNIEnv *env, jclass c, jint id) {
    Line *l = find(id);
    if (l != NULL) {
        l->ended = 1;
    }
}

JNIEXPORT void JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisUpdate(JNIEnv *env, jclass c, jint id,
        jfloat radius) {
    Line *l = find(id);
    if (l != NULL && !l->ended) {
        l->held += radius;
    }
}

JNIEXPORT jbyte JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisGetType(JNIEnv *env, jclass c, jint id) {
    Line *l = find(id);
    if (l == NULL) {
        return TYPE_NONE;
    }
    if (l->maxDist < l->slop) {
        return l->held >= LONG_PRESS_SECONDS ? TYPE_LONG_PRESS : TYPE_POINT;
    }
    return fabsf(l->turn) >= (float) M_PI / 2 ? TYPE_CURVE : TYPE_STRAIGHT;
}

JNIEXPORT jfloat JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisGetFirstAngle(JNIEnv *env, jclass c, jint id) {
    Line *l = find(id);
    return l == NULL ? 0 : angle_to_centre(l, l->x0, l->y0);
}

JNIEXPORT jfloat JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLIneAnalysisGetLastAngle(JNIEnv *env, jclass c, jint id) {
    Line *l = find(id);
    return l == NULL ? 0 : angle_to_centre(l, l->x, l->y);
}

/* Whether the stroke turned back on itself; if not, the sign of radius is its turning direction. */
JNIEXPORT jboolean JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_touchLineAnalysisIsBack(JNIEnv *env, jclass c, jint id) {
    Line *l = find(id);
    return l != NULL && l->back;
}

/* Level n (1..20) drives the motor at 10 + 4(n - 1); level 0 stops it. */
static const unsigned char PWM[21] = {0, 10, 14, 18, 22, 26, 30, 34, 38, 42, 46, 50, 54, 58, 62, 66, 70, 74, 78, 82, 86};

static int level_to_pwm(int level) {
    return PWM[level > 20 ? 20 : level];
}

JNIEXPORT jbyte JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_motorLevelToPwm(JNIEnv *env, jclass c, jbyte level) {
    return (jbyte) level_to_pwm((unsigned char) level);
}

JNIEXPORT jbyte JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_motorPwmToLevel(JNIEnv *env, jclass c, jbyte pwm) {
    int p = (unsigned char) pwm;
    if (p == 0) {
        return 0;
    }
    int level = p <= 10 ? 1 : (p - 10 + 2) / 4 + 1;
    return (jbyte) (level > 20 ? 20 : level);
}

/* A long press turns strong once it has lasted LONG_HOLD_STEPS steps. */
JNIEXPORT jboolean JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_sTMotorRhythmLongpress(JNIEnv *env, jclass c, jint value) {
    return value >= LONG_HOLD_STEPS;
}

/*
 * Rhythms as (level, steps) pairs, repeated; one step is one frame. Their lengths follow the
 * on-screen patterns of SimulateTouchManager (8_1..8_3 a 60-frame stroke and back, 8_4 78 frames,
 * 8_5 a 42-frame circle, 8_6 three taps and a drag in 100, 8_7 five quick taps and a drag in 70,
 * 8_8 a tap every 6 frames, High a 71-frame run). No step is 0: a mode keeps the motor going.
 */
static const int RHYTHMS[9][24] = {
    {4, 15, 8, 15, 12, 15, 8, 15},
    {8, 15, 12, 15, 16, 15, 12, 15},
    {12, 15, 16, 15, 20, 15, 16, 15},
    {10, 13, 16, 13, 20, 13, 16, 13, 10, 13, 4, 13},
    {10, 7, 13, 7, 16, 7, 19, 7, 16, 7, 13, 7},
    {15, 10, 3, 10, 15, 10, 3, 10, 15, 10, 3, 10, 18, 30, 3, 10},
    {20, 3, 3, 3, 20, 3, 3, 3, 20, 3, 3, 3, 20, 3, 3, 3, 20, 3, 3, 3, 20, 31, 3, 9},
    {20, 3, 5, 3},
    {16, 18, 20, 18, 18, 18, 20, 17},
};

/* The PWM of rhythm value at step dvec; duration gets the length (steps) of the part that step is in. */
JNIEXPORT jint JNICALL
Java_com_alsalor_ext_pbplayer_utils_JniPlayDataUtils_sTMotorRhythm(JNIEnv *env, jclass c, jint value, jint dvec,
        jobject duration) {
    if (value < 0 || value > 8) {
        return 0;
    }
    const int *r = RHYTHMS[value];
    int total = 0;
    for (int i = 1; i < 24 && r[i] > 0; i += 2) {
        total += r[i];
    }
    int step = (dvec < 0 ? 0 : dvec) % total, i = 1;
    while (step >= r[i]) {
        step -= r[i];
        i += 2;
    }
    if (duration != NULL) {
        jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, duration), "duration", "I");
        (*env)->SetIntField(env, duration, field, r[i]);
    }
    return level_to_pwm(r[i - 1]);
}
