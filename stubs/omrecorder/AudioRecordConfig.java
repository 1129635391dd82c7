// Replaces OmRecorder (omrecorder, kailashdabhi): the AudioRecord settings a recording uses.
package omrecorder;

import android.media.AudioFormat;

public interface AudioRecordConfig {

    int audioSource();

    int audioEncoding();

    int channelPositionMask();

    int frequency();

    /** Bytes per sample frame. */
    int bytesPerFrame();

    class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }

        @Override
        public int bytesPerFrame() {
            int channels = channelPositionMask == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            int bytes = audioEncoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
            return channels * bytes;
        }
    }
}
