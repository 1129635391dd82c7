/*
 * health.js - scoring of a guided kegel workout (plain JavaScript, run by Rhino in
 * presenter/JsExecutor). App.initJsExecutor evaluates this file at start; a newer copy from the
 * server (HealthJsPresenter) replaces it when its version is higher than javascriptVersion().
 *
 * Called from Java:
 *   javascriptVersion()                                  -> number, this script's version
 *   MonsterPubDevicePresure(appInfo, deviceInfo, value)  -> pressure from the device's raw reading
 *   kegelMotionCreate(appInfo, deviceInfo)               -> motion object of one workout
 *   kegelMotionUpdate(motion, seconds, pressure, temperature)
 *       seconds: time since the previous sample; pressure: 0 while the user is not asked to
 *       squeeze; temperature: the device's last temperature reading in degrees Celsius.
 * Read from Java (presenter/model/KegelMotion): tightnessScore, durationScore, temperatureScore,
 * their ...Max values, tightnessScoreStaffGaugeBegin/End (the range of the pressure gauge),
 * tightnessScoreHoldLine (pressure from which a squeeze counts as held) and score (0 to 100).
 * appInfo and deviceInfo are the Java objects AppInfo and DeviceInfo; only their public fields
 * are read.
 */

var HEALTH_JS_VERSION = 1;

/* Device whose firmware already reports the pressure in the app's unit. */
var DEVICE_TYPE_JKS = "MP_JKS";

/* Pressure gauge and the bands of the health page (tightness 80/120/160/200, hold 1/3/5/6 s,
 * temperature 37/37.8/38.2 degrees). */
var GAUGE_BEGIN = 0;
var GAUGE_END = 200;
var HOLD_LINE = 40;
var TIGHTNESS_FULL = 200;
var DURATION_FULL = 6;
var TEMPERATURE_LOW = 34;
var TEMPERATURE_GOOD_FROM = 36;
var TEMPERATURE_GOOD_TO = 37.8;

function javascriptVersion() {
    return HEALTH_JS_VERSION;
}

function toNumber(v) {
    if (v === null || v === undefined) {
        return 0;
    }
    var n = Number(String(v));
    return isNaN(n) ? 0 : n;
}

function toText(v) {
    return (v === null || v === undefined) ? "" : String(v);
}

function round1(n) {
    return Math.round(n * 10) / 10;
}

/*
 * The raw reading of the other devices is a sensor voltage in mV: value / 1000 * 10 / 0.0002
 * gives Pa, / 133 gives mmHg.
 */
function MonsterPubDevicePresure(appInfo, deviceInfo, value) {
    var raw = toNumber(value);
    var pid = deviceInfo ? toText(deviceInfo.pid) : "";
    if (pid.toUpperCase() === DEVICE_TYPE_JKS) {
        return Math.floor(raw);
    }
    return Math.floor(raw / 1000 * 10 / 0.0002 / 133);
}

function kegelMotionCreate(appInfo, deviceInfo) {
    return {
        platform: appInfo ? toText(appInfo.platform) : "",
        pid: deviceInfo ? toText(deviceInfo.pid) : "",
        tightnessScoreStaffGaugeBegin: GAUGE_BEGIN,
        tightnessScoreStaffGaugeEnd: GAUGE_END,
        tightnessScoreHoldLine: HOLD_LINE,
        tightnessScore: 0,
        durationScore: 0,
        temperatureScore: 0,
        tightnessScoreMax: 0,
        durationScoreMax: 0,
        temperatureScoreMax: 0,
        holdSeconds: 0,
        totalSeconds: 0,
        samples: 0,
        score: 0
    };
}

function kegelMotionUpdate(motion, seconds, pressure, temperature) {
    if (!motion) {
        return motion;
    }
    var dt = Math.max(0, toNumber(seconds));
    var p = Math.max(0, toNumber(pressure));
    var t = toNumber(temperature);

    motion.samples = motion.samples + 1;
    motion.totalSeconds = motion.totalSeconds + dt;

    motion.tightnessScore = p;
    if (p > motion.tightnessScoreMax) {
        motion.tightnessScoreMax = p;
    }

    /* A squeeze is held while the pressure stays at or above the hold line. */
    if (p >= motion.tightnessScoreHoldLine) {
        motion.holdSeconds = motion.holdSeconds + dt;
    } else {
        motion.holdSeconds = 0;
    }
    motion.durationScore = round1(motion.holdSeconds);
    if (motion.durationScore > motion.durationScoreMax) {
        motion.durationScoreMax = motion.durationScore;
    }

    if (t > 0) {
        motion.temperatureScore = round1(Math.max(TEMPERATURE_LOW, t));
        if (motion.temperatureScore > motion.temperatureScoreMax) {
            motion.temperatureScoreMax = motion.temperatureScore;
        }
    }

    motion.score = kegelScore(motion);
    return motion;
}

/*
 * 0 to 100: 45 for the strongest squeeze (full at TIGHTNESS_FULL), 45 for the longest hold (full
 * at DURATION_FULL seconds), 10 when the temperature stayed in the usual range.
 */
function kegelScore(motion) {
    var tightness = Math.min(1, motion.tightnessScoreMax / TIGHTNESS_FULL);
    var duration = Math.min(1, motion.durationScoreMax / DURATION_FULL);
    var temperature = (motion.temperatureScoreMax >= TEMPERATURE_GOOD_FROM
        && motion.temperatureScoreMax <= TEMPERATURE_GOOD_TO) ? 1 : 0;
    return Math.round(tightness * 45 + duration * 45 + temperature * 10);
}
