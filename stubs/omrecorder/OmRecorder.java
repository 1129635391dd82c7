// Replaces OmRecorder (omrecorder, kailashdabhi): records 16-bit PCM through AudioRecord on a background thread
// into the given file and, on stop, writes the WAV header in front of it.
package omrecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    /**
     * This recorder only starts and stops, whereas the library's recorder can also pause and
     * resume.
     */
    static final class Wav implements Recorder {
        private static final int HEADER = 44;
        private final PullTransport transport;
        private final File file;
        private Thread thread;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                        try {
                            out.write(new byte[HEADER]);     // filled in by writeHeader()
                            transport.start(out);
                        } finally {
                            out.close();
                        }
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();    // e.g. no microphone or no RECORD_AUDIO permission
                    }
                }
            }, "OmRecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            if (thread != null) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                thread = null;
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig config = transport.pullableSource().config();
            int channels = config.bytesPerFrame() / 2;
            int rate = config.frequency();
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
                long dataLen = raf.length() - HEADER;
                byte[] h = new byte[HEADER];
                put(h, 0, "RIFF");
                putInt(h, 4, (int) (dataLen + 36));
                put(h, 8, "WAVE");
                put(h, 12, "fmt ");
                putInt(h, 16, 16);
                h[20] = 1;                                   // PCM
                h[22] = (byte) channels;
                putInt(h, 24, rate);
                putInt(h, 28, rate * channels * 2);          // byte rate
                h[32] = (byte) (channels * 2);               // block align
                h[34] = 16;                                  // bits per sample
                put(h, 36, "data");
                putInt(h, 40, (int) dataLen);
                raf.seek(0);
                raf.write(h);
            } finally {
                raf.close();
            }
        }

        private static void put(byte[] h, int at, String s) {
            for (int i = 0; i < 4; i++) {
                h[at + i] = (byte) s.charAt(i);
            }
        }

        private static void putInt(byte[] h, int at, int v) {
            for (int i = 0; i < 4; i++) {
                h[at + i] = (byte) (v >> (8 * i));
            }
        }
    }
}
