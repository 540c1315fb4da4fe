package com.jalletia.musicEdit.waveform.soundfile;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * The loudness of an audio file, frame by frame, for drawing its waveform. The file is decoded
 * through ffmpeg to mono 16-bit samples; each frame of SAMPLES_PER_FRAME samples gets the peak
 * of its absolute sample values as its gain.
 */
public class CheapSoundFile {

    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1024;

    private final int[] frameGains;

    private CheapSoundFile(int[] frameGains) {
        this.frameGains = frameGains;
    }

    /** Decodes the file; throws when ffmpeg can't read it. */
    public static CheapSoundFile create(String path) throws IOException {
        File pcm = File.createTempFile("cheap", ".pcm");
        try {
            int code = FFmpegProcess.run("ffmpeg", "-y", "-v", "error", "-i", path, "-vn", "-ac", "1",
                    "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", pcm.getAbsolutePath());
            if (code != 0) {
                throw new IOException("can't decode " + path);
            }
            int[] gains = new int[(int) ((pcm.length() / 2 + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME)];
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(pcm)))) {
                long samples = pcm.length() / 2;
                for (long i = 0; i < samples; i++) {
                    int lo = in.readUnsignedByte();
                    int value = Math.abs((short) ((in.readByte() << 8) | lo));
                    int frame = (int) (i / SAMPLES_PER_FRAME);
                    gains[frame] = Math.max(gains[frame], value);
                }
            } catch (EOFException ignored) {
                // A trailing half sample is left out.
            }
            return new CheapSoundFile(gains);
        } finally {
            pcm.delete();
        }
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }
}
