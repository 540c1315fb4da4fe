/*
 * Static helpers for inserting, deleting, updating and loading DownloadEntity rows through the
 * DownloadEntityDao of the session returned by GreenDaoManager.getInstance(). Nothing is cached
 * here; each call goes straight to that DAO. The List methods use greenDAO's InTx variants, so
 * each batch runs in a single transaction.
 */
package com.jalletia.musicEdit.db;

import com.jalletia.musicEdit.bean.DownloadEntity;

import java.util.List;

public class DownloadDbTool {

    public static void add(DownloadEntity bean) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().insert(bean);
    }

    public static void addList(List<DownloadEntity> list) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().insertInTx(list);
    }

    public static void delete(DownloadEntity bean) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().delete(bean);
    }

    public static void deleteList(List<DownloadEntity> list) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().deleteInTx(list);
    }

    public static void deleteById(long id) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().deleteByKey(id);
    }

    public static void deleteListById(List<Long> ids) {
        // Deletes by primary key values in one transaction; ids with no matching row are simply
        // skipped by the delete statement.
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().deleteByKeyInTx(ids);
    }

    public static void deleteAll() {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().deleteAll();
    }

    public static void update(DownloadEntity bean) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().update(bean);
    }

    public static void updateList(List<DownloadEntity> list) {
        GreenDaoManager.getInstance().getSession().getDownloadEntityDao().updateInTx(list);
    }

    public static List<DownloadEntity> queryAll() {
        return GreenDaoManager.getInstance().getSession().getDownloadEntityDao().loadAll();
    }

    public static List<DownloadEntity> queryByPage(int currentPage, int countPage) {
        // currentPage counts from 1. For example, page 2 with countPage 15 skips (2-1)*15 = 15
        // rows and returns at most the next 15.
        return GreenDaoManager.getInstance().getSession().getDownloadEntityDao().queryBuilder().offset((currentPage - 1) * countPage).limit(countPage).build().list();
    }

    public static DownloadEntity queryById(long id) {
        // Loads by primary key and gets null back when no row has that id.
        return GreenDaoManager.getInstance().getSession().getDownloadEntityDao().load(id);
    }
}
