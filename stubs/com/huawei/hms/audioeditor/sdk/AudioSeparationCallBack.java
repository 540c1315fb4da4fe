package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;

import java.util.List;

/** Stand-in for the audio SDK's AudioSeparationCallBack: hears a separation task, on the main thread. */
public interface AudioSeparationCallBack {
    void onResult(SeparationBean separationBean);

    void onFinish(List<SeparationBean> separationBeans);

    void onFail(int errorCode);

    void onCancel();
}
