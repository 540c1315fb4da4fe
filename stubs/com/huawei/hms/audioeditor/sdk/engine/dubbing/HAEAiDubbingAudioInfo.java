package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/**
 * Stand-in for the audio editor SDK's dubbing audio chunk (the SDK is not served): raw PCM, 16 kHz,
 * 16-bit little-endian, in HAEAiDubbingEngine.CHANNELS channels.
 */
public class HAEAiDubbingAudioInfo {
    private final byte[] audioData;

    public HAEAiDubbingAudioInfo(byte[] audioData) {
        this.audioData = audioData;
    }

    public byte[] getAudioData() {
        return audioData;
    }
}
