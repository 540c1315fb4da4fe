/*
 * Immutable profile record with nine non-null fields; sex is an Int, and only errcode and errmsg
 * may be null.
 */
package com.jalletia.musicEdit.bean

data class WXUserInfo(
    val openid: String,
    val nickname: String,
    val sex: Int,
    val language: String,
    val city: String,
    val province: String,
    val country: String,
    val headimgurl: String,
    val unionid: String,
    val errcode: String?,
    val errmsg: String?
)
