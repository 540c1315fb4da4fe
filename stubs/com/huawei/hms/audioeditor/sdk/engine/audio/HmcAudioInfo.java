package com.huawei.hms.audioeditor.sdk.engine.audio;

/** Stand-in for what the audio SDK's HmcAudioEncoder.getAudioInfo returns: whether the file holds decodable audio. */
public class HmcAudioInfo {

    private final boolean validAudio;

    public HmcAudioInfo(boolean validAudio) {
        this.validAudio = validAudio;
    }

    public boolean isValidAudio() {
        return validAudio;
    }
}
