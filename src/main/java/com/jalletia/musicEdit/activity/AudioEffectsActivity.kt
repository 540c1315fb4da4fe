/*
 * Lets the user apply sound effects to one audio item passed in the intent and export the result
 * as a new file. The media is first converted by MediaConverUtils, and its finish listener loads
 * the file into hmsPlayAudioView. Each effect button opens a popup whose confirm callback stores
 * the chosen index and applies the matching value to the view's audio lane for the current asset.
 * The Next button checks the usage quota and then exports on an IO coroutine, with callbacks
 * driving the progress dialog and opening CompleteActivity on success.
 */
package com.jalletia.musicEdit.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.AudioParameters
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityAudioEffectsBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaConverUtils
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.view.popup.EffectBalancePopup
import com.jalletia.musicEdit.view.popup.EffectChangeSpeedPopup
import com.jalletia.musicEdit.view.popup.EffectChangeVoicePopup
import com.jalletia.musicEdit.view.popup.EffectEnvironmentPopup
import com.jalletia.musicEdit.view.popup.EffectMusicStylePopup
import com.jalletia.musicEdit.view.popup.EffectSoundGroundPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The index fields keep the last confirmed choice for each effect, so a popup reopens on that
 * entry. Each label list and its value array are read at the same index, so adding a label needs a
 * value at the same position.
 */
class AudioEffectsActivity : BaseActivity<ActivityAudioEffectsBinding>() {
    private lateinit var audioBean: MyAudio
    private var musicStyleIndex = 0
    private var changeIndex = 0
    private var balanceIndex = 0
    private var environmentIndex = 0
    private var soundGroundIndex = 0

    private val musicStyleList = arrayListOf("无", "重低音")
    private val musicStyleValues = intArrayOf(0, 1)
    private val changeList = arrayListOf("无", "萝莉","赛博朋克","女声", "男声", "混响", "怪物", "大叔", "合成器", "颤音", "星际战争")
    private val changeValues = arrayOf(VoiceTypeCommon.NORMAL, VoiceTypeCommon.CUTE, VoiceTypeCommon.CYBERPUNK, VoiceTypeCommon.FEMALE, VoiceTypeCommon.MALE, VoiceTypeCommon.MIX, VoiceTypeCommon.MONSTER, VoiceTypeCommon.SEASONED, VoiceTypeCommon.SYNTH, VoiceTypeCommon.TRILL, VoiceTypeCommon.WAR)
    private val environmentList = arrayListOf("无", "广播", "电话听筒", "水下", "留声机")
    /**
     * The first label maps to -1 and the others map to 0 to 3, so a confirmed index of 2 sends the
     * value 1.
     */
    private val environmentValues = intArrayOf(-1, 0, 1, 2, 3)
    private val soundGroundList = arrayListOf("无", "聆听", "宽广", "前置", "宏达")
    /**
     * These values are not in label order: index 1 sends 2 and index 2 sends 0, so reordering
     * labels means reordering this array too.
     */
    private val soundGroundValues = intArrayOf(-1, 2, 0, 1, 3)
    private val balanceList = arrayListOf("无", "流行", "古典", "爵士", "摇滚", "R&B", "民谣", "舞曲", "中国风", "自定义")
    /**
     * This is a mutable list because its last slot is overwritten with custom values. It starts
     * out equal to the first entry.
     */
    private val balanceValues = arrayListOf(AudioParameters.EQUALIZER_DEFAULT_VALUE, AudioParameters.EQUALIZER_POP_VALUE, AudioParameters.EQUALIZER_CLASSICAL_VALUE, AudioParameters.EQUALIZER_JAZZ_VALUE, AudioParameters.EQUALIZER_ROCK_VALUE, AudioParameters.EQUALIZER_RB_VALUE, AudioParameters.EQUALIZER_BALLADS_VALUE, AudioParameters.EQUALIZER_DANCE_MUSIC_VALUE, AudioParameters.EQUALIZER_CHINESE_STYLE_VALUE, AudioParameters.EQUALIZER_DEFAULT_VALUE)
    override fun getViewBinding(): ActivityAudioEffectsBinding =
        ActivityAudioEffectsBinding.inflate(layoutInflater)


    override fun initView(view: View) {
        // The non-null assertion throws if the caller did not put a MyAudio under the key
        // "audio_bean".
        audioBean = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.text = getString(R.string.audio_effects)
        // The voice-change button is hidden when AppUtil.isHuaweiChannel returns true, so its
        // popup cannot be opened on that channel.
        if (AppUtil.isHuaweiChannel()) {
            mViewBinding.btnChange.visibility = View.GONE
        }
    }

    override fun loadView(): Int = R.layout.activity_audio_effects

    override fun initData() {
        // Conversion finishes asynchronously and reports through the listener registered in
        // initListener. The player gets its file only in onFinish.
        MediaConverUtils.converMediaToHwSupport(aty, audioBean)
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.btnSpeed.setOnClickListener(this)
        mViewBinding.btnChange.setOnClickListener(this)
        mViewBinding.btnBalance.setOnClickListener(this)
        mViewBinding.btnStyle.setOnClickListener(this)
        mViewBinding.btnEnvironment.setOnClickListener(this)
        mViewBinding.btnSoundGround.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)
        MediaConverUtils.setOnConverMp3Listener(object : MediaConverUtils.OnConverMp3Listener{
            override fun onFinish() {
                mViewBinding.hmsPlayAudioView.setPlayFile(audioBean)
            }

            // If conversion fails, the screen closes, because there is no playable file for the
            // effects to act on.
            override fun onError() {
                Toaster.show("提取音频或转换格式失败")
                finish()
            }

        })
    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> finishActivity()
            mViewBinding.btnSpeed -> {
                // Each popup button returns early when isDoubleClick reports true, so rapid taps
                // do not stack several popups.
                if (CountDownUtil.isDoubleClick()) return
                val huaweiAudioAsset = mViewBinding.hmsPlayAudioView.huaweiAudioAsset
                // The popup is given the asset's current speed and pitch, so it opens on the
                // values already applied.
                val popup = EffectChangeSpeedPopup(aty, huaweiAudioAsset.speed, huaweiAudioAsset.pitch)
                popup.setOnClickComfirmListener { speed: Float, pitch: Float ->
                    mViewBinding.hmsPlayAudioView.updateProgress(speed, pitch)
                }
                XPopup.Builder(aty).enableDrag(true).isDestroyOnDismiss(true).asCustom(popup).show()
            }
            mViewBinding.btnChange -> {
                if (CountDownUtil.isDoubleClick()) return
                val huaweiAudioAsset = mViewBinding.hmsPlayAudioView.huaweiAudioAsset
                val popup = EffectChangeVoicePopup(aty, changeList, changeIndex)
                popup.setOnClickComfirmListener { index: Int ->
                    changeIndex = index
                    // This uses changeIndex right after it is assigned, so the stored index and
                    // the applied voice type stay in step.
                    mViewBinding.hmsPlayAudioView.huaweiAudioLane.changeAssetPitch(huaweiAudioAsset.index, changeValues[changeIndex])
                }
                XPopup.Builder(aty).enableDrag(true).isDestroyOnDismiss(true).asCustom(popup).show()
            }
            mViewBinding.btnBalance -> {
                if (CountDownUtil.isDoubleClick()) return
                val huaweiAudioAsset = mViewBinding.hmsPlayAudioView.huaweiAudioAsset
                val popup = EffectBalancePopup(aty, balanceList, balanceValues, balanceIndex)
                // The popup returns both a chosen index and an array of band values.
                popup.setOnClickComfirmListener { index: Int, values: IntArray ->
                    balanceIndex = index
                    // the last entry holds the user's custom equalizer values
                    balanceValues[balanceValues.size - 1] = values
                    // If the custom entry (the last index) is chosen, the values just stored are
                    // applied. Any other index applies a preset.
                    mViewBinding.hmsPlayAudioView.huaweiAudioLane.changeAssetBalanceGround(huaweiAudioAsset.index,
                            balanceValues[balanceIndex], balanceValues[balanceIndex])
                }
                XPopup.Builder(aty).enableDrag(true).isDestroyOnDismiss(true).asCustom(popup).show()
            }
            mViewBinding.btnStyle -> {
                if (CountDownUtil.isDoubleClick()) return
                val huaweiAudioAsset = mViewBinding.hmsPlayAudioView.huaweiAudioAsset
                val popup = EffectMusicStylePopup(aty, musicStyleList, musicStyleIndex)
                popup.setOnClickComfirmListener { index: Int ->
                    musicStyleIndex = index
                    mViewBinding.hmsPlayAudioView.huaweiAudioLane.addAssetMusicStyle(huaweiAudioAsset.index, musicStyleValues[musicStyleIndex])
                }
                XPopup.Builder(aty).enableDrag(true).isDestroyOnDismiss(true).asCustom(popup).show()
            }
            mViewBinding.btnEnvironment -> {
                if (CountDownUtil.isDoubleClick()) return
                val huaweiAudioAsset = mViewBinding.hmsPlayAudioView.huaweiAudioAsset
                val popup = EffectEnvironmentPopup(aty, environmentList, environmentIndex)
                popup.setOnClickComfirmListener { index: Int ->
                    environmentIndex = index
                    mViewBinding.hmsPlayAudioView.huaweiAudioLane.addAssetEnvironmentType(huaweiAudioAsset.index, environmentValues[environmentIndex])
                }
                XPopup.Builder(aty).enableDrag(true).isDestroyOnDismiss(true).asCustom(popup).show()
            }
            mViewBinding.btnSoundGround -> {
                if (CountDownUtil.isDoubleClick()) return
                val huaweiAudioAsset = mViewBinding.hmsPlayAudioView.huaweiAudioAsset
                val popup = EffectSoundGroundPopup(aty, soundGroundList, soundGroundIndex)
                popup.setOnClickComfirmListener { index: Int ->
                    soundGroundIndex = index
                    mViewBinding.hmsPlayAudioView.huaweiAudioLane.addAssetSoundGround(huaweiAudioAsset.index, soundGroundValues[soundGroundIndex])
                }
                XPopup.Builder(aty).enableDrag(true).isDestroyOnDismiss(true).asCustom(popup).show()
            }
            mViewBinding.btnNext -> {
                if (CountDownUtil.isDoubleClick()) return
                // When hasMake is false, the user is sent to the recharge screen and shown a
                // notice, and no export starts.
                if (!AppUtil.hasMake()) {
                    JumpRecharge()
                    Toaster.show("今日免费次数已用完")
                    return
                }
                runCommand()
            }
        }
    }

    /**
     * 导出处理后的音频
     */
    private fun runCommand() {
        // The trailing block dismisses the dialog and interrupts the export. When it is invoked is
        // decided by showProgressBarDialog.
        showProgressBarDialog(this@AudioEffectsActivity, "正在处理...") {
            dismissProgressBarDialog(this@AudioEffectsActivity)
            mViewBinding.hmsPlayAudioView.interruptAudioExport()
        }
        // The non-null assertion throws if createTempMp3File returns null. In that case the
        // progress dialog has already been shown.
        val outPutFile: String = FileUtil.createTempMp3File(audioBean.title)!!

        LogUtils.LogShow("outPutFile: $outPutFile")

        // The callback is registered before exportAudio is launched, so progress and the result
        // reach this object.
        mViewBinding.hmsPlayAudioView.huaweiAudioEditor.setExportAudioCallback(object : HuaweiAudioEditor.ExportAudioCallback{
            override fun onCompileProgress(time: Long, duration: Long) {
                // A zero or negative duration is skipped, which avoids division by zero. For
                // example, time 30 and duration 120 give 25 percent.
                if (duration > 0) {
                    val percent = (time * 100 / duration).toInt()
                    // Values above 100 are capped, so time 130 with duration 120 (108 percent)
                    // shows as 100.
                    val realPer = if (percent > 100) 100 else percent
                    runOnUiThread { changeProgressBarDialog(this@AudioEffectsActivity, realPer) }
                }
            }

            // The work is posted with runOnUiThread because it touches the dialog and starts an
            // activity.
            override fun onCompileFinished() {
                runOnUiThread {
                    // The make count is recorded only here, so failed or interrupted exports do
                    // not use up the quota.
                    AppUtil.setMakeCount()
                    var audio = MyAudio()
                    // The display name is the original title plus the output file's extension, for
                    // example "song.mp3" for a temp file ending in .mp3.
                    audio.displayName = audioBean.title + "." + FileUtils.getFileExtension(outPutFile)
                    audio.title = audioBean.title
                    audio.data = outPutFile
                    audio.modifiedTime = FileUtils.getFileLastModified(outPutFile)

                    dismissProgressBarDialog(this@AudioEffectsActivity)
                    startActivityData(this@AudioEffectsActivity, CompleteActivity::class.java) { intent: Intent ->
                        intent.putExtra("multiple_choose", AppConfig.Type.AUDIO_EFFECTS)
                        intent.putExtra("audio_bean", audio)
                    }

                }
            }

            // On failure the user stays on this screen with the effects still applied and can
            // press Next again. The error code and message are not shown.
            override fun onCompileFailed(errCode: Int, errorMsg: String?) {
                runOnUiThread {
                    Toaster.show("操作失败,请重试…")
                    dismissProgressBarDialog(this@AudioEffectsActivity)
                }
            }

        })
        // The export is stereo at 44100 Hz. The encode format is passed as the literal value
        // shown.
        val property = HAEAudioProperty()
        property.encodeFormat = 86017
        property.sampleRate = 44100
        property.channels = 2
        // exportAudio runs on Dispatchers.IO to keep the main thread free while encoding. Results
        // arrive through the callback above.
        lifecycleScope.launch(Dispatchers.IO) {
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.exportAudio(property, outPutFile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // destoryAll is called after super.onDestroy to release the player view's editor resources
        // when the screen goes away.
        mViewBinding.hmsPlayAudioView.destoryAll()
    }

}
