/*
 * Shows a speed and pitch editor for one audio item passed in the intent, previews the changes
 * live and exports the result to a new MP3. On start the item is converted by MediaConverUtils,
 * and only its success callback hands the file to the preview view. Seek bars and plus/minus
 * buttons both write the shared mSpeed and mPitch fields, then pause the timeline and push both
 * values to the preview. Saving is gated by a double-click check, a comment check and a daily
 * usage check; then an export runs on the IO dispatcher while its callbacks update a progress
 * dialog on the UI thread.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityChangeSpeedBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaConverUtils
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.CommentSavePopup
import com.mivetec.lib_jar.adv.BannerAdvServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 变速变调页面
 */
class ChangeSpeedActivity : BaseActivity<ActivityChangeSpeedBinding>() {
    /**
     * Created and shown in initView and released in onDestroy; nullable so the safe calls skip it
     * if creation never happened.
     */
    private var bannerAdvServer: BannerAdvServer? = null

    override fun getViewBinding(): ActivityChangeSpeedBinding {
        return ActivityChangeSpeedBinding.inflate(layoutInflater)
    }

    /**
     * Current playback speed factor. It is shared by the seek bar listener, the buttons and the
     * preview updates, so all three must keep it in step with sbSpeed.
     */
    private var mSpeed: Float = 1F;                           //默认原速
    /**
     * Current pitch factor, kept the same way as mSpeed but for sbPitch.
     */
    private var mPitch: Float = 1F;                           //默认原音调

    private lateinit var audioBean: MyAudio

    override fun initView(view: View?) {
        // The caller must put a MyAudio under "audio_bean"; the !! throws if it is missing.
        audioBean = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.text = getString(R.string.speed_change)
        mViewBinding.tvRight.text = getString(R.string.save)

        // Drag limits: speed 0.5 to 10, pitch 0.1 to 5. The buttons in onClick use the same floors
        // but stop at 2 on the way up.
        mViewBinding.sbSpeed.setRange(0.5F, 10F);
        mViewBinding.sbPitch.setRange(0.1F, 5F);

        //banner广告
        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)
    }

    override fun loadView(): Int {
        return R.layout.activity_change_speed
    }

    override fun initData() {
        // Sets both bars to the 1x defaults so the labels show their starting values before any
        // user input.
        mViewBinding.sbSpeed.progress = mSpeed;
        mViewBinding.sbPitch.progress = mPitch;
        //处理媒体信息
        MediaConverUtils.converMediaToHwSupport(aty, audioBean)
    }

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
        mViewBinding.ivSpeedReduce.setOnClickListener(this)
        mViewBinding.ivSpeedAdd.setOnClickListener(this)
        mViewBinding.ivPitchReduce.setOnClickListener(this)
        mViewBinding.ivPitchAdd.setOnClickListener(this)
        mViewBinding.sbSpeed.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Rounds to two decimals, for example 1.234 becomes round(123.4) = 123, then 123 /
                // 100 = 1.23.
                var formatLeftValue = Math.round(leftValue * 100) / 100F
                // Only drags change mSpeed. When onClick sets progress in code, the label still
                // updates, but the field keeps the value the button computed.
                if (isFromUser) {
                    mSpeed = formatLeftValue
                }
                mViewBinding.tvSpeed.text = "${formatLeftValue}X"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            // The preview is refreshed only when the drag ends, not on every intermediate value.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                mViewBinding.hmsPlayAudioView.huaweiAudioEditor.pauseTimeLine()
                mViewBinding.hmsPlayAudioView.updateProgress(mSpeed, mPitch)
            }
        })
        mViewBinding.sbPitch.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Same two-decimal rounding as the speed bar.
                val formatLeftValue = Math.round(leftValue * 100) / 100F
                if (isFromUser) {
                    mPitch = formatLeftValue
                }
                mViewBinding.tvPitch.text = "+${formatLeftValue}"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Pushes both factors, not just pitch, since the preview takes them together.
                mViewBinding.hmsPlayAudioView.huaweiAudioEditor.pauseTimeLine()
                mViewBinding.hmsPlayAudioView.updateProgress(mSpeed, mPitch)
            }
        })
        //Mp3转换回调
        MediaConverUtils.setOnConverMp3Listener(object : MediaConverUtils.OnConverMp3Listener {
            // Preview playback starts only after conversion succeeds.
            override fun onFinish() {
                mViewBinding.hmsPlayAudioView.setPlayFile(audioBean)
            }

            // Without a usable file the screen has nothing to edit, so it closes.
            override fun onError() {
                Toaster.show("提取音频或转换格式失败")
                finish()
            }
        })
    }

    override fun onClick(v: View) {
        if (v == mViewBinding.ivBack) {
            finishActivity()
        } else if (v == mViewBinding.tvRight) {
            titleRightClick()
        } else if (v == mViewBinding.ivSpeedReduce) {
            //减速
            mSpeed -= 0.01F
            // Floor check. For example, 0.51 minus 0.01 reaches the floor, so the value is clamped
            // to 0.5 and the method returns before the seek bar and preview are touched.
            if (mSpeed <= 0.5F) {
                mSpeed = 0.5F
                return
            }
            // Setting progress calls onRangeChanged with isFromUser false, which refreshes the
            // label without overwriting mSpeed.
            mViewBinding.sbSpeed.progress = mSpeed
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.pauseTimeLine()
            mViewBinding.hmsPlayAudioView.updateProgress(mSpeed, mPitch)
        } else if (v == mViewBinding.ivSpeedAdd) {
            //加速
            mSpeed += 0.01F
            // The add button stops at 2, while a drag can set up to 10 (range set in initView); a
            // dragged speed above 2 is kept as it is.
            if (mSpeed >= 2) {
                mSpeed = maxOf(mSpeed - 0.01F, 2F)
                return
            }
            mViewBinding.sbSpeed.progress = mSpeed
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.pauseTimeLine()
            mViewBinding.hmsPlayAudioView.updateProgress(mSpeed, mPitch)
        } else if (v == mViewBinding.ivPitchReduce) {
            //减调
            mPitch -= 0.01F
            // Pitch floor of 0.1, matching the pitch seek bar's lower limit.
            if (mPitch <= 0.1f) {
                mPitch = 0.1F
                return
            }
            mViewBinding.sbPitch.progress = mPitch
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.pauseTimeLine()
            mViewBinding.hmsPlayAudioView.updateProgress(mSpeed, mPitch)
        } else if (v == mViewBinding.ivPitchAdd) {
            //加调
            mPitch += 0.01F
            // The add button stops at 2, while a drag can set pitch up to 5; a dragged pitch above
            // 2 is kept as it is.
            if (mPitch >= 2) {
                mPitch = maxOf(mPitch - 0.01F, 2F)
                return
            }
            mViewBinding.sbPitch.progress = mPitch
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.pauseTimeLine()
            mViewBinding.hmsPlayAudioView.updateProgress(mSpeed, mPitch)
        }
    }

    private fun titleRightClick() {
        // Ignores rapid repeat taps so that two exports are not started.
        if (CountDownUtil.isDoubleClick()) {
            return
        }
        // First gate: unless a comment has been left or the channel check passes, a comment popup
        // appears and nothing is saved.
        if (!AppUtil.hasComment() && !AppUtil.isHuaweiChannel()) {
            XPopup.Builder(aty)
                .hasShadowBg(true)
                .asCustom(CommentSavePopup(aty)).show()
        } else {
            // Second gate: once the daily free uses are spent, the user is sent to the recharge
            // screen instead of exporting.
            if (!AppUtil.hasMake()) {
                JumpRecharge()
                Toaster.show("今日免费次数已用完")
            } else {
                changeSpeed()
            }
        }
    }

    /**
     * 保存音频
     */
    private fun changeSpeed() {
        // Cancelling the dialog both hides it and interrupts the running export.
        this.showProgressBarDialog("正在保存中…", { //取消回调
            this.dismissProgressBarDialog()
            mViewBinding.hmsPlayAudioView.interruptAudioExport()
        })
        // Appending the current millisecond time keeps repeated saves of the same title from
        // sharing one file name.
        val outputPath = FileUtil.createTempMp3File(audioBean.title + "_" + TimeUtils.getNowMills())
        mViewBinding.hmsPlayAudioView.huaweiAudioEditor
            .setExportAudioCallback(object : HuaweiAudioEditor.ExportAudioCallback {
                override fun onCompileProgress(time: Long, duration: Long) {
                    // Skips progress when the duration is zero, which would otherwise divide by
                    // zero. Example: time 30000 of 120000 gives 25. Values above 100 are shown as
                    // 100.
                    if (duration > 0) {
                        val progress = ((time * 100) / duration).toInt()
                        this@ChangeSpeedActivity.runOnUiThread {
                            changeProgressBarDialog(if (progress > 100) 100 else progress)
                        }
                    }
                }

                override fun onCompileFinished() {
                    this@ChangeSpeedActivity.runOnUiThread {
                        // The usage count goes up only after a successful export, so failed or
                        // cancelled saves do not spend a free use.
                        AppUtil.setMakeCount()
                        val audio = MyAudio()
                        // The display name reuses the source title with the extension of the new
                        // file.
                        audio.displayName =
                            audioBean.title + "." + FileUtils.getFileExtension(
                                outputPath
                            )
                        audio.title = audioBean.title
                        audio.data = outputPath
                        audio.modifiedTime = FileUtils.getFileLastModified(outputPath)
                        this@ChangeSpeedActivity.dismissProgressBarDialog()
                        startActivityData(CompleteActivity::class.java) {
                            it.putExtra("multiple_choose", AppConfig.Type.AUDIO_CHANGE_SPEED_PITCH)
                            it.putExtra("audio_bean", audio)
                        }
                    }
                }

                override fun onCompileFailed(errCode: Int, errorMsg: String?) {
                    this@ChangeSpeedActivity.runOnUiThread {
                        Toaster.show("操作失败")
                        this@ChangeSpeedActivity.dismissProgressBarDialog()
                    }
                }
            })
        val property = HAEAudioProperty()
        // Export settings: the encode format constant, a 44100 Hz sample rate and two channels.
        property.setEncodeFormat(86017)
        property.setSampleRate(44100)
        property.setChannels(2)
        // The export is started off the main thread. Its callbacks can arrive on another thread,
        // which is why each one posts its work to runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor
                .exportAudio(property, outputPath)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview when the screen leaves the foreground.
        mViewBinding.hmsPlayAudioView.pauseTimeLine()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAdvServer?.onDestroy()
        // Frees the preview view's editor resources after the banner has been released.
        mViewBinding.hmsPlayAudioView.destoryAll()
    }

}
