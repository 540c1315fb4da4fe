/*
 * Immutable holder for access token response fields; only errcode and errmsg may be null.
 */
package com.jalletia.musicEdit.bean

data class WXAccessToken(
    val access_token: String,
    val expires_in: Int,
    val refresh_token: String,
    val openid: String,
    val scope: String,
    val unionid: String,
    val errcode: String?,
    val errmsg: String?,
)
