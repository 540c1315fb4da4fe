package com.huawei.hms.audioeditor.sdk;

import android.content.Context;

import io.microshow.rxffmpeg.FFmpegProcess;

import java.io.File;

/**
 * Stand-in for the audio SDK's HAEAudioExpansion, its file operations: extracts a video's audio
 * track and converts audio between formats with Debian's ffmpeg. Callbacks come on the main thread.
 */
public class HAEAudioExpansion {

    /** Error code for an ffmpeg run that failed or a video without an audio track. */
    public static final int ERROR_FFMPEG = 1001;

    private static final HAEAudioExpansion INSTANCE = new HAEAudioExpansion();

    private volatile FFmpegProcess extracting;
    private volatile FFmpegProcess transforming;

    public static HAEAudioExpansion getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the first audio track of the video, as it is coded, to outDir/outName with an extension
     * that fits its codec (m4a for AAC, mp3 for MP3, mka for any other), and reports that path.
     */
    public void extractAudio(Context context, String videoPath, String outDir, String outName,
            AudioExtractCallBack callBack) {
        String codec = FFmpegProcess.probe("-select_streams", "a:0", "-show_entries", "stream=codec_name",
                "-of", "csv=p=0", videoPath);
        String ext = "aac".equals(codec) ? "m4a" : "mp3".equals(codec) ? "mp3" : "mka";
        String out = new File(outDir, outName + "." + ext).getPath();
        String[] command = {"ffmpeg", "-y", "-i", videoPath, "-map", "0:a:0", "-c", "copy", out};
        extracting = FFmpegProcess.start(command, new FFmpegProcess.Listener() {
            @Override
            public void onProgress(int percent, long timeMs) {
                callBack.onProgress(percent);
            }

            @Override
            public void onFinish() {
                callBack.onSuccess(out);
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(String message) {
                callBack.onFail(ERROR_FFMPEG);
            }
        });
    }

    public void cancelExtractAudio() {
        FFmpegProcess process = extracting;
        if (process != null) {
            process.cancel();
        }
    }

    /** Converts the audio of inPath to the format that outPath's extension names (mp3, wav, flac, aac, m4a...). */
    public void transformAudio(Context context, String inPath, String outPath, OnTransformCallBack callBack) {
        String[] command = {"ffmpeg", "-y", "-i", inPath, "-vn", outPath};
        transforming = FFmpegProcess.start(command, new FFmpegProcess.Listener() {
            @Override
            public void onProgress(int percent, long timeMs) {
                callBack.onProgress(percent);
            }

            @Override
            public void onFinish() {
                callBack.onSuccess(outPath);
            }

            @Override
            public void onCancel() {
                callBack.onCancel();
            }

            @Override
            public void onError(String message) {
                callBack.onFail(ERROR_FFMPEG, message);
            }
        });
    }

    public void cancelTransformAudio() {
        FFmpegProcess process = transforming;
        if (process != null) {
            process.cancel();
        }
    }
}
