/*
 * Lets the user either keep a selected range of an audio file or cut that range out, with a
 * ring-tone mode that changes the title and where the result goes. initView reads the audio and
 * mode from the intent, and initData starts a format conversion whose listener, registered in
 * initListener, builds the waveform only once conversion finishes. The range view then reports
 * playback and clip times back through PlayTimeListener. Save and delete both go through cutAudio,
 * which checks the comment and daily-quota gates, exports with a progress dialog, and opens the
 * next screen with a new MyAudio pointing at the exported file.
 */
package com.jalletia.musicEdit.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActAudioClipBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.MediaConverUtils
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.CommentSavePopup
import com.jalletia.musicEdit.view.HmsAudioRangeView
import com.jalletia.musicEdit.view.interfaces.HmsExportAudioCallback
import com.mivetec.lib_jar.adv.BannerAdvServer

class AudioClipOrRingActivity : BaseActivity<ActAudioClipBinding>(),
    HmsAudioRangeView.PlayTimeListener {

    /**
     * 5、铃声
     */
    var audioType: Int = -1
    /**
     * Filled from the required "audio_bean" extra in initView, so any use before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var audioBean: MyAudio
    /**
     * Created in initView and released in onDestroy; the safe calls keep both paths harmless if it
     * was never built.
     */
    private var bannerAdvServer: BannerAdvServer? = null
    override fun getViewBinding(): ActAudioClipBinding {
        return ActAudioClipBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.act_audio_clip
    }
    override fun initView(view: View?) {
        // Falls back to -1 when the extra is absent; only the AUDIO_RING value changes behaviour,
        // and any other value takes the clip path.
        audioType = intent.getIntExtra("multiple_choose", -1)
        // The non-null assertion makes a missing "audio_bean" extra crash with
        // NullPointerException rather than continue with no source audio.
        audioBean = intent.getParcelableExtra("audio_bean")!!

        mViewBinding.tvTitle.setText(if (audioType == AppConfig.Type.AUDIO_RING) R.string.ring_setting else R.string.audio_clip)
        // TextUtils.isEmpty treats null and "" alike, so the title is shown whenever displayName
        // is null or blank.
        mViewBinding.tvName.text = if (TextUtils.isEmpty(audioBean.displayName)) audioBean.title else audioBean.displayName

        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)

    }

    override fun initData() {
        // The outcome of this conversion is reported asynchronously through the listener set in
        // initListener, not returned here.
        MediaConverUtils.converMediaToSupport(aty, audioBean)

    }

    override fun initListener(view: View?) {

        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.llDel.setOnClickListener(this)
        mViewBinding.llSave.setOnClickListener(this)
        MediaConverUtils.setOnConverMp3Listener(object :MediaConverUtils.OnConverMp3Listener{
            override fun onFinish() {
                // View.post runs initWaveForm on the UI thread after the view is attached, so the
                // waveform is only built once the converted file is ready.
                mViewBinding.audioRangeView.post {
                    initWaveForm()
                }
            }
            override fun onError() {
                Toaster.show("提取音频或转换格式失败")
                // With no usable audio file the screen cannot work, so it closes instead of
                // showing an empty editor.
                finish()
            }
        })
    }

    private fun initWaveForm() {
        mViewBinding.audioRangeView.setWaveFormFile(audioBean)
        mViewBinding.audioRangeView.setLoadWaveCompleteListener {
            // The editing controls stay hidden until the waveform has finished loading.
            mViewBinding.llContent.visibility = View.VISIBLE
        }
        mViewBinding.audioRangeView.setOnPlayTimeListener(this)
        mViewBinding.audioRangeView.setOnPlayOrPauseListener(
            object :HmsAudioRangeView.PlayOrPauseListener{
                override fun playOrPause(isPlaying: Boolean, isFinish: Boolean) {
                    // The play button's selected state mirrors playback, including when playback
                    // stops on its own.
                    mViewBinding.ivListen.isSelected = isPlaying
                }
            }
        )
        mViewBinding.ivListen.setOnClickListener {
            mViewBinding.audioRangeView.playOrPause() //播放暂停等
        }
        //音频设置的
        mViewBinding.audioSettingView.setFadeInOutListener {
                // Fade and volume choices are passed straight to the range view, which applies
                // them to playback and export.
                isFadeIn,isFadeOut->
            mViewBinding.audioRangeView.setFadeInOrOut(isFadeIn,isFadeOut)
        }
        mViewBinding.audioSettingView.setImgListener{
                isAmplifier,isReduce->
            mViewBinding.audioRangeView.btnPlusOrMinus(isAmplifier,isReduce)

        }
    }

    override fun onClick(v: View) {
        when {
            // Views are matched by identity, so only these three registered views are handled.
            v === mViewBinding.ivBack -> {
                finishActivity()
            }
            v === mViewBinding.llDel -> {
                //剪除片段
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                if (!mViewBinding.audioRangeView.isCanDelClip()) {
                    Toaster.show("当前无法剪辑")
                    return
                }
                cutAudio(true)

            }
            v === mViewBinding.llSave -> {
                //剪辑片段
                if (CountDownUtil.isDoubleClick()) {
                    return
                }
                if (!mViewBinding.audioRangeView.isCanClip()) {
                    Toaster.show(getString(R.string.least_clip))
                    return
                }
                cutAudio(false)
            }
        }
    }

    private fun cutAudio(isDel: Boolean) {
        // The comment popup takes priority over the quota check and is skipped entirely on the
        // Huawei channel.
        if (!AppUtil.hasComment() && !AppUtil.isHuaweiChannel()) {
            XPopup.Builder(aty).hasShadowBg(true)
                .asCustom(CommentSavePopup(aty)).show()
            return
        }

        // Out of free uses, the user is sent to recharge and nothing is exported.
        if (!AppUtil.hasMake()) { //如果没有做图次数了
            JumpRecharge()
            Toaster.show("今日免费次数已用完")
            return
        }
        // Cancelling the dialog both hides it and interrupts the export running in the range view.
        showProgressBarDialog("正在截取...") { dismissProgressBarDialog() ;
            mViewBinding.audioRangeView.interruptAudioExport()
        }
        mViewBinding.audioRangeView.exportAudio(
            isDel, object : HmsExportAudioCallback {
                override fun onProgress(progress: Int) {
                    changeProgressBarDialog(progress)
                }

                override fun onFinished(path: String) {
                    dismissProgressBarDialog()
                    // A use is counted only after a successful export, so failed or interrupted
                    // exports do not consume quota.
                    AppUtil.setMakeCount()
                    var audio = MyAudio()

                    audio.data = path
                    // The clip length from the range view is stored as text, since
                    // MyAudio.duration is assigned a String.
                    audio.duration = mViewBinding.audioRangeView.getClipTime().toString()
                    audio.title = audioBean.title

                    // Ring mode goes to ring settings; every other mode goes to the completion
                    // screen, which also receives audioType.
                    if (audioType == AppConfig.Type.AUDIO_RING) {
                        this@AudioClipOrRingActivity.startActivityData(
                            RingSettingActivity::class.java
                        ) { intent: Intent ->
                            intent.putExtra("audio_bean", audio)
                        }
                    } else {
                        this@AudioClipOrRingActivity.startActivityData(
                            CompleteActivity::class.java
                        ) { intent: Intent ->
                            intent.putExtra("multiple_choose", audioType)
                            intent.putExtra("audio_bean", audio)
                        }
                    }
                }

                override fun onFailed() {
                    dismissProgressBarDialog()
                    // Failure only hides the dialog and shows a message, leaving the user on this
                    // screen to retry.
                    Toaster.show(StringUtils.getString(R.string.clip_failed))
                }
            })

    }

    /**
     * Called by the range view whenever the selected span changes; the millisecond value is
     * formatted into the localized template.
     */
    override fun chooseTimeDuration(chooseTimeDuration: Int) {
        //选择时间段
        mViewBinding.tvChooseDuration.text = java.lang.String.format(
            getString(R.string.choosed_duration),
            AppUtil.msecToTime(chooseTimeDuration)
        )
    }

    override fun currentPlayTime(currentPlayTime: Int) {
        //播放时间进度
        mViewBinding.tvCurentPlay.text = MediaUtils.getTimeText(currentPlayTime)

    }

    override fun clipStartTime(clipStartTime: Int) {
        //开始裁剪点时间
        mViewBinding.tvStartClip.text = AppUtil.msecToTime(clipStartTime)
    }

    override fun clipEndTime(clipEndTime: Int) {
        //结束裁剪点时间
        mViewBinding.tvEndClip.text = AppUtil.msecToTime(clipEndTime)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused when the screen leaves the foreground so audio does not continue in
        // the background.
        mViewBinding.audioRangeView.handlerPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The range view's resources and the banner are released together when the activity is
        // destroyed.
        mViewBinding.audioRangeView.destoryAll()
        bannerAdvServer?.onDestroy()
    }

}
