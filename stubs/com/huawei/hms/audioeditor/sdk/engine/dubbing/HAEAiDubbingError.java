package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/** Stand-in for the audio editor SDK's dubbing error (the SDK is not served): an id and a message. */
public class HAEAiDubbingError {
    public static final int ERROR_NO_SPEAKER = 1;
    public static final int ERROR_SYNTHESIS = 2;
    public static final int ERROR_EMPTY_TEXT = 3;

    private final int errorId;
    private final String errorMsg;

    public HAEAiDubbingError(int errorId, String errorMsg) {
        this.errorId = errorId;
        this.errorMsg = errorMsg;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
