package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Bundle;
import android.util.Pair;

import java.util.List;

/**
 * Stand-in for the audio editor SDK's dubbing callback (the SDK is not served). Events: see
 * HAEAiDubbingEngine.EVENT_*; audio arrives in order before the task's end event.
 */
public interface HAEAiDubbingCallback {
    void onEvent(String taskId, int eventId, Bundle bundle);

    void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> languages, List<String> descs);

    void onError(String taskId, HAEAiDubbingError error);

    void onWarn(String taskId, HAEAiDubbingWarn warn);

    void onRangeStart(String taskId, int start, int end);

    void onAudioAvailable(String taskId, HAEAiDubbingAudioInfo audioInfo, int offset, Pair<Integer, Integer> range, Bundle bundle);
}
