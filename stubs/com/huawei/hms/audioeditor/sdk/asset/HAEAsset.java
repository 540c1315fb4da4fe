package com.huawei.hms.audioeditor.sdk.asset;

/**
 * Stand-in for the audio editor SDK's asset base type (the SDK is not served): an item placed on a
 * lane, with its position in the lane and its start and end on the timeline (ms).
 */
public class HAEAsset {
    int index;
    long startTime;
    long endTime;

    public int getIndex() {
        return index;
    }

    /** Set by the lane when its assets change: the asset's position in the lane. */
    public void setIndex(int index) {
        this.index = index;
    }

    public long getStartTime() {
        return startTime;
    }

    /** Moves the asset on the timeline so it starts at time; its length stays. */
    public void setStartTime(long time) {
        endTime += time - startTime;
        startTime = time;
    }

    public long getEndTime() {
        return endTime;
    }

    /** Ends the asset at time on the timeline (never before its start). */
    public void setEndTime(long time) {
        endTime = Math.max(startTime, time);
    }

    /** The same with an int time, as the multi-file range views hand it. */
    public void setEndTime(int time) {
        setEndTime((long) time);
    }
}
