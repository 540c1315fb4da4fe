package com.jalletia.musicEdit;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * The device's media decoder for tests: Robolectric's retriever knows no file, so a path's
 * duration, and whether it has sound, are read with ffprobe, as the device would read them. Use
 * with {@code @Config(shadows = ShadowProbedRetriever.class)} where a saved work's length, or a
 * video's sound, is checked.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowProbedRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION && path != null && new File(path).isFile()) {
            return String.valueOf(FFmpegProcess.durationMs(path));
        }
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO && path != null && new File(path).isFile()) {
            return FFmpegProcess.probe("-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0", path)
                    .isBlank() ? null : "yes";
        }
        return super.extractMetadata(keyCode);
    }
}
