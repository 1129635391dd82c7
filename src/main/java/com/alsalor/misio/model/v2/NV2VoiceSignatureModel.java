/*
 * A voice signature reference and its duration, with a toString that prints both.
 */
package com.alsalor.misio.model.v2;

public class NV2VoiceSignatureModel {
    public String signature_sound;
    public long signature_sound_duration;

    @Override
    public String toString() {
        return "NV2VoiceSignatureModel{" +
                "signature_sound='" + signature_sound + '\'' +
                ", signature_sound_duration=" + signature_sound_duration +
                '}';
    }
}
