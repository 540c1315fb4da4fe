/*
 * Plays back one audio item passed in through the fragment arguments and lets the user save it
 * under a new name. On first visibility the fragment reads the item and connects the player's
 * prepare, completion and progress callbacks to the seek bar and time labels. It then starts
 * preparing the file, and playback begins once preparation finishes. The listen button's selected
 * state tracks play or pause and changes only through startAudio and pauseAudio. Saving runs on
 * the IO dispatcher: it moves the file to an output path and records it in the database, then
 * returns to the main thread to open the next screens or report failure.
 */
package com.jalletia.musicEdit.fragments

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.hjq.toast.Toaster
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.activity.MainActivity
import com.jalletia.musicEdit.activity.MineAudioActivity
import com.jalletia.musicEdit.base.BaseBFragment
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.databinding.FrgCompleteBinding
import com.jalletia.musicEdit.db.MyAudioDbTool
import com.jalletia.musicEdit.event.MessageEvent
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.FileUtil
import com.jalletia.musicEdit.ext.dismissLoading
import com.jalletia.musicEdit.ext.showLoading
import com.jalletia.musicEdit.ext.startActivity
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.MediaPlayerUtils
import com.mivetec.jar.uitls.MemberSanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AudioPlayFragment : BaseBFragment<FrgCompleteBinding>() {

    private lateinit var audioBean: MyAudio
    private val mMediaPlayerUtils: MediaPlayerUtils = MediaPlayerUtils()

    companion object {
        // Stores the item under the "audio_bean" key, which onFragmentFirstVisible reads back;
        // arguments are restored when the fragment is recreated.
        fun getInstance(myAudio: MyAudio): AudioPlayFragment {

            val fragment = AudioPlayFragment()
            val bundle = Bundle()
            bundle.putParcelable("audio_bean", myAudio)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FrgCompleteBinding {

        return FrgCompleteBinding.inflate(inflater,container,false)
    }

    override fun onFragmentFirstVisible() {

        // Throws if the fragment was not created through getInstance; audioBean is lateinit, so
        // saving before this line runs also throws.
        audioBean = arguments?.getParcelable<MyAudio>("audio_bean")!!

        // Uses the display name when it is non-null and non-empty, otherwise the title.
        if (!TextUtils.isEmpty(audioBean.displayName)) {
            mViewBinding.titleTv.text = audioBean.displayName
        } else {
            mViewBinding.titleTv.text = audioBean.title
        }
        mMediaPlayerUtils.setMeidaListener(object : MediaPlayerUtils.MediaListener {
            override fun onPrepared() {

                // Playback starts as soon as the file is prepared. The seek bar's max is the
                // duration, so its progress values are in the same millisecond unit that seekTo
                // receives.
                startAudio()
                mViewBinding.playTimeTv.text = AppUtil.formatMillisecond(0L)
                mViewBinding.durationTv.text = AppUtil.formatMillisecond(getDuration().toString())
                mViewBinding.seekbar.max = getDuration()

                // Keeps the measured duration on the item so it is stored with the saved record.
                audioBean.duration = getDuration().toString()
            }

            override fun onError(what: Int, extra: Int) {

            }

            override fun onCompletion() {
                // Setting progress to the end makes onProgressChanged show the full duration in
                // the time label; pausing then sets the button back to the play state.
                mViewBinding.seekbar.progress = mMediaPlayerUtils.duration
                pauseAudio()
            }

        })

        // These programmatic updates arrive with fromUser false, so they move the bar without
        // seeking the player again.
        mMediaPlayerUtils.setOnPlayerProgressListener { i: Int ->
            mViewBinding.seekbar.progress = i
        }

        mViewBinding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the time label is updated for every change.
                if (fromUser) {
                    mMediaPlayerUtils.seekTo(progress)
                }
                mViewBinding.playTimeTv.text = AppUtil.formatMillisecond(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        mViewBinding.listenIv.setOnClickListener {
            // Taps arriving in quick succession are ignored.
            if (CountDownUtil.isDoubleClick()) return@setOnClickListener
            if (!mViewBinding.listenIv.isSelected) {
                startAudio()
            } else {
                pauseAudio()
            }
        }

        // Called after the listeners are registered so that onPrepared reaches the code above.
        mMediaPlayerUtils.prePlayer(requireActivity(), audioBean.data)

    }

    fun onRightTitleClick(name: String) {
        requireActivity().showLoading(getString(R.string.saveing))
        saveFile(name)
    }

    private fun saveFile(name: String) {
        lifecycleScope.launch(Dispatchers.IO) {


            audioBean.duration = getDuration().toString()
            val suffix = FileUtils.getFileExtension(audioBean.data)

            // For name "demo" and a source ending in ".mp3", "demo.mp3" is passed in; the returned
            // name is used for both the record and the output file.
            val displayName = MyAudioDbTool.setReleaseNames("${name}.$suffix")
            val outFile: String = FileUtil.getOutPutFile(displayName)!!
            // A move, not a copy: on success the old path is gone, so the item's path, names and
            // modified time are updated to match before it is added to the database.
            val success = FileUtils.move(
                audioBean.data,
                outFile
            )
            if (success) {
                FileUtils.notifySystemToScan(outFile)
                audioBean.displayName = displayName
                audioBean.title = FileUtils.getFileNameNoExtension(outFile)
                audioBean.data = outFile
                audioBean.modifiedTime = FileUtils.getFileLastModified(outFile)
                MyAudioDbTool.add(audioBean)

            }

            // UI work returns to the main thread. On success MainActivity opens and then
            // MineAudioActivity; on failure a toast is shown.
            withContext(Dispatchers.Main) {
                requireActivity().dismissLoading()
                if (success) {

                    startActivity(MainActivity::class.java)
                    startActivity(MineAudioActivity::class.java)
                    if (!MemberSanUtil.isMember()) {
                        // Non-members get the video ad event one second after the new screens open.
                        Handler().postDelayed({
                            EventBus.getDefault().post(MessageEvent(MessageEvent.EVENT_SHOW_VIDEO_AD))
                        }, 1000L)

                    }

                } else {
                    Toaster.show("保存失败！")
                }
            }
        }
    }

    /**
     * Value from the player, treated as milliseconds by the labels and the seek bar.
     */
    fun getDuration(): Int {
        return mMediaPlayerUtils.duration
    }

    fun startAudio() {
        mMediaPlayerUtils.start()
        mViewBinding.listenIv.isSelected = true
    }

    fun pauseAudio() {
        mMediaPlayerUtils.pause()
        mViewBinding.listenIv.isSelected = false
    }

    override fun onFragmentVisibleChange(isVisible: Boolean) {

    }

    /**
     * Pauses when the fragment leaves the foreground; playback does not resume automatically.
     */
    override fun onPause() {
        super.onPause()
        pauseAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the player when the fragment is destroyed.
        mMediaPlayerUtils.stop()
    }

}
