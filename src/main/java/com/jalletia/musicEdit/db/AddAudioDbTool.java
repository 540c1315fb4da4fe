/*
 * Static helpers for inserting, deleting, updating and querying AddAudio rows through the
 * AddAudioDao of the session returned by GreenDaoManager.getInstance(). Each call fetches the
 * session anew, and no state is kept here. The List variants use greenDAO's InTx methods, which
 * run the whole batch inside one transaction.
 */
package com.jalletia.musicEdit.db;

import com.jalletia.musicEdit.bean.AddAudio;

import java.util.List;

public class AddAudioDbTool {
    public static void add(AddAudio bean) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().insert(bean);
    }

    public static void addList(List<AddAudio> list) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().insertInTx(list);
    }

    public static void delete(AddAudio bean) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().delete(bean);
    }

    public static void deleteList(List<AddAudio> list) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().deleteInTx(list);
    }

    public static void deleteById(long id) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().deleteByKey(id);
    }

    public static void deleteListById(List<Long> ids) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().deleteByKeyInTx(ids);
    }

    public static void deleteAll() {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().deleteAll();
    }

    public static void update(AddAudio bean) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().update(bean);
    }

    public static void updateList(List<AddAudio> list) {
        GreenDaoManager.getInstance().getSession().getAddAudioDao().updateInTx(list);
    }

    public static List<AddAudio> queryAll() {
        return GreenDaoManager.getInstance().getSession().getAddAudioDao().loadAll();
    }

    public static AddAudio queryByAid(long aid) {
        // Filters on the Aid column, not the primary key.
        List<AddAudio> list = GreenDaoManager.getInstance().getSession().getAddAudioDao().queryBuilder().where(AddAudioDao.Properties.Aid.eq(aid)).build().list();
        // Returns only the first match, or null when no row has that aid. No order is set, so if
        // several rows share an aid, which one comes first is not fixed by this query.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static List<AddAudio> queryByPage(int currentPage, int countPage) {
        // currentPage counts from 1. For example, page 3 with countPage 10 skips (3-1)*10 = 20
        // rows and returns rows 21 to 30, or fewer on the last page.
        return GreenDaoManager.getInstance().getSession().getAddAudioDao().queryBuilder().offset((currentPage - 1) * countPage).limit(countPage).build().list();
    }

    public static AddAudio queryById(long id) {
        // Loads by primary key; greenDAO returns null when no row has that id.
        return GreenDaoManager.getInstance().getSession().getAddAudioDao().load(id);
    }
}
