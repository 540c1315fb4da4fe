/*
 * Lazily builds one greenDAO session on the database file music_edit.db, using the application
 * context from Utils so callers pass none. The first getInstance call opens or creates the file,
 * doing disk work on the calling thread.
 */
package com.jalletia.musicEdit.db;

import com.blankj.utilcode.util.Utils;

/**
 * Holds the one session on the app's database, opened on first use.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "music_edit.db";
    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile GreenDaoManager instance;
    private final DaoSession session;

    private GreenDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(Utils.getApp(), DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
