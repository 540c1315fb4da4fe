package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for the XXPermissions library's result callback (not served): hears which of the
 * requested permissions were granted and which were denied.
 */
public interface OnPermissionCallback {

    /** Some or all permissions are granted; all is true when every requested one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions are denied; never is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
