/*
 * Shows one audio item received in the intent under "audio_bean". It embeds a playback fragment
 * and a banner, and offers a row of actions, each of which hands that same bean to a popup or
 * another screen. initView must run before any click, because every branch of onClick reads the
 * lateinit audioBean set there. All buttons share the single onClick, and every action except back
 * first drops repeated taps through isDoubleClick. The banner created in initView is released in
 * onDestroy.
 */
package com.jalletia.musicEdit.activity

import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityPlayAudioBinding
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.fragments.AudioPlayFragment
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.popup.ShareFilePopup
import com.mivetec.jar.uitls.MemberSanUtil
import com.mivetec.lib_jar.adv.BannerAdvServer
import android.view.View

class PlayAudioActivity : BaseActivity<ActivityPlayAudioBinding>() {
    private var bannerAdvServer: BannerAdvServer? = null
    private lateinit var audioBean: MyAudio
    private lateinit var audioCompleteFragment: AudioPlayFragment

    override fun getViewBinding(): ActivityPlayAudioBinding {
        return ActivityPlayAudioBinding.inflate(layoutInflater)
    }


    override fun loadView(): Int {
        return R.layout.activity_play_audio
    }

    override fun initView(view: View?) {
        // The !! throws if the extra is absent, so every screen that opens this one must put a
        // MyAudio under "audio_bean".
        audioBean = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.setText(R.string.my_music)
        audioCompleteFragment = AudioPlayFragment.getInstance(audioBean)
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the risk of the fragment not being restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.audioPlayFrg, audioCompleteFragment).commitAllowingStateLoss()
        bannerAdvServer = BannerAdvServer(aty)//横幅广告对象
        bannerAdvServer?.loadBannerAd()//横幅广告请求
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)//横幅广告展示
    }

    override fun initListener(view: View?) {
        // Every view here registers the activity itself, so each one needs a matching branch in
        // onClick, or its taps do nothing.
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.shareTv.setOnClickListener(this)
        mViewBinding.ringSettingTv.setOnClickListener(this)
        mViewBinding.clipTv.setOnClickListener(this)
        mViewBinding.spliceTv.setOnClickListener(this)
        mViewBinding.mixTv.setOnClickListener(this)
        mViewBinding.formatTv.setOnClickListener(this)
        mViewBinding.speedTv.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The when compares the clicked view against the binding's own view instances.
        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }

            mViewBinding.shareTv -> {
                // An early return drops a tap that isDoubleClick flags, so one quick double tap
                // opens only one popup or screen.
                if (CountDownUtil.isDoubleClick())
                    return
                // isDestroyOnDismiss means a fresh ShareFilePopup is built for each share, getting
                // audioBean.data each time.
                XPopup.Builder(aty)
                    .isDestroyOnDismiss(true)
                    .enableDrag(false)
                    .asCustom(ShareFilePopup(aty, audioBean.data))
                    .show()
            }

            mViewBinding.ringSettingTv -> {
                if (CountDownUtil.isDoubleClick())
                    return
                // Setting a ringtone is limited to members. Everyone else is sent to JumpRecharge,
                // and settingRing is not called.
                if (MemberSanUtil.isMember()) {
                    settingRing(audioBean)
                } else {
                    JumpRecharge()
                }
            }

            mViewBinding.clipTv -> {
                if (CountDownUtil.isDoubleClick())
                    return
                startActivityData(this@PlayAudioActivity, AudioClipOrRingActivity::class.java) {
                    // The "multiple_choose" values clip, splice and mix select the mode in the
                    // target screen. Splice and mix pass the same bean under different keys, so each key
                    // must match what its target reads.
                    it.putExtra("multiple_choose", AppConfig.Type.AUDIO_CLIP)
                    it.putExtra("audio_bean", audioBean)
                }
            }

            mViewBinding.spliceTv -> {
                if (CountDownUtil.isDoubleClick())
                    return
                startActivityData(this@PlayAudioActivity, AudioShowActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.AUDIO_SPLICE)
                    it.putExtra("audio_edit_splice", audioBean)
                }
            }

            mViewBinding.mixTv -> {
                if (CountDownUtil.isDoubleClick())
                    return
                startActivityData(this@PlayAudioActivity, AudioShowActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.AUDIO_MIX)
                    it.putExtra("audio_edit_mix", audioBean)
                }
            }

            mViewBinding.formatTv -> {
                if (CountDownUtil.isDoubleClick())
                    return
                // The format and speed screens receive only the bean under "audio_bean", with no
                // "multiple_choose" mode.
                startActivityData(this@PlayAudioActivity, TypeChangeActivity::class.java) {
                    it.putExtra("audio_bean", audioBean)
                }
            }

            mViewBinding.speedTv -> {
                if (CountDownUtil.isDoubleClick())
                    return
                startActivityData(this@PlayAudioActivity, ChangeSpeedActivity::class.java) {
                    it.putExtra("audio_bean", audioBean)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call is needed because bannerAdvServer is nullable. It was assigned in
        // initView.
        bannerAdvServer?.onDestroy()
    }
}
