/*
 * Application base class that sets up the app's SDKs, but only when the package name from AppUtils
 * equals getPackageName(). In onCreate it first pre-initialises UMConfigure so nothing is reported
 * yet, then sets up screen adaptation and MiveTec. It then reads the stored agreement flag from
 * SanSPUtils. If the user has agreed, agreeAfter starts ads, sharing and crash reporting;
 * otherwise a refused policy result is sent. setPersonalAdsType separately switches personalised
 * ads on or off for two ad SDKs, which expect opposite encodings.
 */
package com.mivetec.lib_jar;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.huawei.hms.ads.HwAds;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.mivetec.jar.MiveTec;
import com.mivetec.jar.MiveTecBuild;
import com.mivetec.jar.uitls.EquipmentUtil;
import com.mivetec.jar.uitls.LogSanUtils;
import com.mivetec.jar.uitls.cache.SanSPUtils;
import com.mivetec.lib_jar.adv.manager.grop.GMAdManagerHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        String jarId = AppUtils.getAppPackageName();
        String myId = getPackageName();
        // Every setup step below is skipped when the two package names differ, so such an instance
        // starts none of these SDKs.
        if (myId.equals(jarId)) {
            // 公司标识
            MiveTec.COMPANY_FLAG = "server_mivetec";
            // The same company flag and web text size are also passed to the MiveTec builder in
            // initMiveTec.
            MiveTec.WEB_TEXT_SIZE = 240;
            //预初始化，保证在同意前不上报数据
            String umengId = StringUtils.getString(R.string.umeng_tj);
            // preInit takes the same key and channel that initUmengShare later passes to
            // UMConfigure.init.
            UMConfigure.preInit(getApplicationContext(), umengId, EquipmentUtil.getChannel());
            UMConfigure.setLogEnabled(false);
            //屏幕适配
            initAutoSize();
            // MiveTec 初始化
            initMiveTec(this, myId);
            // The agreement flag is persisted, so a user who agreed in an earlier launch gets the
            // full initialisation straight away. Without it, a false grant result keeps analytics
            // in its pre-init state.
            if (SanSPUtils.isAgreeAppXieyi()) {
                agreeAfter(this, myId);
            } else {
                UMConfigure.submitPolicyGrantResult(this, false);
            }
        }
    }


    private static void initAutoSize() {
        AutoSizeConfig.getInstance()
                //是否让 Fragment 也参与屏幕适配
                .setCustomFragment(false)
                .setExcludeFontScale(true)//是否屏蔽系统字体大小对适配的影响
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        //使用以下代码, 可以解决横竖屏切换时的屏幕适配问题
                        AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                        AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                        // The design size swaps with orientation: 800x360 dp in landscape and
                        // 360x800 dp in portrait. Because adaptation is based on width, a
                        // landscape screen is scaled as 800 dp wide.
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            //横屏
                            AutoSizeConfig.getInstance().setDesignWidthInDp(800).setDesignHeightInDp(360);
                        } else {
                            //竖屏
                            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(800);
                        }
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                    }
                })
                //是否打印 AutoSize 的内部日志
                .setLog(false)
                .setBaseOnWidth(true); // true 是否按照宽度来屏幕适配;
    }

    /**
     * Activity names are derived from the package name. For a package "a.b" they become
     * "a.b.splash", "a.b.main" and "a.b.recharge".
     */
    private static void initMiveTec(Application application, String myId) {
        //MiveTec 初始化
        MiveTec.getInstance(application, new MiveTecBuild.Builder()
                .isShowLog(true)
                .isTintWhite(false)
                .setTopColor(R.color.white)
                .setBotColor(R.color.white)
                .setAppType("007")
                .setAppId(7)
                .setAppSole("_musicEdit")
                .setWebTextSize(240)
                .isLoginWx(true)
                .setCompanyFlag("server_mivetec")
                .setSplashAty(myId + ".splash")
                .setMainAty(myId + ".main")
                .setRechargeAty(myId + ".recharge")
                .build());
    }


    /**
     * Order matters here: ads first, then initUmengShare, which submits the granted policy result
     * before UMConfigure.init, then crash reporting from the stored key.
     */
    public static void agreeAfter(Application application, String myId) {
        iniAdv(application);
        initUmengShare(application, myId);
        CrashReport.initCrashReport(application, StringUtils.getString(R.string.teng_bugly), false);
    }


    public static void iniAdv(Application application) {
        GMAdManagerHolder.doInit(null, false);
        // TextUtils.equals returns false for a null channel, so the huawei ad SDK is initialised
        // only when the channel is exactly "huawei".
        if (TextUtils.equals("huawei", EquipmentUtil.getChannel())) {
            HwAds.init(application.getApplicationContext());
            HwAds.setAppInstalledNotify(true);
            LogSanUtils.LogDAdv("华为广告初始化成功");
        }
    }

    private static void initUmengShare(Application application, String myId) {
        //友盟分享初始化
        UMConfigure.submitPolicyGrantResult(application, true);
        String umengId = StringUtils.getString(R.string.umeng_tj);
        String wxID = StringUtils.getString(R.string.wx_appid);
        String wxSecret = StringUtils.getString(R.string.wx_secret);
        String qqID = StringUtils.getString(R.string.qq_appid);
        String qqSecret = StringUtils.getString(R.string.qq_appkey);
        String dingdingID = StringUtils.getString(R.string.ding_appid);
        UMConfigure.init(application, umengId, EquipmentUtil.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(wxID, wxSecret); //设置微信
        // WeChat, QQ and DingTalk all use the same file provider authority, the package name plus
        // ".fileProvider".
        PlatformConfig.setWXFileProvider(myId + ".fileProvider");
        PlatformConfig.setQQZone(qqID, qqSecret); //设置QQ
        PlatformConfig.setQQFileProvider(myId + ".fileProvider");
        PlatformConfig.setDing(dingdingID);
        PlatformConfig.setDingFileProvider(myId + ".fileProvider");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * The two SDKs encode the flag in opposite ways. Passing true sends 0 to GlobalSetting and "1"
     * to TTAdSdk; passing false sends 1 and "0".
     */
    public static void setPersonalAdsType(boolean status) {
        // 优量汇个性化广告状态：0 开启，1 关闭
        GlobalSetting.setPersonalizedState(status ? 0 : 1);
        // 穿山甲个性化广告开关，通过 "personal_ads_type" 传入
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(getData(status ? "1" : "0")).build());
    }

    /**
     * Produces a one-element array such as [{"name":"personal_ads_type","value":"1"}], the format
     * that TTAdConfig.Builder.data receives.
     */
    private static String getData(String data) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", data);
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On a JSON error, null is returned and handed to data() unchanged.
            return null;
        }
    }


}
