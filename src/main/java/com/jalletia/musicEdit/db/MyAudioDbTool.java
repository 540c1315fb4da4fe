/*
 * Static wrappers over the greenDAO session's MyAudio DAO that insert, delete, update and query
 * audio records, plus a helper that picks a file name no stored record already uses. The class
 * keeps no fields: each call asks the GreenDaoManager singleton for its session again. Both list
 * queries sort by ModifiedTime, newest first. setReleaseNames builds on queryAll, collecting the
 * file name of every record's data path, then tries the wanted name and numbered variants until
 * one is free.
 */
package com.jalletia.musicEdit.db;

import com.blankj.utilcode.util.FileUtils;
import com.jalletia.musicEdit.bean.MyAudio;

import java.util.HashSet;
import java.util.List;

/**
 * 提供音乐列表查询使用
 */
public class MyAudioDbTool {
    /**
     * 新增一条音乐信息
     *
     * @param audio
     */
    public static void add(MyAudio audio) {
        GreenDaoManager.getInstance().getSession().getMyAudioDao().insert(audio);
    }

    /**
     * 新增多条音乐信息
     *
     * @param audioList
     */
    public static void addList(List<MyAudio> audioList) {
        // insertInTx writes the whole list inside one database transaction, not one commit per
        // row.
        GreenDaoManager.getInstance().getSession().getMyAudioDao().insertInTx(audioList);
    }

    /**
     * 删除一条音乐信息
     *
     * @param audio
     */
    public static void delete(MyAudio audio) {
        GreenDaoManager.getInstance().getSession().getMyAudioDao().delete(audio);
    }

    /**
     * 删除多条音乐信息
     *
     * @param audioList
     */
    public static void deleteList(List<MyAudio> audioList) {
        GreenDaoManager.getInstance().getSession().getMyAudioDao().deleteInTx(audioList);
    }

    /**
     * 删除一条音乐信息
     *
     * @param audioId
     */
    public static void deleteById(long audioId) {
        // Deletes by primary key without loading the entity first.
        GreenDaoManager.getInstance().getSession().getMyAudioDao().deleteByKey(audioId);
    }

    /**
     * 删除多条音乐信息
     *
     * @param idList
     */
    public static void deleteListById(List<Long> idList) {
        // All keys in the list are deleted inside one transaction.
        GreenDaoManager.getInstance().getSession().getMyAudioDao().deleteByKeyInTx(idList);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        GreenDaoManager.getInstance().getSession().getMyAudioDao().deleteAll();
    }

    /**
     * 更新一条音乐信息
     *
     * @param audio
     */
    public static void update(MyAudio audio) {
        // Writes the entity's columns into the row whose primary key matches the entity's key.
        GreenDaoManager.getInstance().getSession().getMyAudioDao().update(audio);
    }

    /**
     * 更新多条音乐信息
     *
     * @param audioList
     */
    public static void updateList(List<MyAudio> audioList) {
        GreenDaoManager.getInstance().getSession().getMyAudioDao().updateInTx(audioList);
    }

    /**
     * 查询所有音乐信息
     *
     * @return 按照修改时间降序排列
     */
    public static List<MyAudio> queryAll() {
        return GreenDaoManager.getInstance().getSession().getMyAudioDao()
                .queryBuilder()
                .orderDesc(MyAudioDao.Properties.ModifiedTime)
                .build()
                .list();
    }

    /**
     * 分页查询所有音乐信息
     *
     * @param currentPage 当前页
     * @param countPage   每页的条目数
     * @return 按照修改时间降序排列
     */
    public static List<MyAudio> queryByPage(int currentPage, int countPage) {
        // Pages count from 1: currentPage 3 with countPage 20 gives offset (3-1)*20 = 40, so rows
        // 41 to 60 in newest-first order come back.
        return GreenDaoManager.getInstance().getSession().getMyAudioDao()
                .queryBuilder()
                .orderDesc(MyAudioDao.Properties.ModifiedTime)
                .offset((currentPage - 1) * countPage)//设置页数
                .limit(countPage)//设置每页的数量
                .build()
                .list();
    }

    /**
     * 根据id查询音乐信息
     *
     * @param audioId
     */
    public static MyAudio queryById(long audioId) {
        // greenDAO's load returns null when no row has this key.
        return GreenDaoManager.getInstance().getSession().getMyAudioDao().load(audioId);
    }

    /**
     * 根据音乐名称查询是否存在
     *
     * @param title
     */
    public static boolean isExByTitle(String title) {
        // Counts rows whose title equals the argument exactly, without loading them, so the result
        // is true for one or more matches.
        return GreenDaoManager.getInstance().getSession().getMyAudioDao()
                .queryBuilder()
                .where(MyAudioDao.Properties.Title.eq(title))
                .count()>0;
    }


    /**
     * 返回未被使用的文件名称
     * @param outputFileName
     */
    public static String setReleaseNames(String outputFileName) {
        // Set of file names already taken by stored audio records.
        HashSet<String> namesSet = new HashSet<>();
        //拿出所有本地的音乐文件名称，放到集合中去
        List<MyAudio> myAudios = MyAudioDbTool.queryAll();
        for (MyAudio myAudio : myAudios) {
            // Only the last path segment of the stored path is kept, so two files with the same
            // name in different folders count as one taken name.
            String name = FileUtils.getFileName(myAudio.getData());
            namesSet.add(name);
        }
        //判断是否重名，设置不重复的文件名称
        for (int i = 0; ; i++) {
            String currentName;
            // The first pass tries the wanted name unchanged; later passes add the counter i.
            if (i == 0) {
                currentName = outputFileName;
            } else {
                // The number goes before the last dot (a.b.mp3 gives a.b(1).mp3), or at the end
                // of a name without one.
                int dot = outputFileName.lastIndexOf('.');
                // With song.mp3 and song(1).mp3 taken, pass 0 and pass 1 fail and pass 2 returns
                // song(2).mp3.
                currentName = dot < 0 ? outputFileName + "(" + i + ")"
                        : outputFileName.substring(0, dot) + "(" + i + ")" + outputFileName.substring(dot);
            }
            // The loop has no other exit; it stops at the first name absent from the set.
            if (!namesSet.contains(currentName)) {
                return currentName;
            }
        }
    }

}
