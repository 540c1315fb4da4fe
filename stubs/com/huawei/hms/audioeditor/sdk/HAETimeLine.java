package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio editor SDK's timeline (the SDK is not served): the lanes of an editor, its
 * play position, and its start and end taken from the assets the lanes hold (ms).
 */
public class HAETimeLine {
    private final List<HAEAudioLane> lanes = new ArrayList<>();
    private long currentTime;

    public HAEAudioLane appendAudioLane() {
        HAEAudioLane lane = new HAEAudioLane();
        lanes.add(lane);
        return lane;
    }

    /** The play position. */
    public long getCurrentTime() {
        return currentTime;
    }

    /** The earliest start of an asset, or 0 when there is none. */
    public long getStartTime() {
        long start = Long.MAX_VALUE;
        for (HAEAudioLane lane : lanes) {
            for (HAEAsset asset : lane.getAssets()) {
                start = Math.min(start, asset.getStartTime());
            }
        }
        return start == Long.MAX_VALUE ? 0 : start;
    }

    /** The latest end of an asset, or 0 when there is none. */
    public long getEndTime() {
        long end = 0;
        for (HAEAudioLane lane : lanes) {
            for (HAEAsset asset : lane.getAssets()) {
                end = Math.max(end, asset.getEndTime());
            }
        }
        return end;
    }

    void setCurrentTime(long time) {
        currentTime = time;
    }

    List<HAEAudioLane> getLanes() {
        return lanes;
    }
}
