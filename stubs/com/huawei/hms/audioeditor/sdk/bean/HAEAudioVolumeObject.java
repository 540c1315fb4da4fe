package com.huawei.hms.audioeditor.sdk.bean;

/**
 * Stand-in for the audio editor SDK's waveform level (the SDK is not served): the peak sample level
 * of one time slice of an asset, out of the 16-bit maximum.
 */
public class HAEAudioVolumeObject {
    private final long time;
    private final float volume;
    private final float maxValue;

    public HAEAudioVolumeObject(long time, float volume, float maxValue) {
        this.time = time;
        this.volume = volume;
        this.maxValue = maxValue;
    }

    /** The slice's peak level, 0 to {@link #getMaxValue()}. */
    public float getVolume() {
        return volume;
    }

    public float getMaxValue() {
        return maxValue;
    }

    @Override
    public String toString() {
        return "HAEAudioVolumeObject{time=" + time + ", volume=" + volume + ", maxValue=" + maxValue + "}";
    }
}
