package com.huawei.hms.audioeditor.sdk.lane;

import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Stand-in for the audio editor SDK's audio lane (the SDK is not served): an ordered list of audio
 * assets on the timeline. An asset's index is its position in the lane; the edits take that index.
 * Assets keep their place when others are removed (no ripple).
 */
public class HAEAudioLane extends HAELane {
    private final List<HAEAsset> assets = new ArrayList<>();

    /** Places the audio file at start (ms) on the timeline; null when ffprobe can't read it. */
    public HAEAudioAsset appendAudioAsset(String path, long start) {
        long duration = path == null ? 0 : FFmpegProcess.durationMs(path);
        if (duration <= 0) {
            return null;
        }
        HAEAudioAsset asset = new HAEAudioAsset(path, duration, Math.max(0, start));
        assets.add(asset);
        renumber();
        return asset;
    }

    public List<HAEAsset> getAssets() {
        return Collections.unmodifiableList(assets);
    }

    /** Cuts the source of the asset at time (a position in its source, ms); see HAEAudioAsset.cut. */
    public boolean cutAsset(int index, long time, HAETrimType type) {
        HAEAudioAsset asset = audio(index);
        return asset != null && asset.cut(time, type);
    }

    /** The same cut with an int time, as the multi-file range views hand it. */
    public boolean cutAsset(int index, int time, HAETrimType type) {
        return cutAsset(index, (long) time, type);
    }

    /** Splits the asset at time on the timeline; the part after it follows at index + 1. */
    public boolean splitAsset(int index, long time) {
        HAEAudioAsset asset = audio(index);
        HAEAudioAsset tail = asset == null ? null : asset.split(time);
        if (tail == null) {
            return false;
        }
        assets.add(index + 1, tail);
        renumber();
        return true;
    }

    public boolean removeAsset(int index) {
        if (index < 0 || index >= assets.size()) {
            return false;
        }
        assets.remove(index);
        renumber();
        return true;
    }

    public boolean setAudioAssetFade(int index, int fadeInMs, int fadeOutMs) {
        HAEAudioAsset asset = audio(index);
        if (asset == null) {
            return false;
        }
        asset.setFade(fadeInMs, fadeOutMs);
        return true;
    }

    public boolean changeAssetSpeed(int index, float speed, float pitch) {
        HAEAudioAsset asset = audio(index);
        return asset != null && asset.setSpeed(speed, pitch);
    }

    public boolean changeAssetPitch(int index, VoiceTypeCommon type) {
        HAEAudioAsset asset = audio(index);
        if (asset == null) {
            return false;
        }
        asset.setVoiceType(type);
        return true;
    }

    /** Ten band gains (dB) for the left and the right channel. */
    public boolean changeAssetBalanceGround(int index, int[] left, int[] right) {
        HAEAudioAsset asset = audio(index);
        if (asset == null) {
            return false;
        }
        asset.setEqualizer(left, right);
        return true;
    }

    public boolean addAssetMusicStyle(int index, int style) {
        HAEAudioAsset asset = audio(index);
        if (asset == null) {
            return false;
        }
        asset.setMusicStyle(style);
        return true;
    }

    public boolean addAssetEnvironmentType(int index, int type) {
        HAEAudioAsset asset = audio(index);
        if (asset == null) {
            return false;
        }
        asset.setEnvironmentType(type);
        return true;
    }

    public boolean addAssetSoundGround(int index, int field) {
        HAEAudioAsset asset = audio(index);
        if (asset == null) {
            return false;
        }
        asset.setSoundField(field);
        return true;
    }

    private HAEAudioAsset audio(int index) {
        if (index < 0 || index >= assets.size() || !(assets.get(index) instanceof HAEAudioAsset)) {
            return null;
        }
        return (HAEAudioAsset) assets.get(index);
    }

    private void renumber() {
        for (int i = 0; i < assets.size(); i++) {
            assets.get(i).setIndex(i);
        }
    }
}
