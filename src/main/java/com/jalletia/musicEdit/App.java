package com.jalletia.musicEdit;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.jalletia.musicEdit.bean.MyAudio;
import com.mivetec.jar.view.bean.CouponInfoBean;
import com.mivetec.jar.view.bean.GoodsInfoBean;
import com.mivetec.lib_jar.MyApp;

import java.util.ArrayList;

public class App extends MyApp {
    private static App instance;

    /** The file another app shared in, read by MainActivity when started with key_type 100. */
    public String mShareOutAudio;
    /** The audios picked for splicing and for mixing, across the pick screens. */
    public ArrayList<MyAudio> checkSpliceList = new ArrayList<>();
    public ArrayList<MyAudio> checkMixList = new ArrayList<>();
    /** The goods and coupon the pay-retention popup offers. */
    public GoodsInfoBean goodsResult;
    public CouponInfoBean couponResult;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        // AAR manifests are not merged here, so blankj's own start-up provider doesn't run.
        Utils.init(this);
        super.onCreate();
    }

    /** What waits for the user's agreement: ads, sharing and crash reporting. */
    public void agreeAfterInit() {
        agreeAfter(this, getPackageName());
    }
}
