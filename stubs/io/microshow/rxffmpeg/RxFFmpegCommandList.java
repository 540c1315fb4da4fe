package io.microshow.rxffmpeg;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RxFFmpeg's RxFFmpegCommandList: collects the words of an ffmpeg command line.
 * It starts with "ffmpeg -y", because the callers create their output files before ffmpeg runs.
 */
public class RxFFmpegCommandList {

    private final List<String> words = new ArrayList<>();

    public RxFFmpegCommandList() {
        words.add("ffmpeg");
        words.add("-y");
    }

    public RxFFmpegCommandList append(String word) {
        words.add(word);
        return this;
    }

    public String[] build() {
        return words.toArray(new String[0]);
    }
}
