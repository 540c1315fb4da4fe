/*
 * Lets the user preview an audio item at a chosen volume and then export it as a new file. On
 * setup it reads the MyAudio from the intent, shows a banner ad and starts converting the media to
 * a format the Huawei player view supports. The converter's listener loads the file into the
 * player when conversion finishes. A 0–200 slider sets a multiplier from 0 to 2 that is applied to
 * the preview. Tapping next checks for double taps and the daily free quota, then runCommand
 * registers an export callback, shows a progress dialog and exports on the IO dispatcher. On
 * success it counts one use and opens CompleteActivity with the new file.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityVolumeControlBinding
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

class VolumeControlActivity : BaseActivity<ActivityVolumeControlBinding>() {

    /**
     * Set in initView from the "audio_bean" extra. The !! there throws if the extra is missing.
     */
    private lateinit var audioBean: MyAudio

    private var bannerAdvServer: BannerAdvServer? = null
    /**
     * Volume multiplier, where 1f leaves the level unchanged. It is kept in step with the slider
     * as progress / 100.
     */
    private var volume = 1f

    override fun loadView() = R.layout.activity_volume_control

    override fun getViewBinding(): ActivityVolumeControlBinding {
        return ActivityVolumeControlBinding.inflate(layoutInflater)
    }

    override fun initView(mInflaterView: View?) {
        audioBean = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.setText(R.string.volume_control)

        // A maximum of 200 caps the multiplier at 2.0.
        mViewBinding.sbVolume.max = 200


        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)
    }

    override fun initData() {
        MediaConverUtils.converMediaToHwSupport(aty, audioBean)
    }

    override fun initListener(mInflaterView: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)

        mViewBinding.sbVolume.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // For example, progress 150 gives 1.5 and progress 37 gives 0.37.
                volume = progress / 100f
                mViewBinding.tvVolume.text = "${volume}倍"
                // Only user drags change the player. The programmatic progress set below only
                // updates volume and the label.
                if (fromUser) {
                    mViewBinding.hmsPlayAudioView.setVolume(volume)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        });
        // This is set after the listener is attached, so the label shows the starting value of
        // 1.0. Because fromUser is false here, the player is left unchanged.
        mViewBinding.sbVolume.progress = 100

        // On success the converted audio is handed to the player view. On failure the screen
        // closes after the toast.
        MediaConverUtils.setOnConverMp3Listener(object : MediaConverUtils.OnConverMp3Listener {
            override fun onFinish() {
                mViewBinding.hmsPlayAudioView.setPlayFile(audioBean)
            }

            override fun onError() {
                Toaster.show("提取音频或转换格式失败")
                finish()
            }
        })

    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }
            mViewBinding.btnNext -> {
                // Ignores a rapid second tap, so two exports cannot start at once.
                if (CountDownUtil.isDoubleClick()) return
                // When no free uses remain, the user is sent to recharge and no export runs. The
                // use count only goes up after a successful export.
                if (!AppUtil.hasMake()) {
                    JumpRecharge()
                    Toaster.show("今日免费次数已用完")
                    return
                }
                runCommand()
            }
        }
    }


    private fun runCommand() {

        // The lambda given to the dialog dismisses it and interrupts the running export.
        showProgressBarDialog(this, "正在调节音量...") {
            dismissProgressBarDialog(this@VolumeControlActivity)
            mViewBinding.hmsPlayAudioView.interruptAudioExport()
        }

        val outPutFile = FileUtil.createTempMp3File(audioBean.title)
        LogUtils.LogShow("outPutFile: $outPutFile")

        // The callback is registered before exportAudio starts, so the editor's progress and
        // result are reported through it.
        mViewBinding.hmsPlayAudioView.huaweiAudioEditor.setExportAudioCallback(object :
            HuaweiAudioEditor.ExportAudioCallback {
            override fun onCompileProgress(time: Long, duration: Long) {
                // Skipping a zero duration avoids dividing by zero. For example, time 30000 and
                // duration 120000 give 25. A time past the duration would exceed 100, so it is
                // clamped.
                if (duration > 0) {
                    val progress = (time * 100 / duration).toInt()
                    val progressTem = if (progress > 100) 100 else progress
                    // UI work in these callbacks is posted to the main thread because the export
                    // was started from an IO coroutine.
                    runOnUiThread {
                        changeProgressBarDialog(this@VolumeControlActivity, progressTem)
                    }
                }
            }

            override fun onCompileFinished() {
                runOnUiThread {
                    // The free-use quota is consumed only here, on success.
                    AppUtil.setMakeCount()
                    // Builds a new MyAudio that describes the exported file: it keeps the original
                    // title and takes the output file's extension, path and modified time.
                    val audio = MyAudio()
                    audio.displayName =
                        audioBean.title + "." + FileUtils.getFileExtension(outPutFile)
                    audio.title = audioBean.title
                    audio.data = outPutFile
                    audio.modifiedTime = FileUtils.getFileLastModified(outPutFile)

                    dismissProgressBarDialog(this@VolumeControlActivity)
                    startActivityData(this@VolumeControlActivity, CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.VOLUME_CONTROL)
                        it.putExtra("audio_bean", audio)
                    }

                }
            }

            // The dialog is closed and the use count is left alone, so the user can try again.
            override fun onCompileFailed(err: Int, errorMsg: String?) {
                runOnUiThread {
                    Toaster.show("操作失败,请重试…")
                    dismissProgressBarDialog(this@VolumeControlActivity)
                }
            }
        })

        // Output settings for the export are 44100 Hz and two channels, and the encode format is
        // set to the given constant.
        val audioProperty = HAEAudioProperty()
        audioProperty.encodeFormat = 86017
        audioProperty.sampleRate = 44100
        audioProperty.channels = 2

        // exportAudio is called off the main thread. Its progress and result come back through the
        // callback registered above.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.exportAudio(audioProperty, outPutFile)
        }

    }

    override fun onPause() {
        super.onPause()
        // Pausing the timeline stops the preview playback while the screen is not in the
        // foreground.
        mViewBinding.hmsPlayAudioView.pauseTimeLine()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner ad and the player view's resources when the activity ends.
        bannerAdvServer?.onDestroy()
        mViewBinding.hmsPlayAudioView.destoryAll()
    }

}
