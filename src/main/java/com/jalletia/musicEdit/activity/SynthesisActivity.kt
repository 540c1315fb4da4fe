/*
 * Lets the user preview a video, pick a background music track and mix that track into the video's
 * sound with FFmpeg. The chosen track path arrives through an EventBus MessageEvent and is held in
 * bgmPath. The synthesis button first checks that a path is set and that AppUtil.hasMake() allows
 * it, and only then runs mixAudioVideo. FFmpeg writes to a temporary MP4, and on finish save moves
 * it to the output location, records it through MyVideoDbTool, reopens MineAudioActivity and
 * finishes this screen. Listeners on videoLayout keep the seek bar, the time labels and the play
 * button in step with playback.
 */
package com.jalletia.musicEdit.activity

import android.media.MediaMetadataRetriever
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyVideo
import com.jalletia.musicEdit.bean.VideoInfo
import com.jalletia.musicEdit.databinding.ActivitySynthesisBinding
import com.jalletia.musicEdit.db.MyVideoDbTool
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaFile
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.mivetec.jar.uitls.MemberSanUtil
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SynthesisActivity : BaseActivity<ActivitySynthesisBinding>() {

    /**
     * Set in initView from the "audio_bean" extra; the !! there makes the activity throw if it is
     * launched without one.
     */
    lateinit var videoInfo: VideoInfo
    /**
     * Filled by onMessage and cleared by the ivRemove button; the synthesis button refuses to mix
     * while it is empty.
     */
    private var bgmPath: String = ""

    override fun getViewBinding(): ActivitySynthesisBinding {
        return ActivitySynthesisBinding.inflate(layoutInflater)
    }

    override fun initView(view: View?) {
        videoInfo =
            intent.getParcelableExtra<VideoInfo>("audio_bean")!!
        mViewBinding.bgmLayout.visibility = View.GONE
        mViewBinding.listenIv.isSelected = false
        mViewBinding.videoLayout.apply {
            // The video path is only given once the surface exists, so the player has somewhere to
            // draw.
            setOnSurfaceCreatedListener {
                setVideoPath(videoInfo.path)
            }
        }
    }

    override fun initListener(view: View?) {
        mViewBinding.apply {
            ivBack.setOnClickListener(this@SynthesisActivity)
            listenIv.setOnClickListener(this@SynthesisActivity)
            tvbgm.setOnClickListener(this@SynthesisActivity)
            ivRemove.setOnClickListener(this@SynthesisActivity)
            tvSynthesis.setOnClickListener(this@SynthesisActivity)
            videoLayout.apply {
                setOnPreparedListener {
                    playTimeTv.text = AppUtil.formatMillisecond(0L)
                    durationTv.text = AppUtil.formatMillisecond(videoLayout.duration)
                    // Max, progress and seekTo all use the same millisecond units, so a progress
                    // value maps straight to a playback position.
                    seekbar.max = videoLayout.duration
                }
                setOnCompletionListener {
                    // On completion the bar is pinned to the full duration so it shows the end;
                    // pausing then lets the play state listener reset listenIv.
                    seekbar.progress = videoLayout.duration
                    videoLayout.pause()
                }
                setOnPlayStateListener {
                    listenIv.isSelected = it
                }
                setOnPlayerProgressListener {
                    seekbar.progress = it
                }
            }
            seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The player's progress listener also moves the bar, so seeking only on user
                    // drags keeps those updates from seeking the player back to where it already
                    // is.
                    if (fromUser) {
                        videoLayout.seekTo(progress)
                    }
                    // The time label follows both user drags and player-driven updates.
                    playTimeTv.text = AppUtil.formatMillisecond(progress.toString())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEvent) {
        when (event.eventId) {
            // This event carries the chosen background music path; an empty bgmPath means none is
            // chosen.
            MessageEvent.EVENT_SELECT_BG_MUSIC -> {
                bgmPath = event.obj.toString()
                mViewBinding.apply {
                    bgmLayout.visibility = View.VISIBLE
                    tvBgmName.text = FileUtils.getFileName(bgmPath)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            mViewBinding.ivBack -> {
                finish()
            }
            mViewBinding.listenIv -> {
                if (mViewBinding.videoLayout.isPlaying) {
                    mViewBinding.videoLayout.pause()
                } else {
                    mViewBinding.videoLayout.start()
                }
            }
            mViewBinding.tvbgm -> {
                if (CountDownUtil.isDoubleClick()) return
                // The BG_MUSIC type is passed as the "multiple_choose" extra; onMessage is where a
                // selected path is taken in.
                startActivityData(AudioShowActivity::class.java) {
                    it.putExtra("multiple_choose", AppConfig.Type.BG_MUSIC)
                }
            }
            mViewBinding.ivRemove -> {
                if (CountDownUtil.isDoubleClick()) return
                bgmPath = ""
                mViewBinding.bgmLayout.visibility = View.GONE
            }
            mViewBinding.tvSynthesis -> {
                if (CountDownUtil.isDoubleClick()) return
                // The music check comes before AppUtil.hasMake(), so a missing track is reported
                // without calling JumpRecharge.
                if (TextUtils.isEmpty(bgmPath)) {
                    Toaster.show("请选择背景音乐")
                } else if (!AppUtil.hasMake()) {
                    JumpRecharge()
                    Toaster.show("今日免费次数已用完")
                } else {
                    mixAudioVideo()
                }
            }
        }
    }

    private fun mixAudioVideo() {
        // Cancelling the dialog stops the running FFmpeg job and closes the dialog itself, which
        // is why onCancel below does nothing.
        showProgressBarDialog("正在合成...") {
            RxFFmpegInvoke.getInstance().exit()
            dismissProgressBarDialog()
        }
        val destFile = FileUtil.createTempMp4File()
        // A video without sound gives silence of its own length in place of its audio stream.
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(videoInfo.path)
        // With sound, "[0:a]" feeds the chain; without it, the generated silence lasts duration /
        // 1000.0 seconds, e.g. a duration of 12500 gives d=12.5.
        val videoSound = if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes") "[0:a]"
        else "aevalsrc=0:c=stereo:s=44100:d=" + videoInfo.duration / 1000.0 + ","
        retriever.release()
        // Both audio inputs are converted to float planar, 44.1 kHz stereo before mixing; the
        // video's own sound gets volume 1.0 or 0.0 from swSound, and amix with duration=first ends
        // the mix when the first input ends, so a longer music track is cut to the video's length.
        val command = RxFFmpegCommandList()
            .append("-i")
            .append(videoInfo.path)
            .append("-i")
            .append(bgmPath)
            .append("-filter_complex")
            .append(
                videoSound + "aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + (if (mViewBinding.swSound.isChecked) 1.0 else 0.0) + "[a0];" +
                        "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1.0[a1];" +
                        "[a0][a1]amix=inputs=2:duration=first[aout]"
            )
            .append("-map")
            .append("[aout]")
            .append("-ac")
            .append("2")
        // MP4 sources keep their video stream as it is, with no re-encoding; other containers are
        // re-encoded with libx264, which the superfast preset below speeds up.
        if (MediaFile.isMP4FileType(videoInfo.path)) {
            command.append("-c:v")
                .append("copy")
        } else {
            command.append("-vcodec")
                .append("libx264")
        }
        // Only the first video stream of the first input is kept; its audio comes from the mixed
        // [aout] instead.
        command.append("-map")
            .append("0:v:0")
            .append("-preset")
            .append("superfast")
            .append(destFile)
        RxFFmpegInvoke.getInstance()
            .runCommandRxJava(command.build())
            .subscribe(object : RxFFmpegSubscriber() {
                override fun onFinish() {
                    // The count is raised only after a successful run; errors and cancels leave it
                    // unchanged.
                    AppUtil.setMakeCount()
                    save(destFile!!)
                }

                override fun onProgress(progress: Int, progressTime: Long) {
                    // Progress values outside 0..100 are ignored, so the dialog never gets an
                    // invalid percentage.
                    if (progress in 0..100) {
                        changeProgressBarDialog(progress)
                    }
                }

                override fun onCancel() {}
                override fun onError(message: String) {
                    dismissProgressBarDialog()
                    // The temporary output is deleted so a failed run leaves no partial file
                    // behind.
                    FileUtils.delete(destFile)
                    Toaster.show("合成失败")
                }
            })
    }

    /**
     * Runs on the IO dispatcher because moving the file and writing to the database are blocking
     * work; UI steps switch back to Main afterwards.
     */
    private fun save(path: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val prefix = FileUtils.getFileExtension(path)
            // The name is the source file's name, then the synthesis string resource, then the
            // temp file's extension; MyVideoDbTool.setReleaseNames decides the final title.
            val title = MyVideoDbTool.setReleaseNames("${FileUtils.getFileNameNoExtension(videoInfo.path)}_${getString(R.string.audio_video_synthesis)}.${prefix}")
            val outPutVideoFile = FileUtil.getOutPutVideoFile(title)
            // When the move fails, no database record is added, but the dialog is still dismissed
            // and the navigation below still happens.
            if (FileUtils.move(path, outPutVideoFile)) { //保存到系统图库
                FileUtils.notifySystemToScan(outPutVideoFile)
                MyVideoDbTool.add(MyVideo().apply {
                    this.path = outPutVideoFile
                    this.title = FileUtils.getFileNameNoExtension(outPutVideoFile)
                    // The duration is read from the preview player, not from the new file.
                    this.duration = mViewBinding.videoLayout.duration
                    this.modifiedTime = FileUtils.getFileLastModified(outPutVideoFile)
                })
            }
            withContext(Dispatchers.Main) {
                dismissProgressBarDialog()
                // Finishing VideoListActivity and any open MineAudioActivity before starting a new
                // MineAudioActivity leaves the user on a fresh list that includes the new file.
                ActivityUtils.finishActivity(VideoListActivity::class.java)
                ActivityUtils.finishActivity(MineAudioActivity::class.java)
                startActivity(MineAudioActivity::class.java)
                if (!MemberSanUtil.isMember()) {
                    // For non-members, the video ad event is posted 1000 ms later, after this activity has
                    // finished.
                    Handler().postDelayed({
                        EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_SHOW_VIDEO_AD))
                    }, 1000)
                }
                finish()
            }
        }
    }

    /**
     * Pausing here stops the preview from playing while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        mViewBinding.videoLayout.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player once the activity is destroyed.
        mViewBinding.videoLayout.release()
    }

    override fun loadView(): Int {
        return R.layout.activity_synthesis
    }

}
