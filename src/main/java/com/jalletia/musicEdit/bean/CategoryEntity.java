/*
 * A catalogue column that can be passed in a Bundle or Intent. The parcel holds name and then
 * targetid. The constructor must read them in that same order, or the two values would come back
 * swapped.
 */
package com.jalletia.musicEdit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A column of the ring catalogue (q_col_sub "cols"): name is the tab title, targetid the id that
 * q_colres pages through.
 */
public class CategoryEntity implements Parcelable {

    private String name;
    private String targetid;

    public String getName() {
        return name;
    }

    public String getTargetid() {
        return targetid;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order has to match the reads in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.targetid);
    }

    protected CategoryEntity(Parcel in) {
        this.name = in.readString();
        this.targetid = in.readString();
    }

    /**
     * The Parcelable contract requires this field, and the system uses it to rebuild entities from
     * a parcel.
     */
    public static final Parcelable.Creator<CategoryEntity> CREATOR = new Parcelable.Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel source) {
            return new CategoryEntity(source);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };
}
