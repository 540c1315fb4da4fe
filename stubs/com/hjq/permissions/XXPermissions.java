/*
 * Checks and requests permissions through the platform's result registry and Settings pages,
 * reporting results once the dialogs return. Unlike the library, it makes no check that the
 * requested permissions are declared in the manifest, a check the library makes in debug mode and
 * fails on.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the XXPermissions library (not served): checks and requests permissions on the
 * Android API. Runtime permissions go through the activity's result registry (the system
 * permission dialog); WRITE_SETTINGS opens its Settings page and is checked with
 * Settings.System.canWrite. Already granted permissions are reported at once.
 */
public final class XXPermissions {

    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(String[]... groups) {
        for (String[] group : groups) {
            permission(group);
        }
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!granted(context, name)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!isGranted(context, group)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the page where the user can grant the given permissions by hand. */
    public static void startPermissionActivity(Context context, List<String> names) {
        Uri uri = Uri.parse("package:" + context.getPackageName());
        Intent intent = names != null && names.size() == 1 && Permission.WRITE_SETTINGS.equals(names.get(0))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks for the permissions not yet held, then reports the outcome to the callback. */
    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        Set<String> runtime = new LinkedHashSet<>();
        boolean special = false;
        for (String name : asked) {
            if (granted(context, name)) {
                continue;
            }
            if (Permission.WRITE_SETTINGS.equals(name)) {
                special = true;
            } else {
                runtime.addAll(platformNames(name));
            }
        }
        Activity activity = findActivity(context);
        if ((runtime.isEmpty() && !special) || !(activity instanceof ComponentActivity)) {
            report(activity, asked, callback);
            return;
        }
        ComponentActivity host = (ComponentActivity) activity;
        boolean askSettings = special;
        Runnable afterRuntime = () -> {
            if (askSettings && !granted(context, Permission.WRITE_SETTINGS)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                launchOnce(host, new ActivityResultContracts.StartActivityForResult(), intent,
                        () -> report(host, asked, callback));
            } else {
                report(host, asked, callback);
            }
        };
        if (runtime.isEmpty()) {
            afterRuntime.run();
        } else {
            launchOnce(host, new ActivityResultContracts.RequestMultiplePermissions(),
                    runtime.toArray(new String[0]), afterRuntime);
        }
    }

    private static <I, O> void launchOnce(ComponentActivity host, ActivityResultContract<I, O> contract,
                                          I input, Runnable then) {
        ActivityResultRegistry registry = host.getActivityResultRegistry();
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<I> launcher = registry.register("XXPermissions#" + KEYS.incrementAndGet(),
                contract, result -> {
                    holder[0].unregister();
                    then.run();
                });
        holder[0] = launcher;
        launcher.launch(input);
    }

    private void report(Activity activity, List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : asked) {
            (granted(context, name) ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String name : denied) {
                if (Permission.WRITE_SETTINGS.equals(name) || activity == null) {
                    continue;
                }
                for (String platform : platformNames(name)) {
                    if (ContextCompat.checkSelfPermission(context, platform) != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, platform)) {
                        never = true;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    private static boolean granted(Context context, String name) {
        if (Permission.WRITE_SETTINGS.equals(name)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
        }
        for (String platform : platformNames(name)) {
            if (ContextCompat.checkSelfPermission(context, platform) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The platform permissions that stand for a name on this Android version: from Android 13
     * shared storage is read through the media permissions, and from Android 11 writing needs no
     * permission beyond reading.
     */
    private static List<String> platformNames(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(name)) {
            name = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && Manifest.permission.READ_EXTERNAL_STORAGE.equals(name)) {
            return Arrays.asList(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return Arrays.asList(name);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
