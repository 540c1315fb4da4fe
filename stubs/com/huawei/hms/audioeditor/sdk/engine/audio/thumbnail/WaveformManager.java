package com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail;

import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Stand-in for the audio editor SDK's waveform cache (the SDK is not served): decodes each file with
 * ffmpeg to 16 kHz mono 16-bit samples and keeps the peak level of every
 * {@link HAEAudioAsset#SLICE_MS} ms of it, for HAEAudioAsset.updateVolumeObjects.
 */
public final class WaveformManager {
    /** The level of a full-scale 16-bit sample. */
    public static final float MAX_LEVEL = 32768f;
    private static final int RATE = 16000;
    private static final WaveformManager INSTANCE = new WaveformManager();

    /** Hears how many of the files are done, in percent. */
    public interface ThumbnailCallback {
        void onProgress(int progress);
    }

    private final Map<String, float[]> cache = new ConcurrentHashMap<>();

    private WaveformManager() {
    }

    public static WaveformManager getInstance() {
        return INSTANCE;
    }

    /**
     * Decodes the files one after another on the calling thread, caching their levels; after each
     * file, done or not, the callback hears the progress and the latch counts down.
     */
    public void generateWaveThumbnailCache(List<String> paths, CountDownLatch latch, ThumbnailCallback callback) {
        for (int i = 0; i < paths.size(); i++) {
            getPeaks(paths.get(i));
            if (callback != null) {
                callback.onProgress((i + 1) * 100 / paths.size());
            }
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public void cleanWaveThumbnailCache(List<String> paths) {
        for (String path : paths) {
            cache.remove(path);
        }
    }

    /** The peak levels of the file per slice, decoding it when not cached; null when it can't be decoded. */
    public float[] getPeaks(String path) {
        if (path == null) {
            return null;
        }
        float[] peaks = cache.get(path);
        if (peaks == null) {
            peaks = decode(path);
            if (peaks != null) {
                cache.put(path, peaks);
            }
        }
        return peaks;
    }

    private static float[] decode(String path) {
        File raw = null;
        try {
            raw = File.createTempFile("wave", ".pcm");
            int code = FFmpegProcess.run("ffmpeg", "-y", "-i", path, "-vn", "-ac", "1", "-ar", String.valueOf(RATE),
                    "-f", "s16le", "-c:a", "pcm_s16le", raw.getAbsolutePath());
            if (code != 0) {
                return null;
            }
            int slice = RATE * HAEAudioAsset.SLICE_MS / 1000;
            long samples = raw.length() / 2;
            float[] peaks = new float[(int) ((samples + slice - 1) / slice)];
            try (InputStream in = new BufferedInputStream(new FileInputStream(raw))) {
                for (long n = 0; n < samples; n++) {
                    int lo = in.read();
                    int hi = in.read();
                    if (hi < 0) {
                        break;
                    }
                    int value = Math.abs((short) ((hi << 8) | lo));
                    int i = (int) (n / slice);
                    if (value > peaks[i]) {
                        peaks[i] = value;
                    }
                }
            }
            return peaks;
        } catch (IOException e) {
            return null;
        } finally {
            if (raw != null) {
                raw.delete();
            }
        }
    }
}
