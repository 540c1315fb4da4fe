package com.huawei.hms.audioeditor.sdk.engine.audio;

import io.microshow.rxffmpeg.FFmpegProcess;

/** Stand-in for the audio SDK's HmcAudioEncoder: tells with Debian's ffprobe whether a file holds audio it can decode. */
public final class HmcAudioEncoder {

    private HmcAudioEncoder() {
    }

    public static HmcAudioInfo getAudioInfo(String path) {
        // ffprobe decodes the first packet of the first audio stream; a sample format means it could.
        String format = FFmpegProcess.probe("-select_streams", "a:0", "-read_intervals", "%+#1",
                "-show_entries", "frame=sample_fmt", "-of", "csv=p=0", path);
        return new HmcAudioInfo(!format.isEmpty());
    }
}
