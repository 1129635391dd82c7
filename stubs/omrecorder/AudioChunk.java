// Replaces OmRecorder (omrecorder, kailashdabhi): one buffer of recorded 16-bit PCM samples.
package omrecorder;

public interface AudioChunk {

    /** The largest absolute sample value in the chunk. */
    double maxAmplitude();

    class Shorts implements AudioChunk {
        private final short[] shorts;
        private final int length;

        Shorts(short[] shorts, int length) {
            this.shorts = shorts;
            this.length = length;
        }

        @Override
        public double maxAmplitude() {
            int max = 0;
            for (int i = 0; i < length; i++) {
                max = Math.max(max, Math.abs((int) shorts[i]));
            }
            return max;
        }
    }
}
