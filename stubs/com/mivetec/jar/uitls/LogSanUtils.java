// Stand-in for the company base library com.mivetec.jar (not served): debug logging.
package com.mivetec.jar.uitls;

import android.util.Log;

import com.mivetec.jar.MiveTec;
import com.mivetec.jar.MiveTecBuild;

public class LogSanUtils {

    private static boolean on() {
        MiveTecBuild build = MiveTec.getBuild();
        return build == null || build.isShowLog();
    }

    public static void LogD(String msg) {
        if (on()) Log.d("MiveTec", String.valueOf(msg));
    }

    public static void LogDAdv(String msg) {
        if (on()) Log.d("MiveTecAdv", String.valueOf(msg));
    }
}
