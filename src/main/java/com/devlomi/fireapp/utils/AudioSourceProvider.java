/*
 * Builds the AudioRecord that captures voice audio from the microphone.
 */
package com.devlomi.fireapp.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioSourceProvider {
    // The microphone: mono 16-bit PCM at 44.1 kHz.
    public static AudioRecord mic() {
        int rate = 44100;
        int channel = AudioFormat.CHANNEL_IN_MONO;
        int encoding = AudioFormat.ENCODING_PCM_16BIT;
        // The buffer is the platform minimum for this format; getMinBufferSize returns a negative
        // error code on a device that can't record it.
        return new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channel, encoding, AudioRecord.getMinBufferSize(rate, channel, encoding));
    }
}
