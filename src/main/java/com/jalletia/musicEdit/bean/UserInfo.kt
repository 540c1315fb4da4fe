package com.jalletia.musicEdit.bean

/**
 * Every field starts null and is a plain string, including dates, so readers must null-check and
 * parse.
 */
class UserInfo {
    var app_id: String? = null
    var app_type: String? = null
    var app_phone: String? = null //账号
    var login_way: String? = null // 登录方式
    var wx_id: String? = null //  微信ID

    var qq_id: String? = null //  QQ ID

    var user_icon: String? = null //  用户头像
    var user_gender: String? = null //  用户性别
    var user_name: String? = null //  用户名

    var vip_type: String? = null //  vip类型
    var vip_time: String? = null //  vip时间
    var vip_way: String? = null //  vip方式
    var pay_time: String? = null //  购买日期
    var pay_end: String? = null //  购买结束日期
}
