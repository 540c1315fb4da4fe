package com.huawei.hms.audioeditor.sdk.engine.dubbing;

/**
 * Stand-in for the audio editor SDK's dubbing speaker (the SDK is not served): one espeak-ng voice,
 * named by the number that HAEAiDubbingConfig.setType takes.
 */
public class HAEAiDubbingSpeaker {
    private final String name;
    private final String language;
    private final String speakerDesc;
    private final String languageDesc;
    private final String voice;

    public HAEAiDubbingSpeaker(String name, String language, String speakerDesc, String languageDesc, String voice) {
        this.name = name;
        this.language = language;
        this.speakerDesc = speakerDesc;
        this.languageDesc = languageDesc;
        this.voice = voice;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getSpeakerDesc() {
        return speakerDesc;
    }

    public String getLanguageDesc() {
        return languageDesc;
    }

    /** The espeak-ng voice (with variant) that speaks for this speaker. */
    String getVoice() {
        return voice;
    }
}
