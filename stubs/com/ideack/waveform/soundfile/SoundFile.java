package com.ideack.waveform.soundfile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Stand-in for the waveform library's decoded audio (not served): ffmpeg decodes the file to mono
 * 16-bit PCM, and each frame of samples gets its level (root mean square), which the waveform
 * view draws.
 */
public class SoundFile {

    /** Hears decoding progress from 0 to 1; returning false stops the decoding. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private static final int SAMPLE_RATE = 8000;
    private static final int SAMPLES_PER_FRAME = 256;

    private final int[] frameGains;

    private SoundFile(int[] frameGains) {
        this.frameGains = frameGains;
    }

    /** Decodes the file; null when the listener stopped it. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        if (listener != null && !listener.reportProgress(0)) {
            return null;
        }
        File pcm = File.createTempFile("soundfile", ".pcm");
        try {
            int code = FFmpegProcess.run("ffmpeg", "-y", "-v", "error", "-i", path, "-vn", "-ac", "1",
                    "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", pcm.getAbsolutePath());
            if (code != 0) {
                throw new IOException("ffmpeg could not decode " + path + " (exit " + code + ")");
            }
            long samples = pcm.length() / 2;
            int frames = (int) ((samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME);
            int[] gains = new int[frames];
            try (InputStream in = new BufferedInputStream(new FileInputStream(pcm))) {
                byte[] buf = new byte[SAMPLES_PER_FRAME * 2];
                for (int f = 0; f < frames; f++) {
                    int read = 0;
                    int n;
                    while (read < buf.length && (n = in.read(buf, read, buf.length - read)) > 0) {
                        read += n;
                    }
                    double sum = 0;
                    int count = read / 2;
                    for (int i = 0; i < count; i++) {
                        short s = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
                        sum += (double) s * s;
                    }
                    gains[f] = count == 0 ? 0 : (int) Math.sqrt(sum / count);
                    if (listener != null && f % 100 == 0 && !listener.reportProgress((double) f / frames)) {
                        return null;
                    }
                }
            }
            if (listener != null) {
                listener.reportProgress(1);
            }
            return new SoundFile(gains);
        } finally {
            pcm.delete();
        }
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    /** The level of each frame, from 0 to 32767. */
    public int[] getFrameGains() {
        return frameGains;
    }
}
