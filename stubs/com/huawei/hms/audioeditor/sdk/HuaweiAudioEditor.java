package com.huawei.hms.audioeditor.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty;
import com.huawei.hms.audioeditor.sdk.lane.HAEAudioLane;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Stand-in for the audio editor SDK's editor engine (the SDK is not served). It keeps the timeline
 * the code builds and renders its export for real with Debian's ffmpeg: each asset's kept source
 * with its speed, pitch, effects, volume and fades, placed at its start, the assets mixed, encoded
 * as the property asks. Playback is a plain stand-in (no sound device): the play position advances
 * over real time on the main looper and reports progress and the end.
 */
public class HuaweiAudioEditor {
    /** onCompileFailed codes of this stand-in. */
    public static final int ERROR_EMPTY_TIMELINE = 1;
    public static final int ERROR_ENCODE = 2;

    private static final long TICK_MS = 50;

    public enum State {
        IDLE, PLAY
    }

    public interface PlayCallback {
        void onPlayProgress(long playTime);

        void onPlayStopped();

        void onPlayFinished();

        void onPlayFailed();
    }

    public interface ExportAudioCallback {
        void onCompileProgress(long time, long duration);

        void onCompileFinished();

        void onCompileFailed(int errCode, String errMsg);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private HAETimeLine timeLine = new HAETimeLine();
    private State state = State.IDLE;
    private PlayCallback playCallback;
    private ExportAudioCallback exportCallback;
    private volatile FFmpegProcess export;
    private long playEnd;
    private long playFrom;
    private long playClock;
    private final Runnable tick = this::tick;

    private HuaweiAudioEditor() {
    }

    public static HuaweiAudioEditor create(Context context) {
        return new HuaweiAudioEditor();
    }

    /** Starts with an empty timeline. */
    public void initEnvironment() {
        stopPlay();
        timeLine = new HAETimeLine();
    }

    public HAETimeLine getTimeLine() {
        return timeLine;
    }

    public State getState() {
        return state;
    }

    public void setPlayCallback(PlayCallback callback) {
        playCallback = callback;
    }

    /** Plays from start to end (ms on the timeline); fails when the timeline holds nothing there. */
    public void playTimeLine(long start, long end) {
        main.removeCallbacks(tick);
        long last = Math.min(end, timeLine.getEndTime());
        if (start < 0 || start >= last) {
            state = State.IDLE;
            main.post(() -> {
                if (playCallback != null) {
                    playCallback.onPlayFailed();
                }
            });
            return;
        }
        state = State.PLAY;
        playEnd = last;
        playFrom = start;
        playClock = SystemClock.uptimeMillis();
        timeLine.setCurrentTime(start);
        main.post(tick);
    }

    public void pauseTimeLine() {
        if (state != State.PLAY) {
            return;
        }
        stopPlay();
        if (playCallback != null) {
            playCallback.onPlayStopped();
        }
    }

    /** Moves the play position; playback, if running, goes on from there. */
    public void seekTimeLine(long time) {
        long position = Math.max(0, Math.min(time, timeLine.getEndTime()));
        timeLine.setCurrentTime(position);
        if (state == State.PLAY) {
            playFrom = position;
            playClock = SystemClock.uptimeMillis();
        }
    }

    private void tick() {
        if (state != State.PLAY) {
            return;
        }
        long position = Math.min(playEnd, playFrom + SystemClock.uptimeMillis() - playClock);
        timeLine.setCurrentTime(position);
        if (playCallback != null) {
            playCallback.onPlayProgress(position);
        }
        if (position >= playEnd) {
            state = State.IDLE;
            if (playCallback != null) {
                playCallback.onPlayFinished();
            }
        } else {
            main.postDelayed(tick, TICK_MS);
        }
    }

    private void stopPlay() {
        main.removeCallbacks(tick);
        state = State.IDLE;
    }

    public void setExportAudioCallback(ExportAudioCallback callback) {
        exportCallback = callback;
    }

    /**
     * Renders the timeline to outPath with ffmpeg; the export callback hears progress (ms rendered
     * of the timeline's length), the finish or the failure on the main thread. May be called from
     * any thread.
     */
    public void exportAudio(HAEAudioProperty property, String outPath) {
        interruptAudioExport();
        List<HAEAudioAsset> assets = new ArrayList<>();
        for (HAEAudioLane lane : timeLine.getLanes()) {
            for (HAEAsset asset : lane.getAssets()) {
                if (asset instanceof HAEAudioAsset && asset.getEndTime() > asset.getStartTime()) {
                    assets.add((HAEAudioAsset) asset);
                }
            }
        }
        ExportAudioCallback callback = exportCallback;
        long total = timeLine.getEndTime();
        if (assets.isEmpty() || outPath == null) {
            main.post(() -> {
                if (callback != null) {
                    callback.onCompileFailed(ERROR_EMPTY_TIMELINE, "the timeline holds no audio");
                }
            });
            return;
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        StringBuilder graph = new StringBuilder();
        StringBuilder mix = new StringBuilder();
        for (int i = 0; i < assets.size(); i++) {
            cmd.addAll(assets.get(i).inputArgs());
            graph.append(assets.get(i).filterChain(i, "a" + i)).append(';');
            mix.append("[a").append(i).append(']');
        }
        if (assets.size() > 1) {
            graph.append(mix).append("amix=inputs=").append(assets.size()).append(":duration=longest:normalize=0");
        } else {
            graph.append(mix).append("anull");
        }
        graph.append("[out]");
        cmd.add("-filter_complex");
        cmd.add(graph.toString());
        cmd.add("-map");
        cmd.add("[out]");
        if (property != null && property.getSampleRate() > 0) {
            cmd.add("-ar");
            cmd.add(String.valueOf(property.getSampleRate()));
        }
        if (property != null && property.getChannels() > 0) {
            cmd.add("-ac");
            cmd.add(String.valueOf(property.getChannels()));
        }
        cmd.addAll(encoder(property == null ? 0 : property.getEncodeFormat()));
        cmd.add(outPath);
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        export = FFmpegProcess.start(cmd.toArray(new String[0]), new FFmpegProcess.Listener() {
            @Override
            public void onProgress(int percent, long timeMs) {
                if (callback != null) {
                    callback.onCompileProgress(Math.min(timeMs, total), total);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onCompileProgress(total, total);
                    callback.onCompileFinished();
                }
            }

            @Override
            public void onCancel() {
                out.delete();
            }

            @Override
            public void onError(String message) {
                out.delete();
                if (callback != null) {
                    callback.onCompileFailed(ERROR_ENCODE, message);
                }
            }
        });
    }

    /** Stops a running export; its output is deleted and no callback follows. */
    public void interruptAudioExport() {
        FFmpegProcess running = export;
        export = null;
        if (running != null) {
            running.cancel();
        }
    }

    /** Stops playback and any export and leaves an empty timeline. */
    public void stopEditor() {
        stopPlay();
        interruptAudioExport();
        timeLine = new HAETimeLine();
    }

    /** Encoder arguments for an FFmpeg codec id; 0 or an unknown id leaves it to the file's extension. */
    private static List<String> encoder(int codecId) {
        List<String> args = new ArrayList<>();
        switch (codecId) {
            case 86017: // MP3
                args.add("-c:a");
                args.add("libmp3lame");
                args.add("-q:a");
                args.add("2");
                args.add("-f");
                args.add("mp3");
                break;
            case 86018: // AAC
                args.add("-c:a");
                args.add("aac");
                args.add("-b:a");
                args.add("192k");
                break;
            case 86028: // FLAC
                args.add("-c:a");
                args.add("flac");
                break;
            case 65536: // 16-bit PCM
                args.add("-c:a");
                args.add("pcm_s16le");
                break;
            default:
                break;
        }
        return args;
    }
}
