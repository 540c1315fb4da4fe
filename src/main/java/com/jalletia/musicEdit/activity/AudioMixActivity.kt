/*
 * Lets the user mix several chosen audio files: the received list is first converted to MP3, then
 * a waveform is built for each file in turn, and the rows are shown for trimming and preview.
 * Saving puts every row on its own lane of a fresh audio-editor timeline, trims it to the row's
 * range, adds any fades and exports one MP3, then opens CompleteActivity. Waveform loading and
 * export share one editor instance in mAudioEditor, and it is stopped before any new one is
 * created. Waveform progress runs file by file: each file's volume callback starts the next index
 * on the UI thread, and index equal to the list size ends the chain.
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
import com.jalletia.musicEdit.adapter.AudioMixAdapter
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityAudioMixBinding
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

class AudioMixActivity : BaseActivity<ActivityAudioMixBinding>() {

    override fun getViewBinding(): ActivityAudioMixBinding {
        return ActivityAudioMixBinding.inflate(layoutInflater)
    }

    /**
     * Read from the "audio_list" extra, which must be present; MP3 conversion works on this list
     * and waveform loading stores each file's volumeList into it, after which it becomes the
     * adapter's data.
     */
    lateinit var audioList: ArrayList<MyAudio>

    /**
     * Percent of the overall progress bar already earned by finished files; reset to 0 before each
     * waveform run.
     */
    var execProgress = 0
    lateinit var mAdapter: AudioMixAdapter

    /**
     * Share of the bar per file, as a fraction: 1 / number of files.
     */
    var progressRatio = 0f

    override fun initView(root: View) {
        audioType = intent.getIntExtra("multiple_choose", -1)
        audioList = intent.getParcelableArrayListExtra("audio_list")!!
        mViewBinding.tvTitle.setText(R.string.mixing)
        mViewBinding.tvRight.setText(R.string.save)

        // Members never see ivRight.
        mViewBinding.ivRight.visibility = if (MemberSanUtil.isMember()) View.GONE else View.VISIBLE
        // Uses the lazily built manager so setRecylerViewScroll can later lock vertical scrolling.
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mViewBinding.recylerView.layoutManager = layoutManager
        mAdapter = AudioMixAdapter()
        mViewBinding.recylerView.adapter = mAdapter


    }
    override fun initData() {
        // Cancelling during conversion stops any running RxFFmpeg command before closing the
        // screen.
        showProgressBarDialog(this, "正在处理...") { //取消转圈 按钮点击取消
            RxFFmpegInvoke.getInstance().exit()
            dismissProgressBarDialog(this)
            finishActivity()
        }
        // Results come back through the OnConverMp3Listener registered in initListener: onFinish
        // starts waveform loading, and onError closes the screen.
        MediaConverUtils.converMediaToMp3(aty, audioList)
    }


    override fun initListener(root: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.llListen.setOnClickListener(this)
        mViewBinding.tvRight.setOnClickListener(this)
        mAdapter.addChildClickViewIds(R.id.listenIv)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            var holder: BaseViewHolder?
            if (view.id == R.id.listenIv) {
                // Before toggling the tapped row, every other row is paused, rewound and has its
                // icon cleared, so only one preview plays. Rows with no holder in viewHolderMap
                // are skipped through the null-safe calls.
                var itemCount = mAdapter.itemCount
                if (itemCount > 0) {
                    for (i in 0 until itemCount) {
                        if (i == position) continue
                        holder = mAdapter.viewHolderMap[i]
                        var rangeView = holder?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
                        var listenIv = holder?.getView<ImageView>(R.id.listenIv)
                        listenIv?.isSelected = false
                        rangeView?.handlerPause()
                        rangeView?.seekToStart()
                    }
                }
                holder = mAdapter.viewHolderMap[position]
                var rangeView = holder?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
                var listenIv = holder?.getView<ImageView>(R.id.listenIv)
                // Replaces any listener left by startPlayMusic, so this row's icon follows only
                // its own play state.
                rangeView?.setOnPlayOrPauseListener(object : HmsMultiAudioRangeView.PlayOrPauseListener{
                    override fun playOrPause(play: Boolean, isFinish: Boolean) {
                        listenIv?.isSelected = play
                    }
                })
                rangeView?.playOrPause()
            }
        }
        MediaConverUtils.setOnConverMp3Listener(object :MediaConverUtils.OnConverMp3Listener{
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
        // Reuses the conversion dialog if it is still up, resetting it to 0. Otherwise it opens a
        // new one, whose cancel only finishes the screen.
        if (isShowing(aty)) {
            setProgressBarContent(aty, "正在生成波形数据...")
            changeProgressBarDialog(aty,0)
        } else {
            showProgressBarDialog(this, "正在生成波形数据...") {
                //按钮点击取消
                //取消转圈
                finishActivity()
            }
        }
        execProgress = 0
        // With 4 files: (100 / 4) / 100 = 0.25. With 3 files each share is 0.333, so each finished
        // file adds (33.3).toInt() = 33, giving 99 at the end.
        progressRatio = (100f / audioList.size )/ 100f
        initWaveFormData(0)
    }

    fun initWaveFormData(index: Int) {
        // End of the chain: the rows appear only once every file has been processed, and the last
        // editor is released.
        if(index == audioList.size){//操作完成
            dismissProgressBarDialog(this)
            mAdapter.setNewInstance(audioList)
            stopAudioEditor()
            return
        }
        val audio = audioList[index]
        // Each file gets a new editor with one lane holding just that file; its asset is later
        // asked for volume data.
        stopAudioEditor()
        //3.获取编辑器对象实例
        mAudioEditor = HuaweiAudioEditor.create(aty)
        mAudioEditor!!.initEnvironment()
        val timeLine = mAudioEditor!!.timeLine
         val audioAsset = timeLine.appendAudioLane()
            .appendAudioAsset(audio.data, timeLine.currentTime)

        lifecycleScope.launch(Dispatchers.IO) {
            // validPath is cleared and refilled, so it only ever holds the current file's path.
            validPath.clear()
            validPath.add(audio.data)
            // Sized to the one path and passed to the waveform manager. The await below blocks
            // only this IO coroutine until the latch reaches zero.
            val countDownLatch = CountDownLatch(validPath.size)
            LogUtils.LogShow("开始缓存")
            WaveformManager.getInstance().generateWaveThumbnailCache(validPath, countDownLatch) { progress ->
                /**
                 * 波形生成进度回调
                 */
                LogUtils.LogShow( "生成的波形进度progress: $progress")
                // Example with 4 files: after 2 are done execProgress is 50, so a callback at 40
                // gives 50 + (0.25 * 40).toInt() = 60.
                val overallProgress = (execProgress+(progressRatio*progress).toInt())
                ThreadUtil.runOnUiThread{
                    changeProgressBarDialog(aty,overallProgress)
                }
                // Volume extraction starts only once this file's waveform cache reports 100.
                if(progress >= 100){
                    loadWaveData(index,audioAsset)
                }
            }
            LogUtils.LogShow( "开始缓存-wait")
            try {
                countDownLatch.await()
                LogUtils.LogShow("all the audio data load complete")
            } catch (e: InterruptedException) {
                e.printStackTrace()
                LogUtils.LogShow("got exception " + e.message)
            }
        }
    }

    private fun loadWaveData(index : Int,audioAsset : HAEAudioAsset) {
        // Asks for volume data over the asset's whole start-to-end span. The result is read with
        // getAudioList in onAudioEnd.
        audioAsset.updateVolumeObjects(
            audioAsset.getThumbNailRequestId(),
            2,
            audioAsset.startTime,
            audioAsset.endTime,
            object : HAEAudioVolumeCallback {
                override fun onAudioEnd() {
                    val volumes = audioAsset.getAudioList()
                    //数据处理 回调list数据
                    audioList[index].volumeList = volumes
                    // Adds this file's full share, e.g. 25 for 4 files, then continues with the
                    // next index on the UI thread.
                    execProgress += ( progressRatio * 100).toInt()
                    ThreadUtil.runOnUiThread{
                        changeProgressBarDialog(this@AudioMixActivity,execProgress)
                        initWaveFormData(index+1)
                    }
                }

                override fun onAudioFail(errCode: Int, errMessage: String) {
                    // On failure the file keeps no volumeList, but its share is still counted and
                    // the chain goes on, so one bad file does not stall loading.
                    execProgress += ( progressRatio * 100).toInt()
                    ThreadUtil.runOnUiThread{
                        changeProgressBarDialog(this@AudioMixActivity,execProgress)
                        initWaveFormData(index+1)
                    }
                }
            }
        )
    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }
            mViewBinding.llListen -> {
                // Ignores a rapid repeat tap and does nothing when no rows are loaded. It then
                // stops and rewinds every row so sequential playback starts clean from row 0.
                if (CountDownUtil.isDoubleClick()) { return }
                if(mAdapter.itemCount == 0){return}
                var holder: BaseViewHolder?
                for (i in 0..mAdapter.data.size - 1) {
                    holder = mAdapter.viewHolderMap[i]
                    var rangeView = holder?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
                    var listenIv = holder?.getView<ImageView>(R.id.listenIv)
                    listenIv?.isSelected = false
                    if (rangeView != null) {
                        rangeView.handlerPause()
                        rangeView.seekToStart()
                    }
                }
                startPlayMusic(0)
            }
            mViewBinding.tvRight -> {
                titleRightClick()
            }
        }
    }

    // Plays the items one after another, starting at the given index
    fun startPlayMusic(index: Int){
        // Rows missing from viewHolderMap make this a no-op, which also ends the sequence.
        var holder = mAdapter.viewHolderMap.get(index)
        val rangeView = holder?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
        val icon = holder?.getView<ImageView>(R.id.listenIv)
        rangeView?.setOnPlayOrPauseListener(object : HmsMultiAudioRangeView.PlayOrPauseListener{
            override fun playOrPause(play: Boolean, isFinish: Boolean) {
                icon?.isSelected = play
                // Chaining happens only on a natural finish, not a pause. With 3 rows, index 2
                // equals itemCount - 1, so playback stops there.
                if(isFinish){
                    if(index < mAdapter.itemCount-1){
                        startPlayMusic(index + 1)
                    }
                }
            }
        })
        rangeView?.playOrPause()
    }
    override fun loadView(): Int {
        return R.layout.activity_audio_mix
    }

    private fun titleRightClick() {
        if (CountDownUtil.isDoubleClick()) {
            return
        }

        // Checks run in order: the comment popup appears unless the user has commented or the app
        // is on the Huawei channel. Then the daily make quota is checked, and only then does
        // export start.
        if (!AppUtil.hasComment() && !AppUtil.isHuaweiChannel()) {

            XPopup.Builder(aty).hasShadowBg(true)
                .asCustom(CommentSavePopup(aty)).show()
            return
        }
        if (!AppUtil.hasMake()){
            JumpRecharge()
            Toaster.show("今日免费次数已用完")
            return
        }
        concatAudio()
    }

    private fun concatAudio() {
        showProgressBarDialog(this, "处理中…") {
            dismissProgressBarDialog(this@AudioMixActivity)
            // Cancelling from the dialog aborts the export and releases the editor.
            interruptAudioExport()
        }
        stopAudioEditor()
        //3.获取编辑器对象实例
        mAudioEditor = HuaweiAudioEditor.create(aty)
        mAudioEditor!!.initEnvironment()
        val timeLine = mAudioEditor!!.timeLine
        var rangeView: HmsMultiAudioRangeView? = null
        var holder: BaseViewHolder
        // The cast below requires a view holder in viewHolderMap for every data position, because
        // trim points and fade flags are read from each row's range view.
        for (i in 0..mAdapter.data.size - 1) {
            val audioLane = timeLine.appendAudioLane()
            val audioAsset = audioLane
                .appendAudioAsset(mAdapter.data[i].data, timeLine.currentTime)
            holder = mAdapter.viewHolderMap[i] as BaseViewHolder
            rangeView = holder.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
            //设置裁剪 单位ms
            audioLane.cutAsset(audioAsset.getIndex(), rangeView.startTime, HAELane.HAETrimType.TRIM_IN)
            audioLane.cutAsset(audioAsset.getIndex(), rangeView.endTime, HAELane.HAETrimType.TRIM_OUT)
            audioAsset.setStartTime(0L)
            audioAsset.setEndTime(rangeView.endTime - rangeView.startTime)

            // A fade is 3000 ms when its checkbox is set, otherwise 0.
            audioLane.setAudioAssetFade(
                audioAsset.getIndex(),
                if (rangeView.isFadeInCheck) 3000 else 0, if (rangeView.isFadeOutCheck) 3000 else 0
            )
        }
        // The output file is named after the first row's title, and creation must succeed or the
        // non-null assertion throws.
        val outPutFile: String = FileUtil.createTempMp3File(mAdapter.getItem(0).title)!!

        // Registered before exportAudio starts, so no progress, finish or failure event is missed.
        // Each callback updates the UI through runOnUiThread.
        mAudioEditor?.setExportAudioCallback(object : HuaweiAudioEditor.ExportAudioCallback {
            override fun onCompileProgress(progress: Long, total: Long) {
                // A total of 0 is skipped to avoid dividing by zero. Example: 30 of 120 gives 30 *
                // 100 / 120 = 25, and values above 100 are clamped.
                if (total > 0) {
                    var percent = (progress * 100 / total).toInt()
                    if (percent > 100) percent = 100
                    runOnUiThread {
                        changeProgressBarDialog(this@AudioMixActivity, percent)
                    }
                }
            }

            override fun onCompileFinished() {
                runOnUiThread {
                    // The make count is recorded only on success, and the result goes on with a
                    // placeholder duration of "0".
                    AppUtil.setMakeCount()
                    dismissProgressBarDialog(this@AudioMixActivity)
                    val audio = MyAudio()
                    audio.setData(outPutFile)
                    audio.setDuration("0")
                    audio.title = mAdapter.getItem(0).title
                    startActivityData(this@AudioMixActivity, CompleteActivity::class.java){
                        it.putExtra("multiple_choose", audioType)
                        it.putExtra("audio_bean", audio)
                    }
                }
            }

            override fun onCompileFailed(errCode: Int, errMsg: String) {
                runOnUiThread {
                    dismissProgressBarDialog(this@AudioMixActivity)
                    Toaster.show(getString(R.string.save_error))
                }
            }
        })
        val audioProperty = HAEAudioProperty()
        audioProperty.setEncodeFormat(86017)
        // Output is set to 44100 Hz with 2 channels.
        audioProperty.setSampleRate(44100)
        audioProperty.setChannels(2)
        //尽量规避主线程导出媒体，若遇界面卡顿问题，推荐在协程中导出媒体
        lifecycleScope.launch(Dispatchers.IO) {
            mAudioEditor?.exportAudio(
                audioProperty,
                outPutFile
            )
        }
    }

    fun interruptAudioExport() {
        mAudioEditor?.interruptAudioExport()
        stopAudioEditor()
    }

    /**
     * Clearing the field lets the next HuaweiAudioEditor.create start fresh and makes repeated
     * calls harmless.
     */
    private fun stopAudioEditor() {
        if (mAudioEditor != null) {
            mAudioEditor?.stopEditor()
            mAudioEditor = null
        }
    }



    /**
     * Only one editor exists at a time; it is replaced for each waveform file and again for
     * export.
     */
    private var mAudioEditor: HuaweiAudioEditor? = null

    /**
     * Path list handed to the waveform manager for the current file.
     */
    private val validPath  = ArrayList<String>()


    /**
     * Taken from the "multiple_choose" extra and passed unchanged to CompleteActivity.
     */
    var audioType = -1
    private val layoutManager: MyLinearLayoutManager by lazy {
        MyLinearLayoutManager(this)
    }

    fun  setRecylerViewScroll(scroll:Boolean){
        layoutManager.setCanSroll(scroll)
    }

    /**
     * Vertical scrolling is allowed only while canScroll is true and the base manager also allows
     * it.
     */
    inner class MyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

        private var canScroll = true

        fun setCanSroll(canSroll: Boolean) {
            canScroll = canSroll
        }

        override fun canScrollVertically(): Boolean {
            return canScroll && super.canScrollVertically()
        }

    }

    /**
     * Leaving the screen stops and rewinds every row's preview and clears each row's play icon.
     */
    override fun onPause() {
        var holder: BaseViewHolder?
        for (i in 0..mAdapter.data.size - 1) {
            holder = mAdapter.viewHolderMap[i]
            var rangeView = holder?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
            var listenIv = holder?.getView<ImageView>(R.id.listenIv)
            listenIv?.isSelected = false
            if (rangeView != null) {
                rangeView?.handlerPause()
                rangeView?.seekToStart()
            }
        }
        super.onPause()
    }

    /**
     * Each row's range view releases its resources before the waveform caches are cleared and the
     * editor is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        var holder: BaseViewHolder?
        for (i in 0..mAdapter.data.size - 1) {
            holder = mAdapter.viewHolderMap[i]
            var rangeView = holder?.getView<HmsMultiAudioRangeView>(R.id.audioRangeView)
            rangeView?.destoryAll()
        }
        // Every file's waveform cache goes, not only the last one's held in validPath.
        WaveformManager.getInstance().cleanWaveThumbnailCache(audioList.map { it.data })
        stopAudioEditor()
    }

}
