/*
 * Drives RecordService through its integer commands (1 start, 2 pause, 3 resume, 4 stop, 0 reset)
 * against a shadowed microphone. The microphone makes a 440 Hz sine as 16-bit little-endian
 * samples, but only as many as the test releases through a shared counter. speak() releases a
 * given length of audio and waits until the recording thread has read all of it, so tape lengths
 * are exact. A listener logs state changes and timer ticks, and FFmpegProcess measures the files
 * produced.
 */
package com.jalletia.musicEdit.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import io.microshow.rxffmpeg.FFmpegProcess;

@RunWith(RobolectricTestRunner.class)
public class RecordServiceTest {

    /**
     * Samples per second for both the sine and the seconds-to-samples conversion, e.g. speak(2)
     * releases 88200 samples.
     */
    private static final int RATE = 44100;
    /** Samples the shadowed microphone may still hand out; it gives nothing more until topped up. */
    private final AtomicLong available = new AtomicLong();
    /**
     * Every state passed to onRecordState, in order.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Timer callbacks, logged as "time/flag" strings.
     */
    private final List<String> ticks = new ArrayList<>();
    /**
     * Continues across reads, so the sine has no breaks between buffers.
     */
    private long sampleIndex;

    @Before
    public void setUp() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // size is in bytes and each sample takes two, so at most size/2 samples go out,
                // capped by what remains released.
                int samples = (int) Math.min(size / 2, available.get());
                // When nothing is released, a 2 ms sleep and a return of 0 keep the recorder's
                // read loop from spinning while it waits.
                if (samples == 0) {
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int i = 0; i < samples; i++) {
                    // Amplitude 8000 stays well inside the 16-bit range.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * sampleIndex++ / RATE));
                    // Low byte first, then high byte: little-endian PCM.
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                available.addAndGet(-samples);
                // The reader expects a byte count, not a sample count.
                return samples * 2;
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the fake source so it doesn't outlive this test.
        ShadowAudioRecord.clearSource();
    }

    private RecordService newService() {
        RecordService service = new RecordService();
        service.setOnRecorderListener(new RecordService.onRecorderListener() {
            @Override
            public void onVoiceSize(double db) {
            }

            @Override
            public void onRecordState(int state) {
                states.add(state);
            }

            @Override
            public void onTimeClick(long time, int flag) {
                ticks.add(time + "/" + flag);
            }
        });
        return service;
    }

    private void speak(double seconds) throws InterruptedException {
        // Rounded to whole samples, e.g. 1.5 s gives 66150.
        available.set(Math.round(seconds * RATE));
        long end = System.currentTimeMillis() + 10_000;
        while (available.get() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Fails if the recording thread did not drain the released samples within the 10 s limit.
        assertEquals("microphone not read", 0, available.get());
    }

    /** Start, pause, resume and stop leave an MP3 as long as what the microphone gave. */
    @Test
    public void recordsPausesResumesAndStopsIntoAnMp3() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RecordService service = newService();

        service.recordState(app, 1);
        // Start also asks the application to start the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(RecordService.class.getName(), started.getComponent().getClassName());
        speak(2);
        service.recordState(2);
        // Delivers state callbacks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPause());
        // While paused the tape is a playable WAV of the two seconds so far.
        String wav = service.getTapeFilePath();
        assertTrue(wav.endsWith(".wav"));
        // Two seconds of released samples give a WAV lasting 2000 ms, give or take 20.
        assertEquals(2000, FFmpegProcess.durationMs(wav), 20);

        service.recordState(3);
        assertFalse(service.isPause());
        speak(1.5);
        service.recordState(4);
        shadowOf(Looper.getMainLooper()).idle();

        String mp3 = service.getTapeFilePath();
        assertTrue(mp3.endsWith(".mp3"));
        // After stopping, the WAV is gone and only the MP3 remains.
        assertFalse(new File(wav).exists());
        // 2 s + 1.5 s = 3500 ms; the wider 100 ms margin allows for MP3 encoding.
        assertEquals(3500, FFmpegProcess.durationMs(mp3), 100);
        assertEquals(List.of(1, 2, 3, 4), states);
        assertEquals(List.of("1/0", "2/0", "3/0"), ticks);

        // The screen sends stop again when it closes; the finished tape stays as it is.
        service.recordState(4);
        // A second stop leaves the path unchanged and reports no new state.
        assertEquals(mp3, service.getTapeFilePath());
        assertEquals(List.of(1, 2, 3, 4), states);
    }

    /** Reset throws the tape away, and the next start records a new one from zero. */
    @Test
    public void resetDiscardsTheTapeAndStartsAfresh() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        RecordService service = newService();
        service.recordState(app, 1);
        speak(1);
        service.recordState(2);
        String first = service.getTapeFilePath();

        service.recordState(0);
        // Reset deletes the paused tape and clears the path to an empty string.
        assertFalse(new File(first).exists());
        assertEquals("", service.getTapeFilePath());

        service.recordState(app, 1);
        speak(0.5);
        service.recordState(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the half second of the new take is counted, nothing from before the reset.
        assertEquals(500, FFmpegProcess.durationMs(service.getTapeFilePath()), 100);
        assertEquals(List.of(1, 2, 0, 1, 4), states);
    }
}
