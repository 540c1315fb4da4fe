/*
 * Turns typed text into speech with an AI dubbing engine, either playing it as a preview or
 * synthesizing it to a WAV file that is stored and recorded as the user's audio. initView builds a
 * shared config and engine, initData fills mList with speakers off the main thread, and the click
 * handlers copy mList[mSpeakerIndex] and mSpeed into the config before calling speak. The flag
 * isSpeechNoPreview is set before each speak, and the shared callback reads it to decide between
 * driving the listen button label and collecting PCM chunks, converting them and calling save.
 * stopAiDubbing nulls mEngine, so each later speak recreates the engine from mConfig.
 */
package com.jalletia.musicEdit.activity

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.lxj.xpopup.XPopup
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.ActivityTextDubbingBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.LogUtils
import com.jalletia.musicEdit.utils.PCMToWav
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.view.popup.SpeakersPopup
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextDubbingActivity : BaseActivity<ActivityTextDubbingBinding>() {

    /**
     * One config object is reused for every request, and both the preview and the save path
     * overwrite its volume, speed and type before speaking.
     */
    private var mConfig: HAEAiDubbingConfig? = null
    /**
     * May be null after stopAiDubbing; both speak paths rebuild it from mConfig when it is null
     * and otherwise push the config with updateConfig.
     */
    private var mEngine: HAEAiDubbingEngine? = null
    /**
     * Read by the callback: when true, audio chunks go to a PCM file and event 7 starts conversion
     * and save; when false, events only update the listen button label.
     */
    private var isSpeechNoPreview = false //true时只合成保存，不试听
    /**
     * Index into mList, written back by the speakers popup and read by initData, save and preview.
     */
    var mSpeakerIndex = 0
    /**
     * Kept between 0.5 and 2 by the bar range set in initView, and stays at 1 until the user moves
     * the bar.
     */
    private var mSpeed = 1f //发音语速
    /**
     * Filled in initData with English speakers removed; it is empty until that load finishes,
     * which is why save and preview return early while it is empty.
     */
    val mList = ArrayList<HAEAiDubbingSpeaker>()
    private val volumeVal = 150
    private val PCM_EXT = ".pcm"
    private val WAV_EXT = ".wav"
    private var isSaveSpeechToFile = true
    /**
     * Path of the WAV produced by the conversion in onEvent, which save then moves to the output
     * folder.
     */
    private var mSavePath = ""

    override fun getViewBinding(): ActivityTextDubbingBinding {
        return ActivityTextDubbingBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.activity_text_dubbing
    }

    override fun initView(view: View?) {
        mConfig = HAEAiDubbingConfig()
        mEngine = HAEAiDubbingEngine(mConfig)
        mViewBinding.tvTitle.setText(R.string.text_dubbing)
        // This range bounds mSpeed, so the percentage sent to the engine stays between 50 and 200.
        mViewBinding.sbSpeed.setRange(0.5f,2f)
        //字数统计
        mViewBinding.tvCount.text = mViewBinding.etText.text.toString().length.toString()
        mViewBinding.tvSpeaker.text = "请选择风格"
    }

    override fun initData() {
        // Matches mSpeed's starting value of 1, so the bar and the spoken speed agree before the
        // user moves it.
        mViewBinding.sbSpeed.setProgress(1f)

        lifecycleScope.launch(Dispatchers.IO) {
            // The speaker query runs on the IO dispatcher; only the label update below switches
            // back to the main thread.
            val listSpeaker = mEngine!!.speakers
            mList.clear()
            for (speaker in listSpeaker) {
                // The match is exact, so only speakers whose language is exactly "english" are
                // dropped.
                if (!TextUtils.equals(speaker.language, "english")) {
                    mList.add(speaker)
                }
            }
            withContext(Dispatchers.Main) {
                // Shows the speaker at the current index, which is 0 on first load.
                mViewBinding.tvSpeaker.text = mList[mSpeakerIndex].speakerDesc
            }
        }
    }

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.tvSave.setOnClickListener(this)
        mViewBinding.ivClear.setOnClickListener(this)
        mViewBinding.btnListen.setOnClickListener(this)
        mViewBinding.layoutSpeaker.setOnClickListener(this)

        mViewBinding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mViewBinding.tvCount.text = (s.toString().length).toString()
            }
        })

        mViewBinding.sbSpeed.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Rounds to two decimals: 1.234 × 100 = 123.4, which rounds to 123, and 123 / 100
                // gives 1.23.
                var value =  leftValue
                value = (Math.round(value * 100))/100f
                // Only changes flagged as from the user update mSpeed; the label follows every
                // change.
                if (isFromUser) {
                    mSpeed = value
                }
                mViewBinding.tvSpeed.text = "${value}X"
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }
        })
    }

    override fun onClick(v: View?) {
        if (v == mViewBinding.ivBack) {
            finishActivity()
        } else if (v == mViewBinding.ivClear) {
            mViewBinding.etText.setText("")
        } else if (v == mViewBinding.tvSave) {
            if (CountDownUtil.isDoubleClick()){
                return
            }
            // The speakers load in the background; until then there is none to speak with.
            if (mList.isEmpty()) {
                return
            }
            if (! AppUtil.hasMake()){
                JumpRecharge()
                Toaster.show("今日免费次数已用完")
                return
            }
            // The loading view stays up until save finishes or onError closes it.
            showLoading(this)
            // Stops any running preview and drops the engine, so the delayed block below builds a
            // fresh one.
            stopAiDubbing()
            Handler().postDelayed({
                // Save mode: the callback will collect chunks into a PCM file rather than relabel
                // the button.
                isSaveSpeechToFile = true
                isSpeechNoPreview = true
                //合成类型标志位
                val AI_DUBBING_TYPE = 3 or 4
                val speaker: HAEAiDubbingSpeaker = mList[mSpeakerIndex]
                // Speed is sent as a percentage, e.g. 1.5X becomes 150, so the 0.5–2 bar range
                // gives 50–200. The speaker's name must parse as an integer or toInt throws.
                mConfig!!.setVolume(volumeVal).setSpeed((mSpeed*100).toInt()).setType(speaker.getName().toInt())
                // After stopAiDubbing above, the engine is null here, so this branch builds it
                // from the updated config.
                if (mEngine == null) {
                    mEngine = HAEAiDubbingEngine(mConfig)
                } else {
                    mEngine?.updateConfig(mConfig)
                }
                // Set again on each speak because the engine object may be new.
                mEngine?.setAiDubbingCallback(callback)
                mEngine!!.speak(mViewBinding.etText.text.toString(), AI_DUBBING_TYPE)
            }, 300)
        } else if (v == mViewBinding.layoutSpeaker) {
            if (CountDownUtil.isDoubleClick()){
                return
            }
            // The popup opens on the current index and, on confirm, writes the chosen index back
            // and relabels the speaker.
            val customPopup = SpeakersPopup(aty,mList,mSpeakerIndex)
            customPopup.setOnClickComfirmListener{
                mSpeakerIndex = it
                mViewBinding.tvSpeaker.text = mList[mSpeakerIndex].speakerDesc
            }
            // Back press and outside touches do not close it, so it is dismissed from within the
            // popup.
            XPopup.Builder(aty)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(customPopup)
                .show()
        } else if (v == mViewBinding.btnListen) {
            if (CountDownUtil.isDoubleClick()){
                return
            }
            listen()
        }
    }

    private fun listen() {
        // The button label doubles as state: the callback sets it, and any label other than 试听
        // means playback or synthesis is running, so a press stops it.
        if (mViewBinding.btnListen.text.toString() == "试听") {
            // The speakers load in the background; until then there is none to speak with.
            if (mList.isEmpty()) {
                return
            }
            val speaker: HAEAiDubbingSpeaker = mList[mSpeakerIndex]
            isSaveSpeechToFile = false
            isSpeechNoPreview = false
            //合成类型标志位
            val AI_DUBBING_TYPE: Int = 1
            // Same config steps as the save path, but with type flag 1 and no file output.
            mConfig!!.setVolume(volumeVal).setSpeed((mSpeed*100).toInt()).setType(speaker.getName().toInt())
            if (mEngine == null) mEngine = HAEAiDubbingEngine(mConfig) else mEngine?.updateConfig(
                mConfig
            )
            mEngine?.setAiDubbingCallback(callback)
            mEngine!!.speak(mViewBinding.etText.text.toString(), AI_DUBBING_TYPE)
        } else {
            stopAiDubbing()
        }
    }

    private fun save(){
        // Moving the file and writing the database record run on IO, and the result is reported
        // back on the main thread.
        lifecycleScope.launch(Dispatchers.IO){
            //保存文件
            val file = FileUtil.getOutPutFile("${TimeUtils.getNowMills()}_配音" + WAV_EXT)
            // Moves the converted WAV out of the temp folder; if the move fails, nothing is added
            // to the database and a failure toast is shown.
            val success = FileUtils.move(mSavePath, file)
            if(success){
                FileUtils.notifySystemToScan(file)
                //保存数据
                val audio = MyAudio()
                audio.data = file
                FileUtils.notifySystemToScan(audio.data)
                audio.displayName = FileUtils.getFileName(audio.data)
                audio.title = FileUtils.getFileNameNoExtension(audio.data)
                audio.duration = MediaUtils.getDuration(audio.data).toString()
                audio.modifiedTime = FileUtils.getFileLastModified(audio.data)
                MyAudioDbTool.add(audio)
            }
            withContext(Dispatchers.Main){
                dismissLoading(this@TextDubbingActivity)
                if (success){
                    // On success the user is taken to their audio list and this screen closes.
                    startActivity(this@TextDubbingActivity,MineAudioActivity::class.java)
                    finishActivity()
                }else{
                    Toaster.show("保存失败！")
                }
            }
        }
    }

    /**
     * Shared by the preview and save paths; isSpeechNoPreview, set just before each speak, selects
     * the behaviour.
     */
    val callback: HAEAiDubbingCallback = object : HAEAiDubbingCallback {
        //事件回调
        override fun onEvent(taskId: String, eventID: Int, bundle: Bundle?) {
            LogUtils.LogShow("onEvent" + taskId + " : " + eventID)
            if(!isSpeechNoPreview){
                // Preview mode only relabels the button: event 1 sets the stop label, event 5 the
                // synthesizing label, and event 7 sets it back to 试听.
                when (eventID) {
                    1 -> {
                        mViewBinding.btnListen.text = "停止播放"
                    }
                    7 -> {
                        mViewBinding.btnListen.text="试听"
                    }
                    5 -> {
                        mViewBinding.btnListen.text="合成中"
                    }
                }
            }else{
                // In save mode, event 7 ends collection: the PCM chunks that onAudioAvailable
                // wrote under this task's name are converted to a WAV beside them.
                if (eventID == 7) {
                    val fileNamePcm = getAudioFileNameByTask(taskId, PCM_EXT)
                    mSavePath = PCMToWav.convertWaveFile(
                        fileNamePcm,
                        getAudioFileNameByTask(taskId, WAV_EXT),
                        16000,
                        16,
                        2
                    )
                    LogUtils.LogShow("mSavePath = $mSavePath")
                    // The engine is stopped and dropped before saving; save itself is started on
                    // the UI thread and moves the file on IO.
                    stopAiDubbing()
                    ThreadUtil.runOnUiThread{
                        save()
                    }
                }
            }
        }
        //音源更新时的回调
        override fun onSpeakerUpdate(speak: List<HAEAiDubbingSpeaker>?, language : List<String>?, desc: List<String>?) {
            LogUtils.LogShow("onSpeakerUpdate : ")
        }

        override fun onError(taskId: String, err: HAEAiDubbingError?) {
            LogUtils.LogShow("onError : " + taskId)
            LogUtils.LogShow("onError : " + err?.errorId)
            LogUtils.LogShow("onError : " + err?.errorMsg)
            // Stopping drops the engine, so the next preview or save recreates it.
            stopAiDubbing()
            // The loading shown by save is closed and the user told.
            ThreadUtil.runOnUiThread {
                dismissLoading(this@TextDubbingActivity)
                Toaster.show("配音失败！")
            }
        }

        override fun onWarn(taskId: String, warn: HAEAiDubbingWarn?) {
            LogUtils.LogShow("onWarn : " + taskId)
        }

        override fun onRangeStart(taskId: String, start: Int, end: Int) {
            LogUtils.LogShow("onRangeStart : " + taskId)
        }

        override fun onAudioAvailable(taskId: String, haeAiDubbingAudioInfo: HAEAiDubbingAudioInfo, i: Int, pair: Pair<Int, Int>?, bundle: Bundle?) {
            // Chunks are appended rather than overwritten, so all chunks of one task build up in
            // the same PCM file named after the task id.
            if(isSpeechNoPreview){
                FileIOUtils.writeFileFromBytesByStream(
                    getAudioFileNameByTask(taskId, PCM_EXT), haeAiDubbingAudioInfo.audioData, true
                )
            }
        }
    }


    /**
     * For task abc and .pcm it returns the app's external files path plus /.temp/abc.pcm, creating
     * the folder if needed; an empty task id gives an empty string.
     */
    private fun getAudioFileNameByTask(taskId: String, fileType: String): String {
        if (TextUtils.isEmpty(taskId)) {
            return ""
        }
        val dirPath = PathUtils.getExternalAppFilesPath() + File.separator + ".temp" + File.separator
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dirPath + taskId + fileType
    }

    /**
     * 停止AI配音
     */
    private fun stopAiDubbing() {
        // Setting mEngine to null after stop is what makes both speak paths build a new engine.
        if (mEngine != null) {
            mEngine!!.stop()
            mEngine = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts the engine down if it is still held; after stopAiDubbing it is already null and
        // this step is skipped.
        if(mEngine != null) {
            mEngine?.shutdown()
            mEngine = null
        }
        // Temp cleanup is left to FileUtil.deleteTempFile once the screen is destroyed.
        FileUtil.deleteTempFile()
    }
}
