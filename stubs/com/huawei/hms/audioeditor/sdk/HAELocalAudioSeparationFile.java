package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.bean.SeparationBean;

import io.microshow.rxffmpeg.FFmpegProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio SDK's HAELocalAudioSeparationFile: splits a stereo file with Debian's
 * ffmpeg into "vocals" (what both channels share, the centre) and "accomp" (what they don't, the
 * difference of the channels), one mp3 per requested instrument named outName_instrument.mp3 in
 * outDir. Other instrument names are not written. Callbacks come on the main thread.
 */
public class HAELocalAudioSeparationFile {

    /** Error code for an ffmpeg run that failed. */
    public static final int ERROR_FFMPEG = 1001;

    private static final HAELocalAudioSeparationFile INSTANCE = new HAELocalAudioSeparationFile();

    private List<String> instruments = new ArrayList<>();
    private volatile FFmpegProcess running;

    public static HAELocalAudioSeparationFile getInstance() {
        return INSTANCE;
    }

    public void setInstruments(List<String> instruments) {
        this.instruments = new ArrayList<>(instruments);
    }

    public void startSeparationTask(String inAudioPath, String outDir, String outName,
            AudioSeparationCallBack callBack) {
        List<SeparationBean> beans = new ArrayList<>();
        List<String> command = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        StringBuilder pans = new StringBuilder();
        for (String instrument : instruments) {
            String pan;
            if ("vocals".equals(instrument)) {
                pan = "pan=mono|c0=0.5*c0+0.5*c1";
            } else if ("accomp".equals(instrument)) {
                pan = "pan=mono|c0=0.5*c0-0.5*c1";
            } else {
                continue;
            }
            int n = beans.size();
            graph.append("[s").append(n).append(']');
            pans.append(";[s").append(n).append(']').append(pan).append("[o").append(n).append(']');
            String out = new File(outDir, outName + "_" + instrument + ".mp3").getPath();
            command.add("-map");
            command.add("[o" + n + "]");
            command.add(out);
            beans.add(new SeparationBean(instrument, out));
        }
        if (beans.isEmpty()) {
            callBack.onFinish(beans);
            return;
        }
        // A mono file is made stereo first, so it gives all vocals and a silent accompaniment.
        command.add(0, "[0:a]aformat=channel_layouts=stereo,asplit=" + beans.size() + graph + pans);
        command.add(0, "-filter_complex");
        command.add(0, inAudioPath);
        command.add(0, "-i");
        command.add(0, "-y");
        command.add(0, "ffmpeg");
        running = FFmpegProcess.start(command.toArray(new String[0]), new FFmpegProcess.Listener() {
            @Override
            public void onProgress(int percent, long timeMs) {
            }

            @Override
            public void onFinish() {
                for (SeparationBean bean : beans) {
                    callBack.onResult(bean);
                }
                callBack.onFinish(beans);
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

    public void cancelAllTasks() {
        FFmpegProcess process = running;
        if (process != null) {
            process.cancel();
        }
    }
}
