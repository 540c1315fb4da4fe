package com.huawei.hms.audioeditor.sdk;

/**
 * Stand-in for the audio editor SDK's voice types (the SDK is not served). Each is rendered on
 * export as a pitch factor (tempo kept) followed by FFmpeg filters, a plain mapping of this
 * stand-in: CUTE x1.5, FEMALE x1.25, MALE x0.8, SEASONED x0.88 with a bass lift, MONSTER x0.6 with
 * a low-pass, CYBERPUNK x0.95 with flanger and bit crusher, MIX a reverb (aecho), SYNTH a chorus,
 * TRILL a vibrato (a chorus voice without the dry signal; FFmpeg 5.1's vibrato filter garbles
 * the filters after it), WAR x0.85 with flanger and short echo.
 */
public enum VoiceTypeCommon {
    NORMAL(1f, null),
    CUTE(1.5f, null),
    CYBERPUNK(0.95f, "flanger=delay=3:depth=4:speed=0.8,acrusher=bits=8:mode=log:mix=0.35"),
    FEMALE(1.25f, null),
    MALE(0.8f, null),
    MIX(1f, "aecho=0.8:0.85:60|120:0.4|0.3"),
    MONSTER(0.6f, "lowpass=f=3000"),
    SEASONED(0.88f, "bass=g=4"),
    SYNTH(1f, "chorus=0.6:0.9:50|60:0.4|0.32:0.25|0.4:2|1.3"),
    TRILL(1f, "chorus=0:1:5:1:6:2"),
    WAR(0.85f, "flanger=delay=1:depth=2:speed=2,aecho=0.8:0.7:20:0.4");

    private final float pitch;
    private final String filter;

    VoiceTypeCommon(float pitch, String filter) {
        this.pitch = pitch;
        this.filter = filter;
    }

    /** The pitch factor of this voice (1 = unchanged). */
    public float getPitch() {
        return pitch;
    }

    /** FFmpeg filters applied after the pitch change, or null. */
    public String getFilter() {
        return filter;
    }
}
