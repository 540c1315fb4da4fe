package com.huawei.hms.audioeditor.sdk;

import io.microshow.rxffmpeg.FFmpegProcess;

import java.io.File;

/**
 * Stand-in for the audio SDK's HAENoiseReductionFile: reduces the noise of a file with Debian's
 * ffmpeg (its afftdn filter) into outDir/outName.mp3. Callbacks come on the main thread.
 */
public class HAENoiseReductionFile {

    /** Error code for an ffmpeg run that failed. */
    public static final int ERROR_FFMPEG = 1001;

    private volatile FFmpegProcess running;

    public void applyAudioFile(String inAudioPath, String outDir, String outName, ChangeSoundCallback callback) {
        String out = new File(outDir, outName + ".mp3").getPath();
        String[] command = {"ffmpeg", "-y", "-i", inAudioPath, "-vn", "-af", "afftdn", out};
        running = FFmpegProcess.start(command, new FFmpegProcess.Listener() {
            @Override
            public void onProgress(int percent, long timeMs) {
                callback.onProgress(percent);
            }

            @Override
            public void onFinish() {
                callback.onSuccess(out);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String message) {
                callback.onFail(ERROR_FFMPEG);
            }
        });
    }

    public void cancel() {
        FFmpegProcess process = running;
        if (process != null) {
            process.cancel();
        }
    }
}
