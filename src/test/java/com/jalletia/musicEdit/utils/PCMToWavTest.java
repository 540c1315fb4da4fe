/*
 * Writes 1.5 s of 16-bit mono samples to a raw PCM file, passes it through PCMToWav with the
 * arguments the dubbing screen uses, and then probes the result with FFmpegProcess to check that
 * the WAV keeps its length, sample rate, channel count and sample format.
 */
package com.jalletia.musicEdit.utils;

import static org.junit.Assert.assertEquals;

import io.microshow.rxffmpeg.FFmpegProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PCMToWavTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Text dubbing's save: 16 kHz mono 16-bit PCM as the dubbing writes it becomes a WAV of the same length. */
    @Test
    public void wrapsDubbingPcmInAReadableWav() throws Exception {
        File pcm = dir.newFile("speech.pcm");
        // 16000 samples a second times 2 bytes each times 1.5 s gives 48000 bytes, which is 24000
        // samples.
        byte[] samples = new byte[16000 * 2 * 3 / 2]; // 1.5 s
        for (int i = 0; i < samples.length / 2; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            // The low byte comes first because pcm_s16le is little-endian: s = 8000 (0x1F40) is
            // stored as 0x40 and then 0x1F.
            samples[2 * i] = (byte) s;
            samples[2 * i + 1] = (byte) (s >> 8);
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(samples);
        }
        String wav = new File(dir.getRoot(), "speech.wav").getPath();

        // The arguments TextDubbingActivity passes.
        assertEquals(wav, PCMToWav.convertWaveFile(pcm.getPath(), wav, 16000, 16, 2));

        // 24000 samples at 16000 a second is 1500 ms.
        assertEquals(1500, FFmpegProcess.durationMs(wav));
        assertEquals("pcm_s16le,16000,1", FFmpegProcess.probe("-select_streams", "a:0", "-show_entries",
                "stream=codec_name,sample_rate,channels", "-of", "csv=p=0", wav));
    }
}
