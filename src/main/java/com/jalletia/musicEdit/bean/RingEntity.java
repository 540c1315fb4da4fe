package com.jalletia.musicEdit.bean;

import java.util.List;

/**
 * One page of the ring catalogue (q_colres response). data is null when the page has no list.
 */
public class RingEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One ring as the catalogue sends it. savePath (the downloaded file) and isChecked (picked in a
     * multiple choice) are kept on the device only.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String singer;
        private String audiourl;
        private String duration;
        private String aword;
        private String imgurl;
        private String savePath;
        private boolean isChecked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSinger() {
            return singer;
        }

        public String getAudiourl() {
            return audiourl;
        }

        public String getDuration() {
            return duration;
        }

        public String getAword() {
            return aword;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
