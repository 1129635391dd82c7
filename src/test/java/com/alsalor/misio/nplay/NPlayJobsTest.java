package com.alsalor.misio.nplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alsalor.ext.PBPlayFrameOuterClass.PBPlayFrame;
import com.alsalor.ext.pbplayer.parser.PlayDataImpl;
import com.alsalor.ext.pbplayer.parser.PlayGameRecorderImpl;
import com.alsalor.ext.pbplayer.utils.ZLibUtils;
import com.alsalor.misio.AppTestRunner;
import com.alsalor.misio.community.model.SeftWaveModel;
import com.alsalor.misio.exble.DeviceJobsTest;
import com.alsalor.misio.net.RetrofitHelper;
import com.alsalor.misio.util.AccountStore;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J23: a recorded wave is published (upload, then favour), played back from its file, and its name cannot be taken twice. */
@RunWith(AppTestRunner.class)
public class NPlayJobsTest {

    /** The play counters, as a recording play screen's presenter keeps them. */
    static NPlayPresenter.PlayRecordAnalysisBean stats() {
        NPlayActivity screen = Robolectric.buildActivity(NPlayActivity.class, new Intent().putExtra("state", 1)).setup().get();
        return new NPlayPresenter(screen, screen).new PlayRecordAnalysisBean(30);
    }

    /** What the upload callback was told, in order. */
    static List<String> publish(String name, File file) throws InterruptedException {
        List<String> told = new ArrayList<>();
        NPlayDataCenter.PlayActions.uploadWithCallback(new NPlayContract.DataCenter.UploadParams(file, name, "", "3", "", "1",
                System.currentTimeMillis() / 1000, "whale", "2", "", 0, stats()),
                new NPlayDataCenter.EmptyCallBack<String>() {
                    @Override
                    public void onResult(String error) {
                        told.add("result:" + error);
                    }

                    @Override
                    public void onEnd() {
                        told.add("end");
                    }

                    @Override
                    public void onError(String msg, Throwable err) {
                        told.add("error:" + err.getClass().getSimpleName());
                    }
                });
        DeviceJobsTest.awaitTicking(() -> told.contains("end") || told.stream().anyMatch(s -> s.startsWith("error")));
        return told;
    }

    /** A short recording (touch down, move, up) written as the play screen writes it. */
    static File record() throws Exception {
        PlayGameRecorderImpl recorder = new PlayGameRecorderImpl();
        recorder.initWithWindowSize(1080, 1920, 30);
        recorder.touchBeginAt(0, 100, 200);
        recorder.update();
        recorder.touchMoveTo(0, 300, 400);
        recorder.update();
        recorder.touchEnd(0);
        recorder.update();
        File file = new File(App.getAppContext().getCacheDir(), "wave.pb");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MiscUtils.compress(recorder.createPlayData().toByteArray()));
        }
        return file;
    }

    static List<SeftWaveModel.RecordBean> waves(int uid) {
        return RetrofitHelper.getPlayApi().getUserWaveBeans(uid, uid, 1, 0, "0").toBlocking().single().data.records;
    }

    @Test
    public void recordPublishPlayAndFavourAWave() throws Exception {
        int uid = DeviceJobsTest.logIn("13800000311");
        assertEquals("[result:null, end]", publish("Evening wave", record()).toString());
        SeftWaveModel.RecordBean wave = waves(uid).get(0);
        assertEquals("Evening wave", wave.record_name);
        assertTrue(wave.is_viewer_favour);

        // played back: the record's file by its URL, unpacked and read frame by frame as the player does
        String url = RetrofitHelper.getPlayApi().getWaveLocationBeans(String.valueOf(wave.id), AccountStore.getToken(), "2",
                MiscUtils.getDeviceCode()).toBlocking().single().data.record;
        byte[] packed = RetrofitHelper.getDirectApi().getHttpResponse(url).execute().body().bytes();
        PlayDataImpl played = new PlayDataImpl();
        played.initWithGPBData(ZLibUtils.decompress(packed));
        assertEquals(30, played.getFps());
        assertEquals(3, played.getFrameCount());
        PBPlayFrame first = played.nextFrame();
        assertEquals(100f, first.getTouches(0).getPoint().getX(), 0f);
        assertEquals(400f, played.nextFrame().getTouches(0).getPoint().getY(), 0f);
        assertEquals(0, played.nextFrame().getTouchesCount());
    }

    @Test
    public void aNameTakenTwiceAsksForAnotherAndAnEmptyNameIsFree() throws Exception {
        int uid = DeviceJobsTest.logIn("13800000312");
        publish("Morning", record());
        assertEquals("[result:name already used, error:PlayDataNameRepeatException]", publish("Morning", record()).toString());
        assertEquals("[result:null, end]", publish("", record()).toString());
        assertEquals("[result:null, end]", publish("", record()).toString());
        assertEquals(3, waves(uid).size());
    }
}
