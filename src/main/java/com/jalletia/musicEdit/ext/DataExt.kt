package com.jalletia.musicEdit.ext

import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.bean.MenuInfo

/**
 * The list order is the home menu's display order, not id order. Id 3 is the same mix type that
 * mutilRightClick handles.
 */
fun getHomeMenuData():ArrayList<MenuInfo>{
    var list =  ArrayList<MenuInfo>()
    list.add(MenuInfo(11, R.drawable.icon_home_features_7,"音频提取"))
    list.add(MenuInfo(7, R.drawable.icon_home_features_8,"提取伴奏"))
    list.add(MenuInfo(3, R.drawable.icon_home_features_9,"混音"))
    list.add(MenuInfo(12, R.drawable.icon_home_features_10,"变速变调"))
    list.add(MenuInfo(13, R.drawable.icon_home_features_11,"淡入淡出"))
    list.add(MenuInfo(14, R.drawable.icon_home_features_12,"录音"))
    list.add(MenuInfo(16, R.drawable.icon_home_features_14,"音视频合成"))
    list.add(MenuInfo(17, R.drawable.icon_home_features_15,"音量调节"))
    list.add(MenuInfo(18, R.drawable.icon_home_features_16,"空白音频"))
    list.add(MenuInfo(20, R.drawable.icon_home_features_18,"音频倒放"))
    list.add(MenuInfo(15, R.drawable.icon_home_features_13,"音频降噪"))
    list.add(MenuInfo(19, R.drawable.icon_home_features_17,"人声分离"))
    list.add(MenuInfo(6, R.drawable.icon_home_features_19,"音乐变声"))
    list.add(MenuInfo(21, R.drawable.icon_home_features_20,"文字配音"))
    list.add(MenuInfo(22, R.drawable.icon_home_features_21,"音频音效"))
    return list
}
