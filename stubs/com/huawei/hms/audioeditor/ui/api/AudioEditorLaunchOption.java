package com.huawei.hms.audioeditor.ui.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio editor UI's launch options (the SDK is not served): the files to edit, the
 * export folder, and the menu ids (kept; the stand-in editor has no menus).
 */
public class AudioEditorLaunchOption {
    private final List<AudioInfo> filePaths;
    private final String exportPath;
    private final List<Integer> customMenuList;
    private final List<Integer> secondMenuList;

    private AudioEditorLaunchOption(Builder builder) {
        filePaths = builder.filePaths;
        exportPath = builder.exportPath;
        customMenuList = builder.customMenuList;
        secondMenuList = builder.secondMenuList;
    }

    List<AudioInfo> getFilePaths() {
        return filePaths;
    }

    String getExportPath() {
        return exportPath;
    }

    public static class Builder {
        private List<AudioInfo> filePaths = new ArrayList<>();
        private String exportPath;
        private List<Integer> customMenuList = new ArrayList<>();
        private List<Integer> secondMenuList = new ArrayList<>();

        public Builder setFilePaths(List<AudioInfo> filePaths) {
            // Unlike the menu setters, this one turns a null list into an empty one, so
            // launchEditorActivity's isEmpty check reports no file instead of throwing.
            this.filePaths = filePaths == null ? new ArrayList<>() : filePaths;
            return this;
        }

        public Builder setExportPath(String exportPath) {
            this.exportPath = exportPath;
            return this;
        }

        public Builder setCustomMenuList(List<Integer> customMenuList) {
            this.customMenuList = customMenuList;
            return this;
        }

        public Builder setSecondMenuList(List<Integer> secondMenuList) {
            this.secondMenuList = secondMenuList;
            return this;
        }

        public AudioEditorLaunchOption build() {
            return new AudioEditorLaunchOption(this);
        }
    }
}
