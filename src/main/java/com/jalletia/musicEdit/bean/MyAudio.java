/*
 * Describes one audio item: nullable ids, a file path, names, a duration kept as text, flags and a
 * size, plus editing data such as a volume list and lane and asset indexes. It travels between
 * Android components as a Parcelable. writeToParcel fixes the field order, and both the Parcel
 * constructor and readFromParcel replay that order exactly. Only fifteen of the eighteen fields
 * are written, so volumeList, laneIndex and assetIndex come back as null and zero after a round
 * trip.
 */
package com.jalletia.musicEdit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;

import java.util.List;

public class MyAudio implements Parcelable {

    /**
     * Boxed so they can be null; writeValue and readValue keep a null here as null across the
     * parcel.
     */
    private Long id;
    private Long aid;
    private String data;
    private String title;
    private String displayName;
    private String duration;
    private long modifiedTime;
    private String thumb;
    private boolean isChecked;
    private boolean isMedia;
    private String clipPath;
    private boolean isAppMusic;
    private boolean isDownload;
    private boolean isMax;
    private long size;
    /**
     * Not written to the parcel, so a parcelled copy has null here.
     */
    private List<HAEAudioVolumeObject> volumeList;
    private int laneIndex;
    private int assetIndex;

    /**
     * Sets only these seven fields. Every flag starts false, size and both indexes start at 0, and
     * thumb, clipPath and volumeList start null.
     */
    public MyAudio(Long id, Long aid, String data, String title, String displayName, String duration, long modifiedTime) {
        this.id = id;
        this.aid = aid;
        this.data = data;
        this.title = title;
        this.displayName = displayName;
        this.duration = duration;
        this.modifiedTime = modifiedTime;
    }
    public MyAudio() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAid() {
        return aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Parses duration as a base-10 long; for example "215000" gives 215000. Any parse failure
     * prints the stack trace and yields 0, so 0 stands for both a zero duration and an unreadable
     * one. That includes a null duration, text such as "3:35", or a value past Long.MAX_VALUE.
     */
    public long getRealDuration(){
        try {
            return Long.parseLong(duration);
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isMedia() {
        return isMedia;
    }

    public void setMedia(boolean media) {
        isMedia = media;
    }

    public String getClipPath() {
        return clipPath;
    }

    public void setClipPath(String clipPath) {
        this.clipPath = clipPath;
    }

    public boolean isAppMusic() {
        return isAppMusic;
    }

    public void setAppMusic(boolean appMusic) {
        isAppMusic = appMusic;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isMax() {
        return isMax;
    }

    public void setMax(boolean max) {
        isMax = max;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public List<HAEAudioVolumeObject> getVolumeList() {
        return volumeList;
    }

    public void setVolumeList(List<HAEAudioVolumeObject> volumeList) {
        this.volumeList = volumeList;
    }

    public int getLaneIndex() {
        return laneIndex;
    }

    public void setLaneIndex(int laneIndex) {
        this.laneIndex = laneIndex;
    }

    public int getAssetIndex() {
        return assetIndex;
    }

    public void setAssetIndex(int assetIndex) {
        this.assetIndex = assetIndex;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the content bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, which lets a null Long survive; a plain
        // writeLong could not hold null.
        dest.writeValue(this.id);
        dest.writeValue(this.aid);
        dest.writeString(this.data);
        dest.writeString(this.title);
        dest.writeString(this.displayName);
        dest.writeString(this.duration);
        dest.writeLong(this.modifiedTime);
        dest.writeString(this.thumb);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the readers treat any
        // nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMedia ? (byte) 1 : (byte) 0);
        dest.writeString(this.clipPath);
        dest.writeByte(this.isAppMusic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMax ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
    }

    /**
     * Overwrites every parcelled field of this instance in place, in the same read order as the
     * Parcel constructor; volumeList, laneIndex and assetIndex keep their current values.
     */
    public void readFromParcel(Parcel source) {
        // The cast holds because writeToParcel put a Long or null at this position. Reading out of
        // order would throw ClassCastException here or misalign every later field.
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.aid = (Long) source.readValue(Long.class.getClassLoader());
        this.data = source.readString();
        this.title = source.readString();
        this.displayName = source.readString();
        this.duration = source.readString();
        this.modifiedTime = source.readLong();
        this.thumb = source.readString();
        this.isChecked = source.readByte() != 0;
        this.isMedia = source.readByte() != 0;
        this.clipPath = source.readString();
        this.isAppMusic = source.readByte() != 0;
        this.isDownload = source.readByte() != 0;
        this.isMax = source.readByte() != 0;
        this.size = source.readLong();
    }

    /**
     * Rebuilds an instance for CREATOR. Any field added to writeToParcel must also be read here
     * and in readFromParcel, at the same position.
     */
    protected MyAudio(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.aid = (Long) in.readValue(Long.class.getClassLoader());
        this.data = in.readString();
        this.title = in.readString();
        this.displayName = in.readString();
        this.duration = in.readString();
        this.modifiedTime = in.readLong();
        this.thumb = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isMedia = in.readByte() != 0;
        this.clipPath = in.readString();
        this.isAppMusic = in.readByte() != 0;
        this.isDownload = in.readByte() != 0;
        this.isMax = in.readByte() != 0;
        this.size = in.readLong();
    }

    /**
     * Lets Parcel reads create instances by type; newArray only allocates, leaving every slot
     * null.
     */
    public static final Parcelable.Creator<MyAudio> CREATOR = new Parcelable.Creator<MyAudio>() {
        @Override
        public MyAudio createFromParcel(Parcel source) {
            return new MyAudio(source);
        }

        @Override
        public MyAudio[] newArray(int size) {
            return new MyAudio[size];
        }
    };
}
