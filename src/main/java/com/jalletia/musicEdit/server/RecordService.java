/*
 * Captures 16-bit mono PCM at 44.1 kHz on a background thread into a RandomAccessFile, and on stop
 * turns it into an MP3 through ffmpeg. The caller's thread and the reading thread share fields:
 * dataBytes and running are volatile, and halt joins the reader before the header is rewritten or
 * the file closed. recordState acts on the requested action only from fitting states: pause only
 * while recording, resume only while paused, stop only from either of those. Listener callbacks
 * from the reader are posted to the main looper.
 */
package com.jalletia.musicEdit.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.jalletia.musicEdit.ext.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Microphone recorder. The recording screen creates and drives an instance directly through
 * recordState: 0 reset, 1 start, 2 pause, 3 resume, 4 stop; starting also starts this service so
 * the process keeps running while the screen is in the background. Samples go into a WAV tape
 * that stays playable while paused; stopping encodes it to MP3, which getTapeFilePath then names.
 * The listener hears the state, the level of each buffer and every whole second recorded, on the
 * main thread; at MAX_SECONDS recording pauses and onTimeClick reports flag 6.
 */
public class RecordService extends Service {

    /**
     * onVoiceSize gets the value from level(); onTimeClick gets whole seconds with flag 0 for a
     * tick and 6 at the limit.
     */
    public interface onRecorderListener {
        void onVoiceSize(double db);

        void onRecordState(int state);

        void onTimeClick(long time, int flag);
    }

    /**
     * One hour. With BYTES_PER_SECOND this caps the data at 3600 × 88200 = 317,520,000 bytes,
     * which fits the 32-bit sizes in the WAV header.
     */
    public static final int MAX_SECONDS = 60 * 60;
    private static final int SAMPLE_RATE = 44100;
    /**
     * Two bytes per 16-bit mono sample: 44100 × 2 = 88200.
     */
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_PAUSED = 2;
    /**
     * No state 3 exists: resume returns to STATE_RECORDING.
     */
    private static final int STATE_STOPPED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private onRecorderListener listener;
    private int state = STATE_IDLE;
    private String tapeFilePath = "";
    private RandomAccessFile tape;
    /**
     * The reader adds to this and callers and writeHeader read it. Only one reader runs at a time,
     * because halt joins it before capture starts another.
     */
    private volatile long dataBytes;
    /**
     * halt clears this to end readLoop.
     */
    private volatile boolean running;
    private AudioRecord audioRecord;
    private Thread recordThread;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void setOnRecorderListener(onRecorderListener listener) {
        this.listener = listener;
    }

    public boolean isPause() {
        return state == STATE_PAUSED;
    }

    public String getTapeFilePath() {
        return tapeFilePath;
    }

    /**
     * Only action 1 starts the service; every action then runs on this instance.
     */
    public void recordState(Context context, int newState) {
        if (newState == 1) {
            context.startService(new Intent(context, RecordService.class));
        }
        recordState(newState);
    }

    public void recordState(int newState) {
        switch (newState) {
            case 0:
                // Reset discards the tape in any state, including the MP3 left by a stop.
                halt();
                closeTape();
                new File(tapeFilePath).delete();
                tapeFilePath = "";
                dataBytes = 0;
                state = STATE_IDLE;
                notifyState(0);
                break;
            case 1:
                // Halting and closing first keeps a running reader from writing into a tape that
                // is about to be deleted.
                halt();
                closeTape();
                if (state != STATE_STOPPED) {
                    // A tape that was never stopped is not kept.
                    new File(tapeFilePath).delete();
                }
                tapeFilePath = "";
                // Must be zero before openTape, since writeHeader takes its sizes from it.
                dataBytes = 0;
                // The tape opens before the microphone, so readLoop never runs without a file. If
                // either step fails, the new WAV is removed and the state becomes IDLE with no
                // state callback.
                if (openTape() && capture()) {
                    state = STATE_RECORDING;
                    notifyState(1);
                } else {
                    closeTape();
                    new File(tapeFilePath).delete();
                    tapeFilePath = "";
                    state = STATE_IDLE;
                }
                break;
            case 2:
                if (state == STATE_RECORDING) {
                    // halt keeps the tape open, so resume appends at the same position.
                    halt();
                    state = STATE_PAUSED;
                    notifyState(2);
                }
                break;
            case 3:
                // Resume reuses the open tape and dataBytes, so the seconds count continues. If
                // capture fails, the state stays PAUSED.
                if (state == STATE_PAUSED && capture()) {
                    state = STATE_RECORDING;
                    notifyState(3);
                }
                break;
            case 4:
                if (state == STATE_RECORDING || state == STATE_PAUSED) {
                    // Order matters: halt writes the final header, closeTape releases the file,
                    // then ffmpeg reads the complete WAV. Encoding blocks the calling thread.
                    halt();
                    closeTape();
                    encodeMp3();
                    state = STATE_STOPPED;
                    notifyState(4);
                }
                break;
            default:
                break;
        }
    }

    private boolean openTape() {
        String path = FileUtil.INSTANCE.createTempWavFile();
        // A null path from FileUtil means there is no tape, so starting fails.
        if (path == null) {
            return false;
        }
        try {
            tape = new RandomAccessFile(path, "rw");
            // Truncates any old content, then writes the 44-byte header; writeHeader leaves the
            // file pointer at byte 44.
            tape.setLength(0);
            writeHeader();
            tapeFilePath = path;
            return true;
        } catch (IOException e) {
            closeTape();
            return false;
        }
    }

    @SuppressLint("MissingPermission")
    private boolean capture() {
        // At least a tenth of a second, 8820 bytes, so level and tick updates come about every 100
        // ms or slower. A negative error code from getMinBufferSize is also replaced by 8820.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), BYTES_PER_SECOND / 10);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            // The record is released on a failed init so the microphone is not held.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                return false;
            }
            record.startRecording();
        } catch (RuntimeException e) {
            return false;
        }
        audioRecord = record;
        running = true;
        // The reader gets the record as an argument, so halt can clear the field while the thread
        // still holds the object until it is joined.
        recordThread = new Thread(() -> readLoop(record, new byte[size]), "RecordService");
        recordThread.start();
        return true;
    }

    private void readLoop(AudioRecord record, byte[] buffer) {
        // Each read is capped at the bytes left, so dataBytes lands exactly on maxBytes instead of
        // passing it.
        long maxBytes = (long) MAX_SECONDS * BYTES_PER_SECOND;
        while (running) {
            int n = record.read(buffer, 0, (int) Math.min(buffer.length, maxBytes - dataBytes));
            // Zero means nothing was read yet. A negative error code ends the loop and leaves the
            // state unchanged.
            if (n <= 0) {
                if (n < 0) {
                    break;
                }
                continue;
            }
            // A tick is posted only when the whole-second count changes, e.g. going from 88000 to
            // 96820 bytes moves it from 0 to 1.
            long before = dataBytes / BYTES_PER_SECOND;
            try {
                tape.write(buffer, 0, n);
            } catch (IOException e) {
                break;
            }
            dataBytes += n;
            // Values go into locals for the posted lambda, since dataBytes keeps changing on this
            // thread.
            double db = level(buffer, n);
            long seconds = dataBytes / BYTES_PER_SECOND;
            boolean full = dataBytes >= maxBytes;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onVoiceSize(db);
                    // At the limit the plain tick is skipped, and flag 6 is sent instead with the
                    // same seconds.
                    if (seconds != before && !full) {
                        listener.onTimeClick(seconds, 0);
                    }
                }
            });
            if (full) {
                // The pause is posted to the main thread rather than done here, because halt joins
                // this thread and would wait on itself. The state check skips it if the user
                // already paused or stopped.
                mainHandler.post(() -> {
                    if (state == STATE_RECORDING) {
                        recordState(2);
                        if (listener != null) {
                            listener.onTimeClick(seconds, 6);
                        }
                    }
                });
                break;
            }
        }
    }

    /** The loudness of the buffer in decibels, 0 for silence. */
    private static double level(byte[] buffer, int length) {
        double sum = 0;
        // Two bytes per sample; an odd trailing byte is ignored.
        int samples = length / 2;
        for (int i = 0; i < samples; i++) {
            // Little-endian: the low byte is masked to unsigned, and the high byte stays signed so
            // the sign carries into the short.
            short s = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double mean = samples == 0 ? 0 : sum / samples;
        // Mean power in dB: a steady amplitude of 100 gives mean 10000 and 40 dB, and full scale
        // 32767 gives about 90.3 dB. Means at or below 1 report 0.
        return mean > 1 ? 10 * Math.log10(mean) : 0;
    }

    /** Stops the microphone and the reading thread, and brings the WAV header up to date. */
    private void halt() {
        // Cleared first so the reader leaves its loop after its current read.
        running = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // Already stopped.
            }
        }
        if (recordThread != null) {
            try {
                // Waits for the reader, so no tape write or change of dataBytes can follow the
                // header update below.
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (tape != null) {
            try {
                writeHeader();
            } catch (IOException ignored) {
                // The samples stay; only the sizes in the header are stale.
            }
        }
    }

    private void writeHeader() throws IOException {
        // The header goes at the start, so the end position is kept for appending to resume there.
        long position = tape.length();
        long data = dataBytes;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        // The RIFF size is the file size minus 8: the 36 header bytes after it plus the data.
        putInt(h, 4, (int) (36 + data));
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        // Format 1 is PCM with 1 channel; the fields are little-endian, with the high bytes left
        // zero.
        h[20] = 1;
        h[22] = 1;
        putInt(h, 24, SAMPLE_RATE);
        putInt(h, 28, BYTES_PER_SECOND);
        // Block align is 2 bytes per frame, at 16 bits per sample.
        h[32] = 2;
        h[34] = 16;
        putAscii(h, 36, "data");
        putInt(h, 40, (int) data);
        tape.seek(0);
        tape.write(h);
        // Max with 44 puts the pointer just after the header on a new, empty tape.
        tape.seek(Math.max(44, position));
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            // Lowest byte first, as WAV is little-endian; e.g. 44100 is written as 44 AC 00 00.
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private void closeTape() {
        if (tape != null) {
            try {
                tape.close();
            } catch (IOException ignored) {
                // Nothing more is written to it.
            }
            tape = null;
        }
    }

    /** Replaces the WAV tape with an MP3 of it; the WAV stays the tape if ffmpeg fails. */
    private void encodeMp3() {
        // The MP3 goes next to the WAV, with the extension swapped.
        String mp3 = tapeFilePath.replaceAll("\\.wav$", ".mp3");
        // -q:a 2 selects LAME variable-bitrate quality 2, and -y overwrites a leftover MP3. An
        // exit code of zero means success.
        if (FFmpegProcess.run("ffmpeg", "-y", "-v", "error", "-i", tapeFilePath, "-codec:a", "libmp3lame",
                "-q:a", "2", mp3) == 0) {
            new File(tapeFilePath).delete();
            tapeFilePath = mp3;
        } else {
            // Any partial MP3 is removed so only the WAV remains.
            new File(mp3).delete();
        }
    }

    private void notifyState(int newState) {
        // Runs on the thread that changed the state; when readLoop reaches the limit, that is the
        // main thread.
        if (listener != null) {
            listener.onRecordState(newState);
        }
    }
}
