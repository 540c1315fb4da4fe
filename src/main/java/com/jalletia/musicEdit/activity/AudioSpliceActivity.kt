/*
 * Lets the user join several audio files into one. The chosen files are first converted to mp3,
 * then waveform volume data is built for one file at a time, each with its own editor, and the
 * finished list fills the adapter. Each row's range view sets a trim window and fade options and
 * can preview the clip. Saving puts the trimmed clips back to back on one lane and exports them on
 * a background thread. Every stage shares mAudioEditor and calls stopAudioEditor before it creates
 * a new editor, so at most one editor is held at a time.
 */
package com.jalletia.musicEdit.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioAsset
import com.huawei.hms.audioeditor.sdk.asset.HAEAudioVolumeCallback
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioProperty
import com.huawei.hms.audioeditor.sdk.engine.audio.thumbnail.WaveformManager
import com.huawei.hms.audioeditor.sdk.lane.HAELane
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.adapter.AudioSpliceAdapter
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityAudioSpliceBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaConverUtils
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.isShowing
import com.jalletia.musicEdit.ext.setProgressBarContent
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.view.CommentSavePopup
import com.jalletia.musicEdit.view.HmsMultiAudioRangeView
import com.mivetec.jar.uitls.MemberSanUtil
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioSpliceActivity : BaseActivity<ActivityAudioSpliceBinding>(), View.OnClickListener {
    /**
     * The single editor in use, whether for waveform extraction or export; null once
     * stopAudioEditor has released it.
     */
    private var mAudioEditor: HuaweiAudioEditor? = null
    lateinit var audioList: ArrayList<MyAudio>
    /**
     * Progress points already earned by finished files; each file adds its share when its volume
     * callback ends or fails.
     */
    var execProgress = 0
    /**
     * Share of the 0..100 bar that one file gets, as a fraction of 100: with 4 files it is
     * 100f/4/100 = 0.25, so a file at 100% adds 25 points.
     */
    var progressRatio = 0f
    /**
     * Read from the intent and passed unchanged to CompleteActivity after a save.
     */
    var audioType=-1
    lateinit var mAdapter: AudioSpliceAdapter
    /**
     * Lazy, so the manager is built on first use in initView and the same instance serves
     * setRecylerViewScroll.
     */
    private val layoutManager by lazy {
        MyLinearLayoutManager(this)
    }

     override fun getViewBinding(): ActivityAudioSpliceBinding = ActivityAudioSpliceBinding.inflate(layoutInflater)
     override fun loadView(): Int = R.layout.activity_audio_splice

    override fun initView(v: View) {
        audioType=intent.getIntExtra("multiple_choose",-1)
        // The list extra must be present; the !! throws if the caller left it out.
        audioList =intent.getParcelableArrayListExtra("audio_list")!!
        mViewBinding.tvTitle.setText(R.string.music_splice)
        mViewBinding.tvRight.setText(R.string.save)
        // The icon next to the save action shows only for non-members.
        mViewBinding.ivRight.visibility = if(MemberSanUtil.isMember())  View.GONE else View.VISIBLE
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mViewBinding.recylerView.layoutManager=layoutManager
        mAdapter=AudioSpliceAdapter()
        mViewBinding.recylerView.adapter=mAdapter
    }

    override fun initData() {
        // Cancelling the dialog exits any running FFmpeg job, closes the dialog and leaves the
        // screen.
        showProgressBarDialog("正在处理..."){
            RxFFmpegInvoke.getInstance().exit()
            dismissProgressBarDialog()
            finishActivity()
        }
        // The result comes back through the OnConverMp3Listener registered in initListener.
        MediaConverUtils.converMediaToMp3(aty,audioList)
    }

    override fun initListener(v: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.llListen.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
        mAdapter.addChildClickViewIds(R.id.listenIv)
        // Previewing one row first pauses every other bound row, rewinds it and clears its icon,
        // so only one clip plays at a time.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if(view.id==R.id.listenIv) {
               //停止全部，除了position以外的
                for (i in 0 until mAdapter.itemCount) {
                    if(i!=position) {
                        // viewHolderMap is keyed by adapter position; a row with no holder there
                        // gives null, and the null-safe calls skip it.
                        val vh = mAdapter.viewHolderMap[i]
                        val hmsMultiAudioRangeView =
                            vh?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)

                        val listenIv = vh?.getView<ImageView>(R.id.listenIv)
                        listenIv?.isSelected = false
                        hmsMultiAudioRangeView?.handlerPause()
                        hmsMultiAudioRangeView?.seekToStart()
                    }
                }

                val vh = mAdapter.viewHolderMap[position]
                val hmsMultiAudioRangeView =
                    vh?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
                val listenIv = vh?.getView<ImageView>(R.id.listenIv)

                // The listener is set again on each tap so the icon follows this row. Unlike
                // startPlayMusic, finishing does not move on to the next row.
                hmsMultiAudioRangeView?.setOnPlayOrPauseListener(object :
                    HmsMultiAudioRangeView.PlayOrPauseListener {
                    override fun playOrPause(isPlay: Boolean, isFinish: Boolean) {
                        listenIv?.isSelected = isPlay
                    }
                })
                hmsMultiAudioRangeView?.playOrPause()
            }
        }

        // Conversion success starts waveform generation; failure shows a toast and closes the
        // screen.
        MediaConverUtils.setOnConverMp3Listener(object : MediaConverUtils.OnConverMp3Listener {
            override fun onFinish() {
                initWaveFormData()
            }

            override fun onError() {
                Toaster.show("提取音频或转换格式失败")
                finish()
            }
        })
    }

    private fun initWaveFormData() {
        // Reuses the dialog still open from conversion and resets it to 0; otherwise it opens a
        // new dialog whose cancel closes the screen.
        if(aty.isShowing()) {
            aty.setProgressBarContent("正在生成波形数据...")
            aty.changeProgressBarDialog(0)
        }else{
            showProgressBarDialog("正在生成波形数据...") {
                finishActivity()
            }
        }

        execProgress=0
        progressRatio=100f/audioList.size/100

       initWaveFormData(0)
    }

    /**
     * Holds only the path being processed; it is cleared and refilled for each file.
     */
    private val validPath = arrayListOf<String>()

    /**
     * Runs one step of a chain over audioList. Each step builds the waveform cache for one file,
     * and loadWaveData's callback calls this again with position+1. When position reaches the list
     * size, the dialog closes, the processed list goes to the adapter and the last editor is
     * released.
     */
    fun initWaveFormData(position: Int) {
        if(position==audioList.size){
            dismissProgressBarDialog()
            mAdapter.setNewInstance(audioList)
            //释放对象
            stopAudioEditor()
            return
        }
        val myAudio = audioList[position]

        // A fresh editor per file: the asset appended to its lane is what loadWaveData reads the
        // volumes from.
        stopAudioEditor()
        mAudioEditor = HuaweiAudioEditor.create(aty)
        // Initialize Audio Editor Environment.
        mAudioEditor!!.initEnvironment()
        // Get TimeLine from audio editor object.
        val timeLine = mAudioEditor!!.timeLine
        //添加轨道
        val audioLane = timeLine.appendAudioLane()
        //把mp3加入到轨道
        val audioAsset = audioLane.appendAudioAsset(myAudio.data, timeLine.currentTime)
        // Runs on IO because the latch await below blocks the thread.
        lifecycleScope.launch(Dispatchers.IO){
            validPath.clear()
            validPath.add(myAudio.data)
            // The count equals the number of paths, which is always 1 here.
            val countDownLatch = CountDownLatch(validPath.size)
            LogUtils.LogShow( "开始缓存")
            WaveformManager.getInstance().generateWaveThumbnailCache(
                validPath,
                countDownLatch
            ) { progress ->
                LogUtils.LogShow("生成的波形进度progress: $progress")
                //计算进度
                val progressNum=execProgress+(progressRatio*progress).toInt()
                ThreadUtil.runOnUiThread({
                    //设置进度条
                    aty.changeProgressBarDialog(progressNum)
                })
                // Volume extraction for this file starts only once its cache reports 100.
                if (progress >= 100) {
                    loadWaveData(position,audioAsset)
                }
            }
            LogUtils.LogShow( "开始缓存-wait")
            try {
                countDownLatch.await()
                LogUtils.LogShow( "all the audio data load complete")
            } catch (e: InterruptedException) {
                e.printStackTrace()
                LogUtils.LogShow( "got exception " + e.message)
            }
        }
    }

    /**
     * Asks the asset for volume objects over its full start-to-end range. On success the volumes
     * are stored on the matching MyAudio. On success and on failure alike, the file's share is
     * added to execProgress and the next file starts, so one failed file does not stop the chain;
     * a failed file keeps whatever volumeList it already had.
     */
    private fun loadWaveData(position: Int, audioAsset: HAEAudioAsset) {

        audioAsset.updateVolumeObjects(
            audioAsset.thumbNailRequestId,
            2,
            audioAsset.startTime,
            audioAsset.endTime,
            object : HAEAudioVolumeCallback {
                override fun onAudioEnd() {
                    val volumes = audioAsset.audioList
                    this@AudioSpliceActivity.audioList[position].volumeList = volumes
                    // Example: with 3 files the ratio is 0.333..., so each file adds
                    // (33.3).toInt() = 33 and the total after all three is 99.
                    execProgress+=(progressRatio*100).toInt()
                    //执行音频波形完成
                    ThreadUtil.runOnUiThread({
                        changeProgressBarDialog(execProgress)
                        //执行下一个
                        initWaveFormData(position+1)

                    })

                }

                override fun onAudioFail(errCode: Int, errMsg: String) {
                    execProgress+=(progressRatio*100).toInt()
                    ThreadUtil.runOnUiThread({
                        changeProgressBarDialog(execProgress)
                        //执行下一个
                        initWaveFormData(position+1)
                    })

                }
            })




    }

    override fun onClick(v: View) {
        // Branches by comparing the clicked view with the binding's views.
        when(v) {
            mViewBinding.ivBack -> {
                //返回
                finishActivity()
            }
            mViewBinding.llListen -> {
                //监听重复点击
                if (CountDownUtil.isDoubleClick() || mAdapter.itemCount <= 0) {
                    return
                }
                //停止全部
                for (i in 0 until mAdapter.data.size) {
                    val vh = mAdapter.viewHolderMap[i]
                    val hmsMultiAudioRangeView =
                        vh?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
                    val listenIv = vh?.getView<ImageView>(R.id.listenIv)
                    listenIv?.isSelected = false
                    hmsMultiAudioRangeView?.handlerPause()
                    hmsMultiAudioRangeView?.seekToStart()
                }
                //从第一个开始播放
                startPlayMusic(0)

            }

            mViewBinding.tvRight -> {
                //保存
                titleRightClick()

            }


        }
    }

    /**
     * Plays the row at position. When that clip finishes, its listener starts the next row, so the
     * whole list plays in order and stops after the last row. If a row has no view holder, nothing
     * plays and the chain ends there.
     */
    fun startPlayMusic(position: Int) {
        val vh = mAdapter.viewHolderMap[position]
        val hmsMultiAudioRangeView =
            vh?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
        val listenIv = vh?.getView<ImageView>(R.id.listenIv)

        hmsMultiAudioRangeView?.setOnPlayOrPauseListener(object : HmsMultiAudioRangeView.PlayOrPauseListener {
            override fun playOrPause(isPlay: Boolean, isFinish: Boolean) {
                listenIv?.isSelected = isPlay
                if(isFinish){
                    //如果结束了，就跳转到下一个
                    if(position<mAdapter.data.size-1){
                        startPlayMusic(position+1)
                    }

                }
            }

        })
        hmsMultiAudioRangeView?.playOrPause()
    }

    //点击保存
    private fun titleRightClick() {
        // Checks before saving, in this order: repeat tap, then the comment prompt (skipped once
        // commented or on the Huawei channel), then the remaining free uses, then the splice.
        if (CountDownUtil.isDoubleClick()) {
            //重复点击
            return
        }
        if (!AppUtil.hasComment() && !AppUtil.isHuaweiChannel()) {
            //提示评价
            XPopup.Builder(aty)
                .hasShadowBg(true)
                .asCustom(CommentSavePopup(aty))
                .show()
            return
        }
        if (!AppUtil.hasMake()) {
            // With no free uses left, shows the toast and does not splice.
            JumpRecharge()
            Toaster.show("今日免费次数已用完")
            return
        }
        //拼接音频
       concatAudio()


    }

    /**
     * Builds one lane holding every row's file. Each clip is trimmed to its range view's start and
     * end times and placed right after the previous one, then the lane is exported to a temp mp3.
     */
    private fun concatAudio() {
        showProgressBarDialog("处理中…") {
            //关闭窗口
            dismissProgressBarDialog()
            //停止处理音频
            interruptAudioExport()
        }

        stopAudioEditor()
        mAudioEditor = HuaweiAudioEditor.create(aty)
        mAudioEditor!!.initEnvironment()
        val audioLane = mAudioEditor!!.timeLine.appendAudioLane()
        // Running end of the joined timeline, in the range view's time units. Example: row 0
        // trimmed to 2000–7000 becomes 0–5000, and row 1 trimmed to 0–3000 becomes 5000–8000.
        var leftTime = 0L
        //开始拼接音频
        for (i in 0 until mAdapter.data.size) {
            //把mp3加入到轨道
            val audioAsset = audioLane.appendAudioAsset(mAdapter.data[i].data, leftTime)
            // The hard cast throws if any row has no view holder in the map, since each row's trim
            // values come from its bound view.
            val vh = mAdapter.viewHolderMap[i] as BaseViewHolder
            val hmsMultiAudioRangeView = vh.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
            //剪切输入的音频
            audioLane.cutAsset(audioAsset.index, hmsMultiAudioRangeView.startTime, HAELane.HAETrimType.TRIM_IN)
            // 裁剪最终音频长度
            audioLane.cutAsset(audioAsset.index, hmsMultiAudioRangeView.endTime, HAELane.HAETrimType.TRIM_OUT)
            //获取时长
            val currentDuration = hmsMultiAudioRangeView.endTime - hmsMultiAudioRangeView.startTime
            //设置属性信息
            //设置开始和结束时间
            audioAsset.startTime = leftTime
            leftTime += currentDuration
            audioAsset.endTime = leftTime
            // 对输入的音频素材进行淡入淡出
            audioLane.setAudioAssetFade(
                audioAsset.index,
                if(hmsMultiAudioRangeView.isFadeInCheck) 3000 else 0,
                if(hmsMultiAudioRangeView.isFadeOutCheck) 3000 else 0
            )
        }

        //开始准备生成音频文件
        val outPutFile =  FileUtil.createTempMp3File(mAdapter.getItem(0).title)
        //设置导出回调
        mAudioEditor?.setExportAudioCallback(object : HuaweiAudioEditor.ExportAudioCallback {
            override fun onCompileProgress(time: Long, duration: Long) {
                //保存进度
                if (duration > 0) {
                    //最大100
                    val progressNum = (time * 100 / duration).toInt()
                    val finalProgress = if (progressNum > 100)  100 else progressNum
                    runOnUiThread ({
                        //显示已处理的进度
                        changeProgressBarDialog(finalProgress)
                    })

                }
            }

            override fun onCompileFinished() {
                //保存完成
                runOnUiThread ({
                    //免费次数-1
                    AppUtil.setMakeCount()
                    //跳转到完成页面
                    dismissProgressBarDialog()
                    val myAudio = MyAudio()
                    myAudio.data = outPutFile
                    // The duration is passed on as "0" rather than measured.
                    myAudio.duration = "0"
                    myAudio.title = mAdapter.getItem(0).title
                    startActivityData(CompleteActivity::class.java) {
                        it.putExtra("multiple_choose",audioType)
                        it.putExtra("audio_bean", myAudio)
                    }

                })

            }

            override fun onCompileFailed(errCode: Int, errMsg: String) {
                //保存失败
                runOnUiThread ({
                    Toaster.show(getString(R.string.save_error))
                    //关闭窗口
                    dismissProgressBarDialog()
                })

            }
        })
        //保存
        val haeAudioProperty = HAEAudioProperty()
        //保存格式 和 采样率，可以自己修改
        haeAudioProperty.encodeFormat = 86017
        // Output is 44100 Hz stereo.
        haeAudioProperty.sampleRate = 44100
        haeAudioProperty.channels = 2
        // The export runs on IO; each callback posts back to the UI thread with runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO){
            mAudioEditor?.exportAudio(haeAudioProperty, outPutFile)

        }
    }

    //停止保存
    fun interruptAudioExport() {
        // Called from the save dialog's cancel: stops the export in progress, then releases the
        // editor.
        mAudioEditor?.interruptAudioExport()
        stopAudioEditor()
    }

    /**
     * Nulling the field lets later null-safe calls on mAudioEditor do nothing.
     */
    private fun stopAudioEditor() {
        mAudioEditor?.stopEditor()
        mAudioEditor = null
    }

    /**
     * Lets callers turn vertical scrolling of the list on or off through MyLinearLayoutManager.
     */
    fun setRecylerViewScroll(isScroll: Boolean) {
        layoutManager.setCanSroll(isScroll)
    }

    override fun onPause() {
        // Leaving the screen pauses and rewinds every bound row and clears its play icon.
        for (i in 0 until mAdapter.data.size) {
            val vh = mAdapter.viewHolderMap[i]
            val hmsMultiAudioRangeView =
                vh?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
            val listenIv = vh?.getView<ImageView>(R.id.listenIv)
            listenIv?.isSelected = false
            hmsMultiAudioRangeView?.handlerPause()
            hmsMultiAudioRangeView?.seekToStart()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // Releases every bound range view and the waveform caches, then the editor.
        super.onDestroy()
        for (i in 0 until mAdapter.data.size) {
            val vh = mAdapter.viewHolderMap[i]
            val hmsMultiAudioRangeView =
                vh?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
            hmsMultiAudioRangeView?.destoryAll()
        }

        // Every file's waveform cache goes, not only the last one's held in validPath.
        WaveformManager.getInstance().cleanWaveThumbnailCache(audioList.map { it.data })
        stopAudioEditor()
    }
    /**
     * Vertical scrolling is allowed only when canScroll is true and the default manager would
     * scroll too.
     */
    inner class MyLinearLayoutManager(context: Context) :
        LinearLayoutManager(context) {
        //设置是否能滚动
        private var canScroll = true

        fun setCanSroll(scroll: Boolean) {
            canScroll = scroll
        }

        override fun canScrollVertically(): Boolean {
            return canScroll && super.canScrollVertically()
        }
    }
}
