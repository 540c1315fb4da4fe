package com.huawei.hms.audioeditor.sdk.bean;

/**
 * Stand-in for the audio editor SDK's export settings (the SDK is not served). The encode format is
 * an FFmpeg codec id: 86017 MP3, 86018 AAC, 86028 FLAC, 65536 16-bit PCM; 0 lets the output file's
 * extension decide.
 */
public class HAEAudioProperty {
    private int encodeFormat;
    private int sampleRate = 44100;
    private int channels = 2;

    public int getEncodeFormat() {
        return encodeFormat;
    }

    public void setEncodeFormat(int encodeFormat) {
        this.encodeFormat = encodeFormat;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }
}
