package com.huawei.hms.audioeditor.sdk;

/** Stand-in for the audio SDK's OnTransformCallBack: hears a format conversion, on the main thread. */
public interface OnTransformCallBack {
    void onProgress(int progress);

    void onSuccess(String outPutPath);

    void onFail(int errorCode, String errorMsg);

    void onCancel();
}
