/*
 * Lets the user pick a fade-in and a fade-out of 0 to 10 whole seconds for one audio item passed
 * in as "audio_bean". It previews the fades in the play view, then exports the faded audio to a
 * new file and opens CompleteActivity. The item is converted first in initData. Only when the
 * conversion listener's onFinish fires is the item loaded into the play view and the fades
 * applied; onError closes the screen. The two second counters are shared by the click handlers and
 * updateFadeTime, which pushes them to the labels and the player. Export runs on an IO coroutine
 * and reports back through a callback that switches to the UI thread.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityFadeInOutBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaConverUtils
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.mivetec.lib_jar.adv.BannerAdvServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FadeInOutActivity : BaseActivity<ActivityFadeInOutBinding>() {
    /**
     * Set in initView from the intent; the !! there throws if the "audio_bean" extra is missing.
     */
    private lateinit var audioBean: MyAudio
    private var bannerAdvServer: BannerAdvServer? = null
    override fun getViewBinding(): ActivityFadeInOutBinding =
        ActivityFadeInOutBinding.inflate(layoutInflater)

    override fun initView(view: View) {
        audioBean = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.setText(R.string.fade_in_out)
        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)
    }

    override fun initData() {
        // The conversion result arrives through the listener registered in initListener, not
        // through a return value.
        MediaConverUtils.converMediaToHwSupport(aty, audioBean)
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.fadeInMinusImg.setOnClickListener(this)
        mViewBinding.fadeInAddImg.setOnClickListener(this)
        mViewBinding.fadeOutMinusImg.setOnClickListener(this)
        mViewBinding.fadeOutAddImg.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)

        MediaConverUtils.setOnConverMp3Listener(object : MediaConverUtils.OnConverMp3Listener {
            override fun onFinish() {
                mViewBinding.hmsPlayAudioView.setPlayFile(audioBean)
                updateFadeTime()
            }

            override fun onError() {
                Toaster.show("提取音频或转换格式失败")
                finish()
            }
        })
    }

    /**
     * Fade lengths in whole seconds; the plus and minus handlers keep each one within 0..10.
     */
    private var fadeInTime: Int = 0
    private var fadeOutTime: Int = 0

    private fun updateFadeTime() {
        mViewBinding.fadeInTv.text = "${fadeInTime}秒"
        mViewBinding.fadeOutTv.text = "${fadeOutTime}秒"
        // Seconds become milliseconds here: a fade-in of 3 and a fade-out of 10 are applied as
        // 3000 and 10000.
        mViewBinding.hmsPlayAudioView.setAudioAssetFade(fadeInTime * 1000, fadeOutTime * 1000)
    }

    override fun onClick(v: View) {

        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }
            mViewBinding.fadeInMinusImg -> {
                // 淡入时长逐次减一，最小为0
                if (fadeInTime <= 0) {
                    fadeInTime = 0
                } else {
                    fadeInTime--
                }
                updateFadeTime()
            }
            mViewBinding.fadeInAddImg -> {
                // Upper bound of 10 seconds; a press at 10 leaves the value at 10 but still
                // refreshes the labels and the player.
                if (fadeInTime >= 10) {
                    fadeInTime = 10
                } else {
                    fadeInTime++
                }
                updateFadeTime()
            }
            mViewBinding.fadeOutMinusImg -> {
                // 淡出时长逐次减一，最小为0
                if (fadeOutTime <= 0) {
                    fadeOutTime = 0
                } else {
                    fadeOutTime--
                }
                updateFadeTime()
            }
            mViewBinding.fadeOutAddImg -> {
                if (fadeOutTime >= 10) {
                    fadeOutTime = 10
                } else {
                    fadeOutTime++
                }
                updateFadeTime()
            }
            mViewBinding.btnNext -> {
                // When CountDownUtil reports a double click, the press is dropped and no export
                // starts.
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                // When AppUtil.hasMake is false, the user is sent to recharge and nothing is
                // exported; a use is counted only after a successful export, in onCompileFinished.
                if (!AppUtil.hasMake()) {
                    JumpRecharge()
                    Toaster.show("今日免费次数已用完")
                    return
                }
                runFadeCommand()
            }
        }
    }

    private fun runFadeCommand() {
        // The lambda given to the dialog closes it and interrupts the export running in the play
        // view.
        showProgressBarDialog(this, "正在淡入淡出...") {
            dismissProgressBarDialog(this)
            mViewBinding.hmsPlayAudioView.interruptAudioExport()
        }
        val outPutFile = FileUtil.createTempMp3File(audioBean.title)
        LogUtils.LogShow("outPutFile: $outPutFile")
        // The callback is set before exportAudio is launched below, so progress, finish and
        // failure of this export all reach it.
        mViewBinding.hmsPlayAudioView.huaweiAudioEditor.setExportAudioCallback(object :
            HuaweiAudioEditor.ExportAudioCallback {
            //当前已转换的时长
            override fun onCompileProgress(currentTime: Long, totalTime: Long) {
                // Skips a zero total to avoid dividing by zero; the percentage is capped at 100,
                // e.g. 45000 of 60000 gives 75.
                if (totalTime > 0) {
                    val progress = (currentTime * 100 / totalTime).toInt()
                    runOnUiThread {
                        changeProgressBarDialog(
                            this@FadeInOutActivity,
                            if (progress <= 100) progress else 100
                        )
                    }
                }
            }

            // Counts one use and wraps the output file in a new MyAudio that keeps the source
            // title. For example, title "song" and an output ending in .mp3 give the display name
            // "song.mp3". The new item is passed with the FADE_IN_OUT type to CompleteActivity.
            override fun onCompileFinished() {
                runOnUiThread {
                    AppUtil.setMakeCount()
                    val audio = MyAudio().apply {
                        displayName =
                            "${audioBean.title}.${FileUtils.getFileExtension(outPutFile)}"
                        title = audioBean.title
                        data = outPutFile
                        modifiedTime = FileUtils.getFileLastModified(outPutFile)
                    }
                    dismissProgressBarDialog(this@FadeInOutActivity)
                    startActivityData(this@FadeInOutActivity, CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.FADE_IN_OUT)
                        it.putExtra("audio_bean", audio)
                    }
                }
            }

            // On failure the code only shows a toast and closes the dialog; the use count is
            // unchanged and the screen stays open for another try.
            override fun onCompileFailed(errCode: Int, errorMsg: String?) {
                runOnUiThread {
                    Toaster.show("操作失败,请重试…")
                    dismissProgressBarDialog(this@FadeInOutActivity)
                }
            }
        })

        // Output settings for the export: 44100 Hz and two channels, with the encoder format code
        // passed as given.
        val property = HAEAudioProperty()
        property.encodeFormat = 86017
        property.sampleRate = 44100
        property.channels = 2
        // exportAudio runs off the main thread; the callbacks above switch back with runOnUiThread
        // before they touch views.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.exportAudio(property, outPutFile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner and the play view's resources when the screen is destroyed.
        bannerAdvServer?.onDestroy()
        mViewBinding.hmsPlayAudioView.destoryAll()
    }

    override fun loadView(): Int {
        return R.layout.activity_fade_in_out
    }

}
