/*
 * Holds one target app for a share: its label and icon for the list, and the package and class
 * that together name the activity to send to. All fields are final and set only in the
 * constructor.
 */
package com.jalletia.musicEdit.bean;

import android.graphics.drawable.Drawable;

/**
 * An app activity that takes a shared file: its label, icon and component.
 */
public class ShareItem {

    private final CharSequence name;
    private final Drawable icon;
    /**
     * Both names are needed to address that activity.
     */
    private final String packageName;
    private final String className;

    public ShareItem(CharSequence name, Drawable icon, String packageName, String className) {
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.className = className;
    }

    public CharSequence getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
