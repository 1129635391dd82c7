// Replaces OmRecorder (omrecorder, kailashdabhi): pulls PCM from the source into a stream on the calling
// thread, telling the listener (on the main thread) of each chunk.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Only the Default transport is offered here, whereas the library also has a Noise transport that
 * reports silence.
 */
public interface PullTransport {

    void start(OutputStream outputStream) throws IOException;

    void stop();

    PullableSource pullableSource();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private volatile boolean pull;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource pullableSource() {
            return source;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            AudioRecord record = source.preparedToBePulled();
            pull = true;
            try {
                short[] shorts = new short[Math.max(source.pullSizeInBytes() / 2, 256)];
                byte[] bytes = new byte[shorts.length * 2];
                while (pull) {
                    int n = record.read(shorts, 0, shorts.length);
                    if (n < 0) {
                        break;          // the AudioRecord failed
                    }
                    for (int i = 0; i < n; i++) {          // little-endian, as WAV wants
                        bytes[2 * i] = (byte) shorts[i];
                        bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
                    }
                    out.write(bytes, 0, 2 * n);
                    if (listener != null) {
                        final AudioChunk chunk = new AudioChunk.Shorts(shorts.clone(), n);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAudioChunkPulled(chunk);
                            }
                        });
                    }
                }
            } finally {
                record.stop();
                record.release();
            }
        }

        @Override
        public void stop() {
            pull = false;
        }
    }
}
