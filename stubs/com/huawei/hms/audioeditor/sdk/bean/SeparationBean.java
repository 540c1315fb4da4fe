package com.huawei.hms.audioeditor.sdk.bean;

/** Stand-in for the audio SDK's SeparationBean: one instrument ("vocals", "accomp") and the file written for it. */
public class SeparationBean {

    private final String instrument;
    private final String outAudioPath;

    public SeparationBean(String instrument, String outAudioPath) {
        this.instrument = instrument;
        this.outAudioPath = outAudioPath;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getOutAudioPath() {
        return outAudioPath;
    }
}
