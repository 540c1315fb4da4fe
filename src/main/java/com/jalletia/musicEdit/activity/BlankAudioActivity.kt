/*
 * Makes silence with FFmpeg for the length set on three wheels, then wraps the output file as a
 * MyAudio and opens CompleteActivity with the BLANK_AUDIO type. The length comes from the wheel
 * positions. A free-use check runs before any work starts, and the use is only counted in
 * onFinish, so a cancelled or failed run spends none. While FFmpeg runs, a progress dialog shows
 * its percentage, and the dialog's cancel action exits FFmpeg. The banner ad is created in
 * initView and released in onDestroy.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityBlankAudioBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.ext.startActivityData
import com.mivetec.lib_jar.adv.BannerAdvServer
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

/**
 * Makes a silent audio of the length chosen on the three wheels (hours, minutes, seconds) and
 * hands it to the result screen, as the other makers do.
 */
class BlankAudioActivity : BaseActivity<ActivityBlankAudioBinding>() {
    private var bannerAdvServer: BannerAdvServer? = null

    override fun getViewBinding(): ActivityBlankAudioBinding =
        ActivityBlankAudioBinding.inflate(layoutInflater)

    override fun loadView(): Int = R.layout.activity_blank_audio

    override fun initView(view: View) {
        // Label i on each wheel stands for the value i: hours run 0 to 23, and minutes and seconds
        // run 0 to 59. This is why chosenSeconds can use the positions as they are.
        mViewBinding.wheelView1.setData((0..23).map { "${it}时" })
        mViewBinding.wheelView2.setData((0..59).map { "${it}分" })
        mViewBinding.wheelView3.setData((0..59).map { "${it}秒" })
        // The length starts at 0 h 0 min 10 s, so Next works at once with a 10-second silence.
        mViewBinding.wheelView3.setDefaultPosition(10)
        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener { finishActivity() }
        mViewBinding.btnNext.setOnClickListener { makeBlankAudio() }
    }

    /** The chosen length in seconds: the wheels' positions are their values. */
    private fun chosenSeconds(): Int = mViewBinding.wheelView1.currentPosition * 3600 +
            mViewBinding.wheelView2.currentPosition * 60 + mViewBinding.wheelView3.currentPosition

    private fun makeBlankAudio() {
        val seconds = chosenSeconds()
        // Zero is refused here, before anything runs. For example, wheels at 1, 2 and 5 give 3600
        // + 120 + 5 = 3725 seconds, while all wheels at 0 give 0 and only show the toast.
        if (seconds <= 0) {
            Toaster.show("请选择时长")
            return
        }
        // Without a free make left, the VIP screen opens and no dialog or FFmpeg run is started.
        if (!AppUtil.hasMake()) {
            startActivity(VipCentreActivity::class.java)
            Toaster.show("今日免费次数已用完")
            return
        }
        // The block runs when the dialog is cancelled, and it stops the FFmpeg run in progress.
        showProgressBarDialog(this, "正在生成空白音频...") {
            RxFFmpegInvoke.getInstance().exit()
        }
        val title = getString(R.string.blank_audio)
        val outPutFile = FileUtil.createTempMp3File(title)
        // lavfi with anullsrc generates silence at 44100 Hz in stereo. -t stops it after the
        // chosen seconds, and the last argument is the output path.
        val command = RxFFmpegCommandList()
            .append("-f").append("lavfi")
            .append("-i").append("anullsrc=r=44100:cl=stereo")
            .append("-t").append(seconds.toString())
            .append(outPutFile)
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // The use is counted only once the file has been made.
                    AppUtil.setMakeCount()
                    dismissProgressBarDialog(this@BlankAudioActivity)
                    val audio = MyAudio().apply {
                        displayName = FileUtils.getFileName(outPutFile)
                        this.title = title
                        data = outPutFile
                        // The duration is in milliseconds and comes from the chosen length, not
                        // from reading the file: 3725 s becomes "3725000".
                        duration = (seconds * 1000L).toString()
                        modifiedTime = FileUtils.getFileLastModified(outPutFile)
                    }
                    startActivityData(this@BlankAudioActivity, CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.BLANK_AUDIO)
                        it.putExtra("audio_bean", audio)
                    }
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    // Values outside 0..100 never reach the dialog.
                    if (progress in 0..100) {
                        changeProgressBarDialog(this@BlankAudioActivity, progress)
                    }
                }

                override fun onCancel() {
                    dismissProgressBarDialog(this@BlankAudioActivity)
                }

                // On failure the user only sees a toast, and no free use is counted.
                override fun onError(message: String) {
                    Toaster.show("操作失败,请重试…")
                    dismissProgressBarDialog(this@BlankAudioActivity)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner that initView created.
        bannerAdvServer?.onDestroy()
    }
}
