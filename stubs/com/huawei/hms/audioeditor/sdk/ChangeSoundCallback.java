package com.huawei.hms.audioeditor.sdk;

/** Stand-in for the audio SDK's ChangeSoundCallback: hears a file effect (noise reduction), on the main thread. */
public interface ChangeSoundCallback {
    void onProgress(int progress);

    void onSuccess(String outPutPath);

    void onFail(int errorCode);

    void onCancel();
}
