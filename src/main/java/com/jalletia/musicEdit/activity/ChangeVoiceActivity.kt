/*
 * Lets the user pick a voice effect for one audio item, preview it, and export the processed
 * result to a new MP3 file. initView reads the audio from the intent and sets up a three-column
 * effect grid, and initData converts the source into a format the editor supports. The conversion
 * listener registered in initListener then loads the result into the player view, or closes the
 * screen on error. Tapping a grid cell changes the pitch type of the loaded asset. The next button
 * checks for double clicks and the daily free quota before runCommand starts an export, whose
 * callback drives the progress dialog and opens CompleteActivity.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.ChangeVoiceAdapter
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityChangeVoiceBinding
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

/**
 * ClassName  : ChangeVoiceActivity
 * Description: 变声
 */
class ChangeVoiceActivity : BaseActivity<ActivityChangeVoiceBinding>() {

    private lateinit var audioBean: MyAudio
    private lateinit var mAdapter: ChangeVoiceAdapter
    private var bannerAdvServer: BannerAdvServer? = null

    /**
     * Labels shown in the grid. The label at position i applies pitchList[i], so the two lists
     * must keep the same length and order (11 entries each).
     */
    private val mList = arrayListOf(
        "无", "萝莉", "赛博朋克", "女声", "男声",
        "混响", "怪物", "大叔", "合成器", "颤音", "星际战争"
    )
    private val pitchList = arrayOf(
        VoiceTypeCommon.NORMAL,// 原声
        VoiceTypeCommon.CUTE,// 萝莉
        VoiceTypeCommon.CYBERPUNK,// 赛博朋克
        VoiceTypeCommon.FEMALE,// 女声
        VoiceTypeCommon.MALE,//  男声
        VoiceTypeCommon.MIX,//  混响
        VoiceTypeCommon.MONSTER,// 怪物
        VoiceTypeCommon.SEASONED,// 大叔
        VoiceTypeCommon.SYNTH,// 合成器
        VoiceTypeCommon.TRILL,// 颤音
        VoiceTypeCommon.WAR   // 星际战争
    )


    override fun getViewBinding(): ActivityChangeVoiceBinding {
        return ActivityChangeVoiceBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int = R.layout.activity_change_voice

    override fun initView(view: View?) {
        // The "!!" makes the screen throw right away if it is started without an "audio_bean"
        // extra.
        audioBean = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.setText(R.string.music_change)

        // ================广告显示=========================
        bannerAdvServer = BannerAdvServer(aty).apply {
            this.loadBannerAd()
            this.showBanner(mViewBinding.bannerContainer)
        }
        mAdapter = ChangeVoiceAdapter(mList)
        mViewBinding.rvChange.layoutManager = GridLayoutManager(aty, 3)
        mViewBinding.rvChange.adapter = mAdapter


    }

    override fun initData() {
        MediaConverUtils.converMediaToHwSupport(aty, audioBean)
    }

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)
        // The adapter's highlight moves to the tapped cell, then the effect at the same position
        // is applied to the currently loaded asset, found by its index in the lane.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.notifyIndex(position)
            mViewBinding.hmsPlayAudioView.huaweiAudioLane.changeAssetPitch(
                mViewBinding.hmsPlayAudioView.huaweiAudioAsset.index, pitchList[position]
            )
        }
        // The player gets the file only after conversion finishes. On failure the screen closes,
        // since there is nothing to edit.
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


    override fun onClick(v: View?) {
        if (v == mViewBinding.ivBack) {//返回
            finishActivity()
        } else if (v == mViewBinding.btnNext) {//执行变声
            // Ignores a rapid repeat tap so a second export is not started on top of the first.
            if (CountDownUtil.isDoubleClick()) return
            // When no free uses remain, the user is sent to the recharge screen and no export
            // runs.
            if (!AppUtil.hasMake()) {
                JumpRecharge()
                Toaster.show("今日免费次数已用完")
                return
            }
            runCommand()
        }
    }

    private fun runCommand() {
        //显示进度dialog
        showProgressBarDialog("正在处理...") {
            dismissProgressBarDialog()
            mViewBinding.hmsPlayAudioView.interruptAudioExport()
        }
        // The output file is named after the source title. The same path is used for the export
        // and again for the result bean.
        val outPutFile = FileUtil.createTempMp3File(audioBean.title)
        LogUtils.LogShow("outPutFile: $outPutFile")
        mViewBinding.hmsPlayAudioView.huaweiAudioEditor.setExportAudioCallback(object :
            HuaweiAudioEditor.ExportAudioCallback {
            // The duration check avoids division by zero. For example, time 3000 and duration
            // 12000 give 25, and anything above 100 is clamped to 100. The dialog is updated
            // through runOnUiThread.
            override fun onCompileProgress(time: Long, duration: Long) {
                if (duration > 0) {
                    val calculatePercent = (time * 100 / duration).toInt()
                    val progress = if (calculatePercent <= 100) calculatePercent else 100
                    runOnUiThread {
                        changeProgressBarDialog(progress)
                    }
                }
            }

            override fun onCompileFinished() {
                runOnUiThread {
                    // The use is counted only here, so a failed or cancelled export does not
                    // consume a free use.
                    AppUtil.setMakeCount()
                    val audio = MyAudio().apply {
                        this.displayName =
                            "${audioBean.title}.${FileUtils.getFileExtension(outPutFile)}"
                        this.title = audioBean.title
                        this.data = outPutFile
                        this.modifiedTime = FileUtils.getFileLastModified(outPutFile)
                    }
                    dismissProgressBarDialog()
                    startActivityData(CompleteActivity::class.java) {
                        it.putExtra("multiple_choose", AppConfig.Type.AUDIO_CHANGE_VOICE)
                        it.putExtra("audio_bean", audio)
                    }
                }
            }

            override fun onCompileFailed(errCode: Int, errorMsg: String?) {
                runOnUiThread {
                    Toaster.show("操作失败,请重试…")
                    dismissProgressBarDialog()
                }
            }
        })

        // Export settings are 44100 Hz stereo, using the encode format code given here.
        val property = HAEAudioProperty().apply {
            this.encodeFormat = 86017
            this.sampleRate = 44100
            this.channels = 2
        }

        // The export runs on the IO dispatcher so the main thread is not blocked. The callback
        // must be registered before this call so that no progress or result is missed.
        lifecycleScope.launch(Dispatchers.IO) {
            //启动导出音频
            mViewBinding.hmsPlayAudioView.huaweiAudioEditor.exportAudio(property, outPutFile)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner and the player view's editor resources when the screen is destroyed.
        bannerAdvServer?.onDestroy()
        mViewBinding.hmsPlayAudioView.destoryAll()
    }


}
