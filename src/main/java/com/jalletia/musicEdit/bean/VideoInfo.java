/*
 * A MediaStore video that can be passed between screens. id, title and lastModified have setters
 * but no getters, yet they are still written to the parcel and read back. The parcel holds the
 * fields in declaration order, and the Parcel constructor reads them in that same order. If the
 * two orders differ, values move to the wrong fields, since path, name and title are all strings.
 */
package com.jalletia.musicEdit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video from MediaStore: duration in milliseconds, size in bytes, lastModified in seconds.
 */
public class VideoInfo implements Parcelable {

    /**
     * Unlike MyVideo, this is a primitive, so it cannot be null and defaults to 0.
     */
    private long id;
    private String path;
    private String name;
    private String title;
    /**
     * In milliseconds, so 90000 is one and a half minutes.
     */
    private long duration;
    /**
     * In bytes, so 1048576 is 1 MB.
     */
    private long size;
    private long lastModified;

    public VideoInfo() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same seven fields, in declaration order, as the constructor below reads them.
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeLong(this.lastModified);
    }

    protected VideoInfo(Parcel in) {
        // Reads back in write order. Swapping two of the string reads would silently swap their
        // values.
        this.id = in.readLong();
        this.path = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.lastModified = in.readLong();
    }

    /**
     * The Parcelable contract requires this field, and the system uses it to rebuild a VideoInfo
     * from a parcel.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
