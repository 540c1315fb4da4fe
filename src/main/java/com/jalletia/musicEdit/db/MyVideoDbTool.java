/*
 * Static wrappers over the greenDAO session's MyVideo DAO that insert, delete, update and query
 * video records, plus a helper that finds an unused output file name. The class holds no fields
 * and gets the session from the GreenDaoManager singleton on every call. The list queries order by
 * ModifiedTime, newest first. setReleaseNames reads every record through queryAll, collects the
 * file name of each stored path, then tries the wanted name and numbered variants until one is not
 * taken.
 */
package com.jalletia.musicEdit.db;

import com.blankj.utilcode.util.FileUtils;
import com.jalletia.musicEdit.bean.MyVideo;

import java.util.HashSet;
import java.util.List;

/**
 * 提供视频列表查询使用
 */
public class MyVideoDbTool {
    /**
     * 新增一条视频信息
     *
     * @param video
     */
    public static void add(MyVideo video) {
        GreenDaoManager.getInstance().getSession().getMyVideoDao().insert(video);
    }

    /**
     * 新增多条视频信息
     *
     * @param videoList
     */
    public static void addList(List<MyVideo> videoList) {
        // insertInTx adds the whole list inside a single database transaction.
        GreenDaoManager.getInstance().getSession().getMyVideoDao().insertInTx(videoList);
    }

    /**
     * 删除一条视频信息
     *
     * @param video
     */
    public static void delete(MyVideo video) {
        GreenDaoManager.getInstance().getSession().getMyVideoDao().delete(video);
    }

    /**
     * 删除多条视频信息
     *
     * @param videoList
     */
    public static void deleteList(List<MyVideo> videoList) {
        GreenDaoManager.getInstance().getSession().getMyVideoDao().deleteInTx(videoList);
    }

    /**
     * 删除一条视频信息
     *
     * @param videoId
     */
    public static void deleteById(long videoId) {
        // Removes the row with this primary key without loading it first.
        GreenDaoManager.getInstance().getSession().getMyVideoDao().deleteByKey(videoId);
    }

    /**
     * 删除多条视频信息
     *
     * @param idList
     */
    public static void deleteListById(List<Long> idList) {
        GreenDaoManager.getInstance().getSession().getMyVideoDao().deleteByKeyInTx(idList);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        GreenDaoManager.getInstance().getSession().getMyVideoDao().deleteAll();
    }

    /**
     * 更新一条视频信息
     *
     * @param video
     */
    public static void update(MyVideo video) {
        // Overwrites the row whose primary key matches the entity's key.
        GreenDaoManager.getInstance().getSession().getMyVideoDao().update(video);
    }

    /**
     * 更新多条视频信息
     *
     * @param videoList
     */
    public static void updateList(List<MyVideo> videoList) {
        GreenDaoManager.getInstance().getSession().getMyVideoDao().updateInTx(videoList);
    }

    /**
     * 查询所有视频信息
     *
     * @return 按照修改时间降序排列
     */
    public static List<MyVideo> queryAll() {
        return GreenDaoManager.getInstance().getSession().getMyVideoDao()
                .queryBuilder()
                .orderDesc(MyVideoDao.Properties.ModifiedTime)
                .build()
                .list();
    }

    /**
     * 分页查询所有视频信息
     *
     * @param currentPage 当前页
     * @param countPage   每页的条目数
     * @return 按照修改时间降序排列
     */
    public static List<MyVideo> queryByPage(int currentPage, int countPage) {
        // Page numbers start at 1: currentPage 2 with countPage 10 skips 10 rows and returns rows
        // 11 to 20.
        return GreenDaoManager.getInstance().getSession().getMyVideoDao()
                .queryBuilder()
                .orderDesc(MyVideoDao.Properties.ModifiedTime)
                .offset((currentPage - 1) * countPage)//设置页数
                .limit(countPage)//设置每页的数量
                .build()
                .list();
    }

    /**
     * 根据id查询视频信息
     *
     * @param videoId
     */
    public static MyVideo queryById(long videoId) {
        // load gives null when no row has this key.
        return GreenDaoManager.getInstance().getSession().getMyVideoDao().load(videoId);
    }

    /**
     * 根据视频名称查询是否存在
     *
     * @param title
     */
    public static boolean isExByTitle(String title) {
        // Loads every row whose title matches exactly; the method only checks whether that list is
        // empty.
        List<MyVideo> list = GreenDaoManager.getInstance().getSession().getMyVideoDao().queryBuilder().where(MyVideoDao.Properties.Title.eq(title)).build().list();
        if (list.isEmpty()) {
            return false;
        }
        return true;
    }


    /**
     * 返回未被使用的文件名称
     * @param outputFileName
     */
    public static String setReleaseNames(String outputFileName) {
        // File names already used by stored video records.
        HashSet<String> namesSet = new HashSet<>();
        //拿出所有本地的当地视频名称，放到集合中去
        List<MyVideo> myVideos = MyVideoDbTool.queryAll();
        for (MyVideo myVideo : myVideos) {
            // Only the file name part of the stored path is compared, so folders are ignored.
            String name = FileUtils.getFileName(myVideo.getPath());
            namesSet.add(name);
        }
        //判断是否重名，设置不重复的文件名称
        for (int i = 0; ; i++) {
            String currentName;
            // Pass 0 tests the wanted name as given.
            if (i == 0) {
                currentName = outputFileName;
            } else {
                // The name is split at every dot, and only the first two pieces are used to build
                // the variant.
                String[] names = outputFileName.split("\\.");
                // For clip.mp4 this yields clip(1).mp4, then clip(2).mp4 and so on.
                currentName = names[0] + "(" + i + ")" + "." + names[1];
            }
            // The loop returns on the first candidate not in the set and has no other exit.
            if (!namesSet.contains(currentName)) {
                return currentName;
            }
        }
    }

}
