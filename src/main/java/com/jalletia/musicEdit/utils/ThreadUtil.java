package com.jalletia.musicEdit.utils;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * Background work and main-thread hand-off, handed on to ThreadUtils.
 */
public class ThreadUtil {

    /**
     * Work for executeByIo: doInBackground runs on an IO thread, then onSuccess with its result (or
     * onFail with what it threw) on the main thread.
     */
    public abstract static class SimpleTask<T> extends ThreadUtils.SimpleTask<T> {
    }

    public static <T> void executeByIo(SimpleTask<T> task) {
        ThreadUtils.executeByIo(task);
    }

    public static void runOnUiThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    public static boolean isMainThread() {
        return ThreadUtils.isMainThread();
    }
}
