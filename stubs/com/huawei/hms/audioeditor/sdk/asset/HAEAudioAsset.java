package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.AudioParameters;
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager;
import com.huawei.hms.audioeditor.sdk.lane.HAELane;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the audio editor SDK's audio asset (the SDK is not served): an audio file placed on
 * a lane. It keeps the trim within the source (ms of the source cut at its start and end), its
 * speed and pitch, volume, fades and the effects set on it, and renders itself as FFmpeg input
 * arguments and a filter chain for the editor's export. Timeline length = kept source / speed.
 */
public class HAEAudioAsset extends HAEAsset {
    /** Peak levels are taken per slice of this many ms of timeline. */
    public static final int SLICE_MS = 10;
    private static final int RATE = 44100;

    private final String path;
    private final long sourceDuration;
    private long trimIn;
    private long trimOut;
    private float speed = 1f;
    private float pitch = 1f;
    private float volume = 1f;
    private int fadeIn;
    private int fadeOut;
    private VoiceTypeCommon voiceType = VoiceTypeCommon.NORMAL;
    private int[] equalizerLeft;
    private int[] equalizerRight;
    private int musicStyle;
    private int environmentType = -1;
    private int soundField = -1;
    private volatile List<HAEAudioVolumeObject> audioList = Collections.emptyList();

    /** An asset of the whole source (sourceDuration ms) starting at start on the timeline. */
    public HAEAudioAsset(String path, long sourceDuration, long start) {
        this.path = path;
        this.sourceDuration = sourceDuration;
        this.startTime = start;
        this.endTime = start + sourceDuration;
    }

    public String getPath() {
        return path;
    }

    public float getSpeed() {
        return speed;
    }

    public float getPitch() {
        return pitch;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, volume);
    }

    /** Ends the asset at time on the timeline, trimming the source's end to fit; never longer than what the source holds. */
    @Override
    public void setEndTime(long time) {
        long natural = naturalLength();
        long length = Math.max(0, Math.min(time - startTime, natural));
        if (length < natural) {
            trimOut = sourceDuration - trimIn - Math.round(length * (double) speed);
        }
        endTime = startTime + length;
    }

    /**
     * Cuts the source at time, a position in the source (ms): TRIM_IN drops what is before it,
     * TRIM_OUT what is after it. The start on the timeline stays; false when the cut leaves
     * nothing or cuts nothing.
     */
    public boolean cut(long time, HAELane.HAETrimType type) {
        long keptEnd = sourceDuration - trimOut;
        if (type == HAELane.HAETrimType.TRIM_IN) {
            if (time <= trimIn || time >= keptEnd) {
                return false;
            }
            trimIn = time;
        } else {
            if (time >= keptEnd || time <= trimIn) {
                return false;
            }
            trimOut = sourceDuration - time;
        }
        endTime = startTime + naturalLength();
        return true;
    }

    /**
     * Splits the asset at time on the timeline: this asset keeps the part before it and the
     * returned one holds the part after it, with the same effects. Null when time is not inside.
     */
    public HAEAudioAsset split(long time) {
        if (time <= startTime || time >= endTime) {
            return null;
        }
        long sourcePoint = trimIn + Math.round((time - startTime) * (double) speed);
        HAEAudioAsset tail = new HAEAudioAsset(path, sourceDuration, time);
        tail.trimIn = sourcePoint;
        tail.trimOut = trimOut;
        tail.speed = speed;
        tail.pitch = pitch;
        tail.volume = volume;
        tail.fadeOut = fadeOut;
        tail.voiceType = voiceType;
        tail.equalizerLeft = equalizerLeft;
        tail.equalizerRight = equalizerRight;
        tail.musicStyle = musicStyle;
        tail.environmentType = environmentType;
        tail.soundField = soundField;
        tail.endTime = endTime;
        trimOut = sourceDuration - sourcePoint;
        endTime = time;
        fadeOut = 0;
        return tail;
    }

    public void setFade(int fadeInMs, int fadeOutMs) {
        fadeIn = Math.max(0, fadeInMs);
        fadeOut = Math.max(0, fadeOutMs);
    }

    /** Sets speed (tempo factor) and pitch (frequency factor); the length on the timeline follows the speed. */
    public boolean setSpeed(float speed, float pitch) {
        if (speed <= 0 || pitch <= 0) {
            return false;
        }
        this.speed = speed;
        this.pitch = pitch;
        endTime = startTime + naturalLength();
        return true;
    }

    public void setVoiceType(VoiceTypeCommon type) {
        voiceType = type == null ? VoiceTypeCommon.NORMAL : type;
    }

    /** Ten band gains in dB for the left and the right channel (see AudioParameters.EQUALIZER_BANDS). */
    public void setEqualizer(int[] left, int[] right) {
        equalizerLeft = left == null ? null : left.clone();
        equalizerRight = right == null ? null : right.clone();
    }

    /** 0 none, 1 heavy bass. */
    public void setMusicStyle(int style) {
        musicStyle = style;
    }

    /** -1 none, 0 broadcast, 1 telephone receiver, 2 underwater, 3 gramophone. */
    public void setEnvironmentType(int type) {
        environmentType = type;
    }

    /** -1 none, 0 wide, 1 front, 2 listening, 3 grand. */
    public void setSoundField(int field) {
        soundField = field;
    }

    /** The key under which WaveformManager caches this asset's source levels. */
    public String getThumbNailRequestId() {
        return path;
    }

    /**
     * Computes the peak levels of the asset between start and end on the timeline, one per
     * {@link #SLICE_MS} ms, from the source's decoded samples (cached by WaveformManager), on a
     * worker thread; the callback hears there, and {@link #getAudioList()} then holds them. The
     * levels are always peaks, whatever the type.
     */
    public void updateVolumeObjects(String requestId, int type, long start, long end, HAEAudioVolumeCallback callback) {
        Thread thread = new Thread(() -> {
            float[] peaks = WaveformManager.getInstance().getPeaks(requestId);
            if (peaks == null) {
                callback.onAudioFail(1, "cannot decode " + requestId);
                return;
            }
            List<HAEAudioVolumeObject> list = new ArrayList<>();
            for (long t = Math.max(start, startTime); t < Math.min(end, endTime); t += SLICE_MS) {
                long from = trimIn + Math.round((t - startTime) * (double) speed);
                long to = from + Math.max(SLICE_MS, Math.round(SLICE_MS * (double) speed));
                float peak = 0;
                for (int i = (int) (from / SLICE_MS); i < to / SLICE_MS && i < peaks.length; i++) {
                    peak = Math.max(peak, peaks[i]);
                }
                list.add(new HAEAudioVolumeObject(t, peak * volume, WaveformManager.MAX_LEVEL));
            }
            if (list.isEmpty()) {
                callback.onAudioFail(2, "no audio between " + start + " and " + end);
                return;
            }
            audioList = list;
            callback.onAudioEnd();
        }, "waveform");
        thread.setDaemon(true);
        thread.start();
    }

    public List<HAEAudioVolumeObject> getAudioList() {
        return audioList;
    }

    /** FFmpeg input arguments reading the kept part of the source. */
    public List<String> inputArgs() {
        long span = Math.min(sourceDuration - trimIn, Math.round((endTime - startTime) * (double) speed));
        List<String> args = new ArrayList<>();
        args.add("-ss");
        args.add(seconds(trimIn));
        args.add("-t");
        args.add(seconds(span));
        args.add("-i");
        args.add(path);
        return args;
    }

    /** The filter chain from input stream input (its kept part) to label out, placed at its start on the timeline. */
    public String filterChain(int input, String out) {
        List<String> f = new ArrayList<>();
        f.add("aformat=sample_fmts=fltp:sample_rates=" + RATE + ":channel_layouts=stereo");
        float p = pitch * voiceType.getPitch();
        if (p != 1f) {
            f.add("asetrate=" + Math.round(RATE * (double) p));
            f.add("aresample=" + RATE);
        }
        addTempo(f, speed / (double) p);
        if (voiceType.getFilter() != null) {
            f.add(voiceType.getFilter());
        }
        String eq = equalizer();
        if (eq != null) {
            f.add(eq);
        }
        if (musicStyle == 1) {
            f.add("bass=g=8:f=110");
        }
        String env = environment();
        if (env != null) {
            f.add(env);
        }
        String field = field();
        if (field != null) {
            f.add(field);
        }
        if (volume != 1f) {
            f.add("volume=" + String.format(Locale.US, "%.3f", volume));
        }
        long length = endTime - startTime;
        f.add("atrim=end=" + seconds(length));
        f.add("asetpts=PTS-STARTPTS");
        int in = (int) Math.min(fadeIn, length);
        int outFade = (int) Math.min(fadeOut, length);
        if (in > 0) {
            f.add("afade=t=in:st=0:d=" + seconds(in));
        }
        if (outFade > 0) {
            f.add("afade=t=out:st=" + seconds(length - outFade) + ":d=" + seconds(outFade));
        }
        if (startTime > 0) {
            f.add("adelay=delays=" + startTime + ":all=1");
        }
        return "[" + input + ":a]" + String.join(",", f) + "[" + out + "]";
    }

    private long naturalLength() {
        return Math.max(0, Math.round((sourceDuration - trimIn - trimOut) / (double) speed));
    }

    /** atempo steps within 0.5..2 whose product is factor. */
    private static void addTempo(List<String> f, double factor) {
        if (Math.abs(factor - 1) < 1e-4) {
            return;
        }
        while (factor > 2) {
            f.add("atempo=2");
            factor /= 2;
        }
        while (factor < 0.5) {
            f.add("atempo=0.5");
            factor /= 0.5;
        }
        f.add(String.format(Locale.US, "atempo=%.5f", factor));
    }

    private String equalizer() {
        List<String> bands = new ArrayList<>();
        int[][] channels = {equalizerLeft, equalizerRight};
        for (int c = 0; c < channels.length; c++) {
            int[] gains = channels[c];
            for (int b = 0; gains != null && b < gains.length && b < AudioParameters.EQUALIZER_BANDS.length; b++) {
                if (gains[b] != 0) {
                    bands.add("c" + c + " f=" + AudioParameters.EQUALIZER_BANDS[b] + " w=" + Math.round(AudioParameters.EQUALIZER_BANDS[b] * 0.7)
                            + " g=" + gains[b] + " t=0");
                }
            }
        }
        return bands.isEmpty() ? null : "anequalizer=params='" + String.join("|", bands) + "'";
    }

    private String environment() {
        switch (environmentType) {
            case 0: // broadcast: a narrow band in a hall
                return "highpass=f=300,lowpass=f=5000,aecho=0.8:0.7:90|160:0.3|0.2";
            case 1: // telephone receiver
                return "highpass=f=300,lowpass=f=3400";
            case 2: // underwater
                return "lowpass=f=500,aecho=0.8:0.9:40|80:0.5|0.3";
            case 3: // gramophone
                return "highpass=f=250,lowpass=f=4500,acrusher=bits=10:mix=0.3";
            default:
                return null;
        }
    }

    private String field() {
        switch (soundField) {
            case 0: // wide
                return "stereowiden=delay=20:feedback=0.3:crossfeed=0.3:drymix=0.8";
            case 1: // front: channels drawn towards the centre
                return "pan=stereo|c0=0.75*c0+0.25*c1|c1=0.75*c1+0.25*c0";
            case 2: // listening: stereo difference raised
                return "extrastereo=m=1.5";
            case 3: // grand: room echo and a wider image
                return "aecho=0.8:0.8:50|100:0.3|0.2,extrastereo=m=1.3";
            default:
                return null;
        }
    }

    private static String seconds(long ms) {
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }
}
