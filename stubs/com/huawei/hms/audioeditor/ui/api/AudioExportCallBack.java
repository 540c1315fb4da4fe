package com.huawei.hms.audioeditor.ui.api;

/** Stand-in for the audio editor UI's export callback (the SDK is not served). */
public interface AudioExportCallBack {
    void onAudioExportSuccess(AudioInfo audioInfo);

    void onAudioExportFailed(int errCode);
}
