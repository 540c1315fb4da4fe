/*
 * Converts one audio file, passed in the launching intent, into a format the user picks and saves
 * the result as a new library entry. initView reads the audio, adds the player fragment and wires
 * the format labels, whose clicks keep formatType in step with the selected label. The done button
 * checks usage allowances before convertMusic builds an FFmpeg command that writes to a temp file
 * and drives a progress dialog from the subscriber callbacks. On finish, onComplete moves the file
 * to the output folder on an IO thread, records it in the database and opens the saved-audio
 * screens. The progress dialog stays open from the start of conversion until an error or onSuccess
 * closes it.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActTypeChangeBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.showFailDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.fragments.AudioPlayFragment
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.view.CommentSavePopup
import com.mivetec.lib_jar.adv.BannerAdvServer
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

class TypeChangeActivity : BaseActivity<ActTypeChangeBinding>(), View.OnClickListener {
    /**
     * Set once in initView from the intent. It is read later for its path, which is the FFmpeg
     * input, and for its title, which names the outputs.
     */
    private lateinit var myAudio: MyAudio
    private lateinit var audioCompleteFragment: AudioPlayFragment
    override fun getViewBinding(): ActTypeChangeBinding =
        ActTypeChangeBinding.inflate(layoutInflater)
    private var bannerAdvServer: BannerAdvServer? = null
    override fun initView(view: View?) {
        // An absent extra throws here, before any view is set up.
        myAudio = intent.getParcelableExtra("audio_bean")!!

        mViewBinding.tvTitle.setText(R.string.type_change)
        mViewBinding.tvRight.setText(R.string.done)
        initAudioData()

        bannerAdvServer = BannerAdvServer(aty)
        bannerAdvServer?.loadBannerAd()
        bannerAdvServer?.showBanner(mViewBinding.bannerContainer)
    }

    fun initAudioData() {
        mViewBinding.typeCt.visibility = View.VISIBLE
        // The fragment plays the source audio, and titleRightClick pauses it through this
        // reference before converting.
        audioCompleteFragment = AudioPlayFragment.getInstance(myAudio)
        supportFragmentManager.beginTransaction().add(R.id.audioPlayFrg, audioCompleteFragment)
            .commitAllowingStateLoss()
        //初始化格式选择状态
        initTypeChoose()

    }

    override fun loadView(): Int = R.layout.act_type_change

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> finishActivity()
            mViewBinding.tvRight -> titleRightClick()
            else -> {}
        }
    }

    private fun titleRightClick() {
        // A repeated tap returns early, so one press starts at most one conversion.
        if (CountDownUtil.isDoubleClick()) return
        audioCompleteFragment.pauseAudio()
        // Conversion runs only when one of the first two checks passes and hasMake also allows
        // another use. If hasMake fails, the user is sent to recharge. If both first checks fail,
        // a comment popup is shown instead.
        if (AppUtil.hasComment() || AppUtil.isHuaweiChannel()) {
            if (AppUtil.hasMake()) {
                convertMusic()
            } else {
                JumpRecharge()
                Toaster.show("今日免费次数已用完")
            }
        } else {
            XPopup.Builder(aty)
                .hasShadowBg(true) // 默认为true，设置为false关闭
                .asCustom(CommentSavePopup(aty))
                .show()
        }
    }


    /**
     * Both when blocks in convertMusic read this index, and any value outside 0..5 falls back to
     * MP3 there.
     */
    private var formatType = 0 //0 mp3 1wav 2 flac  3 aac 4m4a 5wma

    /**
     * 格式选择初始化
     */
    private fun initTypeChoose() {
        formatType = 0
        // Only the MP3 label is marked at first, matching formatType 0.
        mViewBinding.mp3Tv.isSelected = true
        for (i in 0 until mViewBinding.typeCt.childCount) {
            val childAt = mViewBinding.typeCt.getChildAt(i)
            childAt.setOnClickListener {
                resetTypeChoose()
                childAt.isSelected = true
                // The label text decides the format. A child whose text matches none of the six
                // cases is still shown as selected, while formatType keeps its previous value.
                when ((childAt as TextView).text.toString()) {
                    "MP3" -> formatType = 0
                    "WAV" -> formatType = 1
                    "FLAC" -> formatType = 2
                    "AAC" -> formatType = 3
                    "M4A" -> formatType = 4
                    "WMA" -> formatType = 5
                }
            }
        }
    }

    /**
     * 格式选择重置
     */
    private fun resetTypeChoose() {
        for (i in 0 until mViewBinding.typeCt.childCount) {
            val childAt = mViewBinding.typeCt.getChildAt(i)
            childAt.isSelected = false
        }

    }

    /**
     * 格式转换
     */
    private fun convertMusic(
    ) {
        // The cancel action closes the dialog and stops FFmpeg through exit().
        showProgressBarDialog(this, "正在格式转换...") {
            dismissProgressBarDialog(this)
            RxFFmpegInvoke.getInstance().exit()
        }
        var formatName = "mp3"
        when (formatType) {
            0 -> formatName = "mp3"
            1 -> formatName = "wav"
            2 -> formatName = "flac"
            3 -> formatName = "aac"
            4 -> formatName = "m4a"
            5 -> formatName = "wma"
            else -> formatName = "mp3"
        }
        // The current time in milliseconds is appended so repeated conversions of the same title
        // get distinct temp names, such as title_<millis>.flac.
        val outPath: String =
            FileUtil.createTempAudioFile("${myAudio.title}_${TimeUtils.getNowMills()}.${formatName}")!!

        val commandlist = RxFFmpegCommandList()
        commandlist.append("-i").append(myAudio.data)
        when (formatType) {
            // Each case ends with outPath, whose extension matches formatName. FLAC sets the
            // output format with -f instead of a codec. AAC and M4A both use the aac encoder and
            // differ only by the output extension.
            0 -> commandlist.append("-acodec").append("libmp3lame").append(outPath)
            1 -> commandlist.append("-acodec").append("pcm_s16le").append(outPath)
            2 -> commandlist.append("-f").append("flac").append(outPath)
            3 -> commandlist.append("-acodec").append("aac").append(outPath)
            4 -> commandlist.append("-acodec").append("aac").append(outPath)
            5 -> commandlist.append("-acodec").append("wmav2").append(outPath)
            else ->commandlist.append("-acodec").append("libmp3lame").append(outPath)
        }
        RxFFmpegInvoke.getInstance().runCommandRxJava(commandlist.build())
            .subscribe(object : RxFFmpegSubscriber() {

                override fun onFinish() {
                    onComplete(outPath)
                }

                override fun onProgress(progress: Int, progressTime: Long) {

                    // Progress values outside 0..100 never reach the dialog.
                    if (progress in 0..100) {
                        changeProgressBarDialog(this@TypeChangeActivity, progress)
                    }
                }

                override fun onCancel() {}
                // Only this error path closes the dialog inside the subscriber. A normal finish
                // leaves it open until onSuccess.
                override fun onError(message: String) {
                    dismissProgressBarDialog(this@TypeChangeActivity)
                    showFailDialog(this@TypeChangeActivity, "格式转换失败")
                }
            })

    }

    /**
     * 格式转换结束
     */
    private fun onComplete(outPath: String?) {
        // An empty path closes the dialog and reports failure without touching the database.
        if (outPath.isNullOrEmpty()) {
            dismissProgressBarDialog(this)
            showFailDialog(this, "格式转换失败")
            return
        }
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String>() {
            @Throws(Throwable::class)
            override fun doInBackground(): String {
                // The use counter is raised before the move, so it counts even when the move later
                // fails.
                AppUtil.setMakeCount()
                val fileExtension = FileUtils.getFileExtension(outPath)
                val outName =
                    MyAudioDbTool.setReleaseNames(myAudio.title + "_格式转换." + fileExtension)
                val outPutFile = FileUtil.getOutPutFile(outName)
                // The database record is added only after the temp file has moved to the output
                // location; a failed move returns "" for onSuccess to report.
                val moved = FileUtils.move(outPath, outPutFile)
                if (moved) {
                    val audioBean = MyAudio()
                    audioBean.data = outPutFile
                    // The system media scanner is told about the new file before its name,
                    // duration and time are read into the bean.
                    FileUtils.notifySystemToScan(audioBean.data)
                    audioBean.displayName = FileUtils.getFileName(audioBean.data)
                    audioBean.title = FileUtils.getFileNameNoExtension(audioBean.data)
                    audioBean.duration = MediaUtils.getDuration(audioBean.data).toString()
                    audioBean.modifiedTime = FileUtils.getFileLastModified(audioBean.data)
                    MyAudioDbTool.add(audioBean)
                }
                return if (moved) outPutFile!! else ""
            }

            override fun onSuccess(result: String) {
                dismissProgressBarDialog(this@TypeChangeActivity)
                if (result.isEmpty()) {
                    showFailDialog(this@TypeChangeActivity, "格式转换失败")
                    return
                }
                // Both screens are started in this order, so the saved-audio list opens above the
                // main screen.
                startActivity(this@TypeChangeActivity, MainActivity::class.java)
                startActivity(this@TypeChangeActivity, MineAudioActivity::class.java)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner created in initView.
        bannerAdvServer?.onDestroy()
        // A conversion still running is stopped, as the dialog's cancel does, so it reports to no
        // closed screen.
        RxFFmpegInvoke.getInstance().exit()
    }


}
