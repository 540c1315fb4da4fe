package com.huawei.hms.audioeditor.sdk;

/** Stand-in for the audio SDK's AudioExtractCallBack: hears an audio extraction, on the main thread. */
public interface AudioExtractCallBack {
    void onSuccess(String audioPath);

    void onProgress(int progress);

    void onFail(int errCode);

    void onCancel();
}
