// Replaces OmRecorder (omrecorder, kailashdabhi): an AudioRecord built from a config, read by a PullTransport.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {

    AudioRecordConfig config();

    /** Creates and starts the AudioRecord. */
    AudioRecord preparedToBePulled();

    int pullSizeInBytes();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.bufferSize = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding());
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.audioSource(), config.frequency(), config.channelPositionMask(),
                    config.audioEncoding(), bufferSize);
            record.startRecording();
            return record;
        }

        @Override
        public int pullSizeInBytes() {
            return bufferSize;
        }
    }
}
