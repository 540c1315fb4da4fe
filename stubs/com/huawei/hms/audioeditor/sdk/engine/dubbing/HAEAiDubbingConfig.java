package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/**
 * Stand-in for the audio editor SDK's dubbing settings (the SDK is not served): volume (espeak-ng
 * amplitude, 0 to 200, 100 normal), speed in percent (100 normal) and the speaker type (the
 * number in HAEAiDubbingSpeaker.getName()).
 */
public class HAEAiDubbingConfig {
    private int volume = 100;
    private int speed = 100;
    private int type;

    public HAEAiDubbingConfig setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public HAEAiDubbingConfig setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public HAEAiDubbingConfig setType(int type) {
        this.type = type;
        return this;
    }

    int getVolume() {
        return volume;
    }

    int getSpeed() {
        return speed;
    }

    int getType() {
        return type;
    }
}
