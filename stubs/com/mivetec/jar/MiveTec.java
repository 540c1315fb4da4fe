// Stand-in for the company base library com.mivetec.jar (not served): holds the configuration the app gives.
package com.mivetec.jar;

import android.app.Application;

public class MiveTec {

    public static String COMPANY_FLAG = "";
    public static int WEB_TEXT_SIZE = 100;
    /** Colour resource ids of the status and navigation bars. */
    public static int TOP_COLOR = android.R.color.white;
    public static int BOT_COLOR = android.R.color.white;
    public static boolean ISTINTWHITE = false;

    private static MiveTec sInstance;
    private final Application mApp;
    private final MiveTecBuild mBuild;

    private MiveTec(Application app, MiveTecBuild build) {
        mApp = app;
        mBuild = build;
    }

    public static MiveTec getInstance(Application application, MiveTecBuild build) {
        sInstance = new MiveTec(application, build);
        COMPANY_FLAG = build.getCompanyFlag();
        WEB_TEXT_SIZE = build.getWebTextSize();
        TOP_COLOR = build.getTopColor();
        BOT_COLOR = build.getBotColor();
        ISTINTWHITE = build.isTintWhite();
        return sInstance;
    }

    /** The configuration given at start, or null before MiveTec.getInstance ran. */
    public static MiveTecBuild getBuild() {
        return sInstance == null ? null : sInstance.mBuild;
    }

    public Application getApp() {
        return mApp;
    }
}
