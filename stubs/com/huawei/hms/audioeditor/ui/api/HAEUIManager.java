package com.huawei.hms.audioeditor.ui.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Stand-in for the audio editor UI (the SDK is not served; a whole editor app is not rebuilt):
 * launching it hands the first chosen file straight to the export folder, converted to MP3 with
 * ffmpeg, and reports the exported file (or the failure) to the callback set at that time, on the
 * main thread.
 */
public final class HAEUIManager {
    /** onAudioExportFailed codes of this stand-in. */
    public static final int ERROR_NO_FILE = 1;
    public static final int ERROR_EXPORT = 2;

    private static final HAEUIManager INSTANCE = new HAEUIManager();
    private volatile AudioExportCallBack callback;

    private HAEUIManager() {
    }

    public static HAEUIManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AudioExportCallBack callback) {
        this.callback = callback;
    }

    public void launchEditorActivity(Context context, AudioEditorLaunchOption option) {
        AudioInfo source = option == null || option.getFilePaths().isEmpty() ? null : option.getFilePaths().get(0);
        String dir = option == null ? null : option.getExportPath();
        if (source == null || source.getAudioPath() == null || dir == null) {
            // Posted, so the callback set right after the launch hears it.
            new Handler(Looper.getMainLooper()).post(() -> listener(null).onError("no file to edit"));
            return;
        }
        String name = source.getAudioName() != null ? source.getAudioName() : new File(source.getAudioPath()).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".mp3");
        out.getParentFile().mkdirs();
        AudioInfo exported = new AudioInfo(out.getAbsolutePath());
        exported.setAudioName(out.getName());
        FFmpegProcess.start(new String[]{"ffmpeg", "-y", "-i", source.getAudioPath(), "-vn", "-c:a", "libmp3lame",
                "-q:a", "2", out.getAbsolutePath()}, listener(exported));
    }

    private FFmpegProcess.Listener listener(AudioInfo exported) {
        return new FFmpegProcess.Listener() {
            @Override
            public void onProgress(int percent, long timeMs) {
            }

            @Override
            public void onFinish() {
                AudioExportCallBack cb = callback;
                if (cb != null) {
                    cb.onAudioExportSuccess(exported);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                AudioExportCallBack cb = callback;
                if (cb != null) {
                    cb.onAudioExportFailed(exported == null ? ERROR_NO_FILE : ERROR_EXPORT);
                }
            }
        };
    }
}
