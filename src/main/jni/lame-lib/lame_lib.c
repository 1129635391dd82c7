/*
 * lame-lib: the native side of com.alsalor.support.media.AudioConvertUtils.
 * Converts the voice signature's WAV take (16-bit PCM, mono or stereo, as AudioRecorder writes it) to MP3 with
 * libmp3lame: the WAV header gives the input rate and channels, the caller's channel count and
 * sample rate give the MP3's. Progress goes in percent to ConvertCallback.setConvertProgress.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <lame/lame.h>

#define PCM_FRAMES 4096

static long read_le(const unsigned char *p, int n) {
    long v = 0;
    for (int i = n - 1; i >= 0; i--) {
        v = (v << 8) | p[i];
    }
    return v;
}

/* Reads the RIFF chunks up to "data"; returns the size of the samples, or -1 for no WAV. */
static long read_wav_header(FILE *in, int *channels, int *rate) {
    unsigned char head[12], chunk[8], fmt[16];
    if (fread(head, 1, 12, in) != 12 || memcmp(head, "RIFF", 4) != 0 || memcmp(head + 8, "WAVE", 4) != 0) {
        return -1;
    }
    while (fread(chunk, 1, 8, in) == 8) {
        long size = read_le(chunk + 4, 4);
        if (memcmp(chunk, "data", 4) == 0) {
            return size;
        }
        if (memcmp(chunk, "fmt ", 4) == 0 && size >= 16 && fread(fmt, 1, 16, in) == 16) {
            *channels = (int) read_le(fmt + 2, 2);
            *rate = (int) read_le(fmt + 4, 4);
            size -= 16;
        }
        fseek(in, size + (size & 1), SEEK_CUR);
    }
    return -1;
}

static void report(JNIEnv *env, jobject callback, jmethodID method, int progress) {
    if (callback != NULL) {
        (*env)->CallVoidMethod(env, callback, method, progress);
    }
}

JNIEXPORT void JNICALL
Java_com_alsalor_support_media_AudioConvertUtils_convertWavToMp3(JNIEnv *env, jclass clazz, jstring wavPath,
        jstring mp3Path, jint channelCount, jint sampleRate, jobject callback) {
    const char *wav = (*env)->GetStringUTFChars(env, wavPath, NULL);
    const char *mp3 = (*env)->GetStringUTFChars(env, mp3Path, NULL);
    FILE *in = fopen(wav, "rb");
    FILE *out = fopen(mp3, "wb");
    jmethodID method = callback == NULL ? NULL
            : (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "setConvertProgress", "(I)V");
    int inChannels = channelCount, inRate = sampleRate;
    long total = in == NULL ? -1 : read_wav_header(in, &inChannels, &inRate);
    if (total >= 0 && out != NULL) {
        lame_global_flags *gf = lame_init();
        lame_set_num_channels(gf, inChannels);
        lame_set_in_samplerate(gf, inRate);
        lame_set_out_samplerate(gf, sampleRate);
        lame_set_mode(gf, channelCount == 1 ? MONO : JOINT_STEREO);
        lame_set_quality(gf, 5);
        lame_init_params(gf);

        short pcm[PCM_FRAMES * 2];
        unsigned char buffer[PCM_FRAMES * 5 / 4 + 7200];
        long done = 0;
        int frameBytes = inChannels * 2, last = -1;
        size_t frames;
        while ((frames = fread(pcm, frameBytes, PCM_FRAMES, in)) > 0) {
            int n = inChannels == 1
                    ? lame_encode_buffer(gf, pcm, pcm, (int) frames, buffer, sizeof buffer)
                    : lame_encode_buffer_interleaved(gf, pcm, (int) frames, buffer, sizeof buffer);
            fwrite(buffer, 1, n, out);
            done += (long) frames * frameBytes;
            int progress = total == 0 ? 100 : (int) (done * 100 / total);
            if (progress != last && progress <= 100) {
                report(env, callback, method, progress);
                last = progress;
            }
        }
        fwrite(buffer, 1, lame_encode_flush(gf, buffer, sizeof buffer), out);
        lame_close(gf);
        if (last != 100) {
            report(env, callback, method, 100);
        }
    }
    if (in != NULL) {
        fclose(in);
    }
    if (out != NULL) {
        fclose(out);
    }
    (*env)->ReleaseStringUTFChars(env, wavPath, wav);
    (*env)->ReleaseStringUTFChars(env, mp3Path, mp3);
}

JNIEXPORT jstring JNICALL
Java_com_alsalor_support_media_AudioConvertUtils_getLameVersion(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, get_lame_version());
}
