package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/** Stand-in for the audio editor SDK's dubbing warning (the SDK is not served); this engine raises none. */
public class HAEAiDubbingWarn {
}
