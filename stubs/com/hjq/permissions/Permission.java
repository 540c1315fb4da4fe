package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for the XXPermissions library's permission names (not served): the constants the app
 * asks for.
 */
public final class Permission {

    /** Changing system settings such as ringtones; a special permission granted in Settings. */
    public static final String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;

    private Permission() {
    }

    public static final class Group {

        /** Reading and writing shared storage. */
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }
}
