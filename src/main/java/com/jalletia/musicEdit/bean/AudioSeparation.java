/*
 * Holds one audio input path, a title, a duration and a list of output paths, and carries them
 * between Android components as a Parcelable. writeToParcel writes the four fields in a fixed
 * order. The Parcel constructor and readFromParcel must both read them back in that same order,
 * because a Parcel carries no field names.
 */
package com.jalletia.musicEdit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AudioSeparation implements Parcelable {
    private String inAudioPath;
    private String title;
    private long duration;
    private List<String> outAudioPaths;

    public String getInAudioPath() {
        return inAudioPath;
    }

    public void setInAudioPath(String inAudioPath) {
        this.inAudioPath = inAudioPath;
    }

    public String getTitle() {
        return title;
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

    public List<String> getOutAudioPaths() {
        return outAudioPaths;
    }

    public void setOutAudioPaths(List<String> outAudioPaths) {
        this.outAudioPaths = outAudioPaths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inAudioPath);
        dest.writeString(this.title);
        dest.writeLong(this.duration);
        // A null list is written as an absent list and comes back as null from
        // createStringArrayList; otherwise the reader gets a new ArrayList with the same strings
        // in order.
        dest.writeStringList(this.outAudioPaths);
    }

    /**
     * Refills an existing instance from a Parcel in place, reading in the same order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.inAudioPath = source.readString();
        this.title = source.readString();
        this.duration = source.readLong();
        this.outAudioPaths = source.createStringArrayList();
    }

    public AudioSeparation() {
    }

    protected AudioSeparation(Parcel in) {
        this.inAudioPath = in.readString();
        this.title = in.readString();
        this.duration = in.readLong();
        this.outAudioPaths = in.createStringArrayList();
    }

    public static final Parcelable.Creator<AudioSeparation> CREATOR = new Parcelable.Creator<AudioSeparation>() {
        @Override
        public AudioSeparation createFromParcel(Parcel source) {
            return new AudioSeparation(source);
        }

        @Override
        public AudioSeparation[] newArray(int size) {
            return new AudioSeparation[size];
        }
    };
}
