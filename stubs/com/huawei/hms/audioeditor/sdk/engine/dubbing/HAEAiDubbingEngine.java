/*
 * Runs each speak call as a task on a daemon thread. espeak-ng writes a wav, ffmpeg turns it into
 * 16 kHz mono 16-bit PCM, and the bytes are posted to the main thread through onAudioAvailable in
 * one-second chunks (16000 × 2 × 1 = 32000 bytes). Each post carries its Task as the Handler
 * token, so stop can drop that task's pending callbacks with removeCallbacksAndMessages and then
 * post only the end event. The volatile ended flag on each Task keeps end, fail and stop from
 * reporting the same task twice. The speaker is the one whose name equals the config's type and
 * whose espeak-ng language is installed. Without MODE_NO_PLAY, playback plays no sound: it is a
 * timer as long as the audio, after which the end event is sent.
 */
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Stand-in for the audio editor SDK's text dubbing engine (the SDK is not served): speaks text with
 * Debian's espeak-ng, resamples it with ffmpeg to 16 kHz 16-bit PCM and hands it over in chunks
 * through onAudioAvailable, all callbacks on the main thread. Events: {@link #EVENT_SYNTHESIS_START}
 * when a task starts, {@link #EVENT_PLAY_START} when its playback starts, {@link #EVENT_TASK_END}
 * when it ends (after its last chunk, after its playback, or when stopped). Playback is a plain
 * stand-in (no sound device): it lasts as long as the audio. A mode with {@link #MODE_NO_PLAY} set
 * only synthesises.
 */
public class HAEAiDubbingEngine {
    public static final int EVENT_PLAY_START = 1;
    public static final int EVENT_SYNTHESIS_START = 5;
    public static final int EVENT_TASK_END = 7;
    public static final int MODE_NO_PLAY = 4;
    /** PCM channels of the audio handed over. */
    public static final int CHANNELS = 1;
    public static final int SAMPLE_RATE = 16000;
    private static final int CHUNK = SAMPLE_RATE * 2 * CHANNELS;

    /** Speaker number, language, description, language description, espeak-ng voice. */
    private static final String[][] SPEAKERS = {
            {"0", "chinese", "普通话男声", "中文", "cmn"},
            {"1", "chinese", "普通话女声", "中文", "cmn+f3"},
            {"2", "chinese", "粤语男声", "粤语", "yue"},
            {"3", "english", "英语男声", "英语", "en-us"},
            {"4", "english", "英语女声", "英语", "en-us+f3"},
    };

    private final Handler main = new Handler(Looper.getMainLooper());
    private HAEAiDubbingConfig config;
    private volatile HAEAiDubbingCallback callback;
    private volatile Task task;

    private static final class Task {
        final String id;
        volatile boolean ended;

        Task(String id) {
            this.id = id;
        }
    }

    public HAEAiDubbingEngine(HAEAiDubbingConfig config) {
        this.config = config == null ? new HAEAiDubbingConfig() : config;
    }

    /** The speakers whose espeak-ng language is installed. */
    public List<HAEAiDubbingSpeaker> getSpeakers() {
        List<String> languages = new ArrayList<>();
        for (String line : espeakVoices().split("\n")) {
            String[] cols = line.trim().split("\\s+");
            if (cols.length > 1) {
                languages.add(cols[1]);
            }
        }
        List<HAEAiDubbingSpeaker> speakers = new ArrayList<>();
        for (String[] s : SPEAKERS) {
            if (languages.contains(s[4].split("\\+")[0])) {
                speakers.add(new HAEAiDubbingSpeaker(s[0], s[1], s[2], s[3], s[4]));
            }
        }
        return speakers;
    }

    public void updateConfig(HAEAiDubbingConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setAiDubbingCallback(HAEAiDubbingCallback callback) {
        this.callback = callback;
    }

    /** Starts speaking text as a new task (a running one is stopped first) and returns its id. */
    public String speak(String text, int mode) {
        stop();
        Task current = new Task(UUID.randomUUID().toString());
        task = current;
        HAEAiDubbingConfig cfg = config;
        Thread thread = new Thread(() -> run(current, text == null ? "" : text, mode, cfg), "dubbing");
        thread.setDaemon(true);
        thread.start();
        return current.id;
    }

    /** Stops the running task; it ends with {@link #EVENT_TASK_END} unless it had ended. */
    public void stop() {
        Task current = task;
        task = null;
        if (current == null || current.ended) {
            return;
        }
        current.ended = true;
        main.removeCallbacksAndMessages(current);
        post(current, () -> event(current, EVENT_TASK_END));
    }

    public void shutdown() {
        stop();
        callback = null;
    }

    private void run(Task current, String text, int mode, HAEAiDubbingConfig cfg) {
        post(current, () -> {
            if (!current.ended) {
                event(current, EVENT_SYNTHESIS_START);
            }
        });
        HAEAiDubbingSpeaker speaker = null;
        for (HAEAiDubbingSpeaker s : getSpeakers()) {
            if (s.getName().equals(String.valueOf(cfg.getType()))) {
                speaker = s;
            }
        }
        if (text.trim().isEmpty()) {
            fail(current, new HAEAiDubbingError(HAEAiDubbingError.ERROR_EMPTY_TEXT, "no text"));
            return;
        }
        if (speaker == null) {
            fail(current, new HAEAiDubbingError(HAEAiDubbingError.ERROR_NO_SPEAKER, "no speaker " + cfg.getType()));
            return;
        }
        byte[] pcm = synthesize(text, speaker.getVoice(), cfg);
        if (current.ended) {
            return;
        }
        if (pcm == null) {
            fail(current, new HAEAiDubbingError(HAEAiDubbingError.ERROR_SYNTHESIS, "espeak-ng failed"));
            return;
        }
        Pair<Integer, Integer> range = new Pair<>(0, text.length());
        for (int offset = 0, n = 0; offset < pcm.length; offset += CHUNK, n++) {
            byte[] chunk = Arrays.copyOfRange(pcm, offset, Math.min(pcm.length, offset + CHUNK));
            int index = n;
            post(current, () -> {
                HAEAiDubbingCallback cb = callback;
                if (cb != null && !current.ended) {
                    cb.onAudioAvailable(current.id, new HAEAiDubbingAudioInfo(chunk), index, range, null);
                }
            });
        }
        if ((mode & MODE_NO_PLAY) != 0) {
            post(current, () -> end(current));
            return;
        }
        long playMs = pcm.length * 1000L / (SAMPLE_RATE * 2L * CHANNELS);
        post(current, () -> {
            if (current.ended) {
                return;
            }
            event(current, EVENT_PLAY_START);
            main.postAtTime(() -> end(current), current, SystemClock.uptimeMillis() + playMs);
        });
    }

    /** espeak-ng to a wav, then ffmpeg to raw 16 kHz 16-bit PCM; null when either fails. */
    private static byte[] synthesize(String text, String voice, HAEAiDubbingConfig cfg) {
        File dir = null;
        try {
            dir = Files.createTempDirectory("dubbing").toFile();
            File txt = new File(dir, "text.txt");
            File wav = new File(dir, "speech.wav");
            File pcm = new File(dir, "speech.pcm");
            Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
            int rate = Math.max(80, Math.min(450, 175 * cfg.getSpeed() / 100));
            int amplitude = Math.max(0, Math.min(200, cfg.getVolume()));
            if (FFmpegProcess.run("espeak-ng", "-v", voice, "-s", String.valueOf(rate), "-a", String.valueOf(amplitude),
                    "-w", wav.getAbsolutePath(), "-f", txt.getAbsolutePath()) != 0) {
                return null;
            }
            if (FFmpegProcess.run("ffmpeg", "-y", "-i", wav.getAbsolutePath(), "-ar", String.valueOf(SAMPLE_RATE),
                    "-ac", String.valueOf(CHANNELS), "-f", "s16le", "-c:a", "pcm_s16le", pcm.getAbsolutePath()) != 0) {
                return null;
            }
            return Files.readAllBytes(pcm.toPath());
        } catch (IOException e) {
            return null;
        } finally {
            if (dir != null) {
                File[] files = dir.listFiles();
                for (File f : files == null ? new File[0] : files) {
                    f.delete();
                }
                dir.delete();
            }
        }
    }

    private static String espeakVoices() {
        try {
            Process p = new ProcessBuilder("espeak-ng", "--voices").redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return p.waitFor() == 0 ? out : "";
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }

    private void fail(Task current, HAEAiDubbingError error) {
        post(current, () -> {
            if (current.ended) {
                return;
            }
            current.ended = true;
            if (task == current) {
                task = null;
            }
            HAEAiDubbingCallback cb = callback;
            if (cb != null) {
                cb.onError(current.id, error);
            }
        });
    }

    private void end(Task current) {
        if (current.ended) {
            return;
        }
        current.ended = true;
        if (task == current) {
            task = null;
        }
        event(current, EVENT_TASK_END);
    }

    private void event(Task current, int eventId) {
        HAEAiDubbingCallback cb = callback;
        if (cb != null) {
            cb.onEvent(current.id, eventId, null);
        }
    }

    private void post(Task current, Runnable r) {
        main.postAtTime(r, current, SystemClock.uptimeMillis());
    }
}
