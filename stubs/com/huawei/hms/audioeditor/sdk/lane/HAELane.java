package com.huawei.hms.audioeditor.sdk.lane;

/**
 * Stand-in for the audio editor SDK's lane base type (the SDK is not served): a lane of a
 * {@link com.huawei.hms.audioeditor.sdk.HAETimeLine}, and the kinds of trim a lane's asset takes.
 */
public abstract class HAELane {

    /** TRIM_IN drops the source before the cut point, TRIM_OUT drops the source after it. */
    public enum HAETrimType {
        TRIM_IN, TRIM_OUT
    }
}
