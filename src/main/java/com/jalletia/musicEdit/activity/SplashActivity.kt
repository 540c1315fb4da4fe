/*
 * Opens the splash ad in splashContainer and moves on only when the ad server calls jumpAty.
 * jumpAty then starts MainActivity and finishes the splash. The activity's resume, pause and
 * destroy are passed on to the ad server.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActSplashBinding
import com.jalletia.musicEdit.ext.startActivity
import com.mivetec.lib_jar.adv.SplashAdvServer

/**
 * The launcher: shows the splash ad in splashContainer when there is one, then opens MainActivity.
 */
class SplashActivity : BaseActivity<ActSplashBinding>() {
    private var splashAdvServer: SplashAdvServer? = null

    override fun getViewBinding(): ActSplashBinding = ActSplashBinding.inflate(layoutInflater)

    override fun loadView(): Int = R.layout.act_splash

    /**
     * Hides the status bar so the splash can fill the screen.
     */
    override fun isStatusBarVisible(): Boolean = false

    override fun initView(view: View) {
        splashAdvServer = SplashAdvServer(aty, mViewBinding.splashContainer, false)
        splashAdvServer?.initSplashAdv(object : SplashAdvServer.AdvLoadListener {
            // Every jump type leads to MainActivity. Finishing here keeps the back key in
            // MainActivity from returning to the splash.
            override fun jumpAty(type: Int) {
                startActivity(MainActivity::class.java)
                finish()
            }

            // An ad click needs no action here; leaving the splash is up to jumpAty.
            override fun clickAd() {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        splashAdvServer?.onResume()
    }

    override fun onPause() {
        super.onPause()
        splashAdvServer?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAdvServer?.onDestroy(true)
    }
}
