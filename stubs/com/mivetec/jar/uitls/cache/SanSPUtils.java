// Stand-in for the company base library com.mivetec.jar (not served): its preferences, kept in SharedPreferences.
// No account, goods or config server feeds it here, so the user stays logged out and the lists stay empty.
package com.mivetec.jar.uitls.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.jar.view.bean.UserBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SanSPUtils {

    private static final String FILE = "mivetec_san_sp";
    private static final String KEY_APP_XIEYI = "app_xieyi_status";
    private static final String KEY_LOGIN_XIEYI = "login_xieyi_status";
    private static final String KEY_CONFIG_SUCCESS = "app_config_success";
    private static final String KEY_AD_HW_STATUS = "ad_hw_status";
    private static final String KEY_USER = "user_info";
    private static final String KEY_LAST_USER = "last_user_info";
    private static final String KEY_WEIXIN_PAY = "open_weixin_pay";
    private static final String KEY_GOODS = "goods_nor_member";
    private static final String KEY_COUPONS = "my_coupon_nor_members";

    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isAgreeAppXieyi() {
        return sp().getBoolean(KEY_APP_XIEYI, false);
    }

    public static void setAppXieyiStatus(boolean agreed) {
        sp().edit().putBoolean(KEY_APP_XIEYI, agreed).apply();
    }

    public static boolean isAgreeLoginXieyi() {
        return sp().getBoolean(KEY_LOGIN_XIEYI, false);
    }

    /** True once the config server answered; there is none here. */
    public static boolean isAppConfigSuccess() {
        return sp().getBoolean(KEY_CONFIG_SUCCESS, false);
    }

    /** "0": no Huawei ads, "1": Huawei ads on the huawei channel, "2": Huawei ads on every channel. */
    public static String getAdHwStatus() {
        return sp().getString(KEY_AD_HW_STATUS, "0");
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** The stored user, or an empty one when nobody is logged in. */
    public static UserBean getUserInfo() {
        UserBean user = read(KEY_USER, UserBean.class);
        return user != null ? user : new UserBean();
    }

    /** The user of the last login, or null. */
    public static UserBean getLastUserInfo() {
        return read(KEY_LAST_USER, UserBean.class);
    }

    /** Drops the stored user (logout); the last user stays for the next login. */
    public static void clearUserInfo() {
        sp().edit().remove(KEY_USER).apply();
    }

    public static String getUserNo() {
        String no = getUserInfo().getUserNo();
        return no == null ? "" : no;
    }

    public static String getUserToken() {
        String token = getUserInfo().getToken();
        return token == null ? "" : token;
    }

    public static boolean isUserLogin() {
        return !getUserToken().isEmpty();
    }

    /** Payment buttons: 0 and 2 both (WeChat checked), 1 both (Alipay checked), 3 Alipay only, 4 WeChat only. */
    public static int isOpenWeixinPay() {
        return sp().getInt(KEY_WEIXIN_PAY, 0);
    }

    public static List<GoodsInfoBean> getGoodsNorMember() {
        return readList(KEY_GOODS, new TypeToken<List<GoodsInfoBean>>() { }.getType());
    }

    public static List<CouponInfoBean> getMyCouponNorMembers() {
        return readList(KEY_COUPONS, new TypeToken<List<CouponInfoBean>>() { }.getType());
    }

    private static <T> T read(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static <T> List<T> readList(String key, Type type) {
        String json = sp().getString(key, null);
        List<T> list = null;
        if (json != null) {
            try {
                list = GSON.fromJson(json, type);
            } catch (RuntimeException ignored) {
            }
        }
        return list != null ? list : new ArrayList<>();
    }
}
