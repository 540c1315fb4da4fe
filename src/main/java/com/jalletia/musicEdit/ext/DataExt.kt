/*
 * Builds the home screen's feature menu. Each entry pairs an AppConfig.Type id with an icon and a
 * Chinese label. The icon number in each drawable name does not follow the list order.
 */
package com.jalletia.musicEdit.ext

import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.bean.MenuInfo

/**
 * The list order is the home menu's display order, not id order. AUDIO_MIX is the same mix type that
 * mutilRightClick handles.
 */
fun getHomeMenuData():ArrayList<MenuInfo>{
    // A new mutable list is built on every call, so callers can filter or reorder it without
    // affecting anyone else.
    var list =  ArrayList<MenuInfo>()
    list.add(MenuInfo(AppConfig.Type.AUDIO_EXTRACT_AUDIO, R.drawable.icon_home_features_7,"音频提取"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_EXTRACT_ACCOMPAN, R.drawable.icon_home_features_8,"提取伴奏"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_MIX, R.drawable.icon_home_features_9,"混音"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_CHANGE_SPEED_PITCH, R.drawable.icon_home_features_10,"变速变调"))
    list.add(MenuInfo(AppConfig.Type.FADE_IN_OUT, R.drawable.icon_home_features_11,"淡入淡出"))
    list.add(MenuInfo(AppConfig.Type.RECORDER, R.drawable.icon_home_features_12,"录音"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_VIDEO_SYNTHESIS, R.drawable.icon_home_features_14,"音视频合成"))
    list.add(MenuInfo(AppConfig.Type.VOLUME_CONTROL, R.drawable.icon_home_features_15,"音量调节"))
    list.add(MenuInfo(AppConfig.Type.BLANK_AUDIO, R.drawable.icon_home_features_16,"空白音频"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_REVERSE, R.drawable.icon_home_features_18,"音频倒放"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_DENOISE, R.drawable.icon_home_features_13,"音频降噪"))
    list.add(MenuInfo(AppConfig.Type.VOICE_SEPARATION, R.drawable.icon_home_features_17,"人声分离"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_CHANGE_VOICE, R.drawable.icon_home_features_19,"音乐变声"))
    list.add(MenuInfo(AppConfig.Type.TEXT_DUBBING, R.drawable.icon_home_features_20,"文字配音"))
    list.add(MenuInfo(AppConfig.Type.AUDIO_EFFECTS, R.drawable.icon_home_features_21,"音频音效"))
    // The list holds fifteen entries. Splice and stereo compose are not among them, even though
    // mutilRightClick handles both.
    return list
}
