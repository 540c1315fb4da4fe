/*
 * A video that can be passed between screens. The parcel holds id, path, title, duration and
 * modifiedTime, in that order, and the Parcel constructor reads them back the same way. The id is
 * a Long that may be null, so it is written with writeValue; the other fields use typed writes.
 */
package com.jalletia.musicEdit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved video (row of the MY_VIDEO table). duration is in milliseconds, as the video view
 * reports it.
 */
public class MyVideo implements Parcelable {

    /**
     * A Long, so it can be null, for example when the video is not stored yet.
     */
    private Long id;
    private String path;
    private String title;
    /**
     * An int of milliseconds holds at most 2,147,483,647 ms, which is about 24.8 days.
     */
    private int duration;
    private long modifiedTime;

    public MyVideo(Long id, String path, String title, int duration, long modifiedTime) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.modifiedTime = modifiedTime;
    }

    public MyVideo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null id comes back as null and not
        // as 0.
        dest.writeValue(this.id);
        dest.writeString(this.path);
        dest.writeString(this.title);
        // This write order must match the reads in the Parcel constructor below.
        dest.writeInt(this.duration);
        dest.writeLong(this.modifiedTime);
    }

    protected MyVideo(Parcel in) {
        // readValue uses Long's class loader, and the cast restores the boxed id.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.path = in.readString();
        this.title = in.readString();
        this.duration = in.readInt();
        this.modifiedTime = in.readLong();
    }

    /**
     * The Parcelable contract requires this field, and the system uses it to rebuild a MyVideo
     * from a parcel.
     */
    public static final Parcelable.Creator<MyVideo> CREATOR = new Parcelable.Creator<MyVideo>() {
        @Override
        public MyVideo createFromParcel(Parcel source) {
            return new MyVideo(source);
        }

        @Override
        public MyVideo[] newArray(int size) {
            return new MyVideo[size];
        }
    };
}
