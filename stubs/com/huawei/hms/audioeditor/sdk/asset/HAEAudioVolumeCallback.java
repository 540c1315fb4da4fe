package com.huawei.hms.audioeditor.sdk.asset;

/**
 * Stand-in for the audio editor SDK's volume-data callback (the SDK is not served): hears when an
 * asset's waveform levels are ready, or why they failed.
 */
public interface HAEAudioVolumeCallback {
    void onAudioEnd();

    void onAudioFail(int errorCode, String errorMsg);
}
