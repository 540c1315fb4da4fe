/*
 * Shows audio and video list fragments in a two-page pager under a sliding tab strip. It shows a
 * banner ad and deletes temporary files on a background coroutine when the screen is built. An
 * interstitial ad is shown whenever an EventBus message with the show-video-ad id is delivered on
 * the main thread. Both ad servers are held in nullable fields so onDestroy can release whichever
 * ones were created.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.MyPagerAdapter
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.databinding.ActMineBinding
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.fragments.MyAudioFragment
import com.jalletia.musicEdit.fragments.MyVideoFragment
import com.mivetec.lib_jar.adv.BannerAdvServer
import com.mivetec.lib_jar.adv.ChaAdvServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的音频
 */
class MineAudioActivity : BaseActivity<ActMineBinding>() {

    /**
     * These titles label the tabs and also set the pager's offscreen limit, so their order must
     * match the order in which initTabLayout adds the fragments.
     */
    private val arrayTitle = arrayOf("音频", "视频")
    /**
     * This list is filled in initTabLayout, and running that method a second time would add
     * duplicate pages.
     */
    private val fragments by lazy { ArrayList<Fragment>() }

    private var bannerAdvServer:BannerAdvServer?=null
    private var chaAdvServer : ChaAdvServer? =null


    override fun getViewBinding(): ActMineBinding {
        return ActMineBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.act_mine
    }

    override fun initView(contentView: View?) {
        initTabLayout()

        bannerAdvServer=BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)

        // The file deletion runs on the IO dispatcher so it does not block the main thread, and
        // the job is cancelled with lifecycleScope if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            FileUtil.deleteTempFile()
        }
    }

    private fun initTabLayout() {
        fragments.add(MyAudioFragment())
        fragments.add(MyVideoFragment())

        mViewBinding.viewpager.adapter = MyPagerAdapter(supportFragmentManager, fragments, arrayTitle)
        // With two titles the limit is 2, so both pages stay attached while switching tabs.
        mViewBinding.viewpager.offscreenPageLimit = arrayTitle.size
        mViewBinding.slidingTabLayout.setViewPager(mViewBinding.viewpager, arrayTitle)
    }

    override fun initListener(contentView: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // ivBack is the only view given this listener, so other clicks do nothing.
            mViewBinding.ivBack -> finishActivity()
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEvent) {
        if (event.eventId == MessageEvent.EVENT_SHOW_VIDEO_AD) {//插屏广告
            // The interstitial server is created and loaded once, on the first such event. Later
            // events reuse it and only call show.
            if (chaAdvServer == null) {
                chaAdvServer=ChaAdvServer(aty)
                chaAdvServer?.loadChaAd()
            }
            chaAdvServer?.showCha()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each ad server is released only if it was created. The interstitial stays null when no
        // ad event arrived.
        if (bannerAdvServer!=null){
            bannerAdvServer!!.onDestroy()
        }
        if (chaAdvServer!=null){
            chaAdvServer!!.onDestory()
        }
    }

}
