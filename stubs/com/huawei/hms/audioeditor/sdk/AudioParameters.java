package com.huawei.hms.audioeditor.sdk;

/**
 * Stand-in for the audio editor SDK's equaliser presets (the SDK is not served). Each preset has
 * ten band gains in dB, -10 to 10, for the bands at 31, 62, 125, 250, 500, 1k, 2k, 4k, 8k and 16k
 * Hz; the values are this stand-in's own.
 */
public final class AudioParameters {
    /** The band centres (Hz) the gains apply to. */
    public static final int[] EQUALIZER_BANDS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    public static final int[] EQUALIZER_DEFAULT_VALUE = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final int[] EQUALIZER_POP_VALUE = {-1, 0, 2, 4, 5, 4, 2, 0, -1, -1};
    public static final int[] EQUALIZER_CLASSICAL_VALUE = {0, 0, 0, 0, 0, 0, -2, -3, -3, -5};
    public static final int[] EQUALIZER_JAZZ_VALUE = {3, 2, 1, 2, -1, -1, 0, 1, 2, 3};
    public static final int[] EQUALIZER_ROCK_VALUE = {5, 4, 3, 1, -1, -1, 1, 3, 4, 5};
    public static final int[] EQUALIZER_RB_VALUE = {3, 6, 5, 1, -2, -1, 2, 3, 3, 3};
    public static final int[] EQUALIZER_BALLADS_VALUE = {2, 1, 0, 1, 2, 2, 1, 0, 1, 2};
    public static final int[] EQUALIZER_DANCE_MUSIC_VALUE = {6, 5, 3, 0, 0, -1, 0, 2, 4, 4};
    public static final int[] EQUALIZER_CHINESE_STYLE_VALUE = {0, 0, 2, 2, 3, 3, 2, 1, 0, -1};

    private AudioParameters() {
    }
}
