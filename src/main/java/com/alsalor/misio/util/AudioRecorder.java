/*
 * Captures 8000 Hz mono 16-bit PCM from the microphone on a background thread and streams it into
 * the file given to start(). stop() winds down in order: it clears the flag, joins the thread,
 * stops and releases the AudioRecord, closes the stream, notes the file length and then deletes
 * the file. Only the size survives, for hasRecordedData(). The volatile recording flag is how the
 * caller's thread tells the recording thread to stop.
 */
package com.alsalor.misio.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records raw PCM audio into a temporary file; after stop() only the recorded size is kept.
 */
public class AudioRecorder {

    public File file;
    private DataOutputStream output;
    private volatile boolean recording = false;
    private Thread recordThread;
    private long fileSize;

    public boolean hasRecordedData() {
        return fileSize > 0;
    }

    private void stopThread() {
        try {
            recording = false;
            if (recordThread != null &&
                    recordThread.getState() != Thread.State.TERMINATED) {
                try {
                    recordThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                    recordThread = null;
                }
            }
            recordThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recordThread = null;
        }
    }

    private void startThread() {
        recording = true;
        // A thread is created only when none is held; stopThread() always nulls the field, so each
        // start() after a stop() gets a fresh thread.
        if (recordThread == null) {
            recordThread = new Thread(recordTask);
            recordThread.start();
        }
    }

    Runnable recordTask = new Runnable() {

        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);// 设置线程的优先级
                byte datas[] = new byte[bufferSize];
                recorder.startRecording();// 开始录制
                while (recording) {
                    if (recorder != null) {
                        int read = recorder.read(datas, 0, bufferSize);
                        // Error codes from read() are skipped so one bad read does not end the
                        // recording; a read of 0 or -1 ends the loop instead.
                        if ((read == AudioRecord.ERROR_INVALID_OPERATION) || (read == AudioRecord.ERROR_BAD_VALUE)) {
                            continue;
                        }
                        // 没有读到数据或出错时结束录制
                        if ((read == 0) || (read == -1)) {
                            break;
                        }
                        output.write(datas, 0, read);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Must stay declared before recorder because field initializers run in order, and recorder
     * reads this computed size. The recorder asks for twice the minimum while each read takes one
     * minimum-sized chunk.
     */
    private int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);// 录制的对象

    private void openOutput(String path) throws IOException {
        file = new File(path);
        deleteFile();
        file.createNewFile();
        output = new DataOutputStream(new FileOutputStream(file, true));
    }

    public void start(String path) throws IOException, InterruptedException {
        openOutput(path);
        startThread();
    }

    public void stop() throws IOException, InterruptedException {
        // Gives the recording thread 250 ms more to capture audio before the flag is cleared.
        Thread.sleep(250);
        // The reference is copied because stopThread() nulls the field; joining it makes sure no
        // write is in flight when the stream is closed below.
        Thread thread = recordThread;
        stopThread();
        if (thread != null) {
            thread.join();
        }
        if (recorder != null) {
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                recorder.stop();
            }
            if (recorder != null) {
                recorder.release();
            }
        }

        if (output != null) {
            output.flush();
            output.close();
        }
        // Read before deleteFile(), so the size outlives the file; for example, 1 second at 8000
        // samples of 2 bytes gives 16000.
        fileSize = file.length();
        deleteFile();
    }

    private void deleteFile() {
        if (file.exists()) {
            file.delete();
        }
    }

}
