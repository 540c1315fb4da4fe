/*
 * Holds a downloaded ring, with the catalogue fields of RingEntity.DataBean plus the local file
 * path. The class can be filled through the constructor that takes every field or through the
 * setters after the empty constructor. All fields are objects and may be null; duration is a
 * String here, as the catalogue sends it.
 */
package com.jalletia.musicEdit.bean;

/**
 * Row of the DOWNLOAD_ENTITY table: an online ring that was downloaded. id is the ring's id in the
 * catalogue, and path is the local file.
 */
public class DownloadEntity {

    /**
     * The catalogue's DataBean has a String id, but this one is a Long, so the caller must convert
     * it when building a row.
     */
    private Long id;
    private String title;
    private String audiourl;
    private String singer;
    private String duration;
    private String aword;
    private String imgurl;
    /**
     * Other rings arrive with a URL, but this holds the downloaded local file.
     */
    private String path;

    /**
     * The parameters come in field order, from id through path.
     */
    public DownloadEntity(Long id, String title, String audiourl, String singer, String duration, String aword,
                          String imgurl, String path) {
        this.id = id;
        this.title = title;
        this.audiourl = audiourl;
        this.singer = singer;
        this.duration = duration;
        this.aword = aword;
        this.imgurl = imgurl;
        this.path = path;
    }

    /**
     * Builds an empty entity, to be filled field by field through the setters.
     */
    public DownloadEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAword() {
        return aword;
    }

    public void setAword(String aword) {
        this.aword = aword;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
