/*
 * Lists the device's videos, lets the user pick one, and then either extracts its audio to an mp3
 * file or hands the chosen video to SynthesisActivity, depending on the mode passed in the intent.
 * initView sets up the list and asks for storage permission. The permission result triggers
 * getData, which queries videos on an IO thread and fills the adapter. A tap on a row only stores
 * its position in the adapter's index, which the Next handler reads later. Extraction runs in two
 * chained HAEAudioExpansion stages, extractAudio then transformAudio, which share one progress
 * dialog split into halves, and every SDK callback switches back to the UI thread before touching
 * views.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.permissions.Permission
import com.hjq.toast.Toaster
import com.huawei.hms.audioeditor.sdk.AudioExtractCallBack
import com.huawei.hms.audioeditor.sdk.HAEAudioExpansion
import com.huawei.hms.audioeditor.sdk.OnTransformCallBack
import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.AppConfig
import com.jalletia.musicEdit.adapter.VideoListAdapter
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyAudio
import com.jalletia.musicEdit.bean.VideoInfo
import com.jalletia.musicEdit.databinding.ActivityVideoListBinding
import com.jalletia.musicEdit.ext.AppUtil
import com.jalletia.musicEdit.ext.MediaUtils
import com.jalletia.musicEdit.ext.dismissProgressBarDialog
import com.jalletia.musicEdit.ext.changeProgressBarDialog
import com.jalletia.musicEdit.ext.showFailDialog
import com.jalletia.musicEdit.ext.showProgressBarDialog
import com.jalletia.musicEdit.ext.startActivityData
import com.jalletia.musicEdit.utils.CountDownUtil
import com.jalletia.musicEdit.utils.ThreadUtil
import com.jalletia.musicEdit.view.LinearDividerDecoration
import java.io.File

class VideoListActivity : BaseActivity<ActivityVideoListBinding>() {
    /**
     * Holds the video list and the current selection; an index below zero means nothing has been
     * picked yet.
     */
    private lateinit var mAdapter: VideoListAdapter

    /**
     * Read from "multiple_choose": audio extraction or audio/video synthesis. Any
     * other value leaves the button label as it is, and clicking Next then does nothing.
     */
    private var audioType = -1 //功能类型


    override fun getViewBinding(): ActivityVideoListBinding {
        return ActivityVideoListBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        // Without the extra this stays -1, which matches neither branch below.
        audioType = intent.getIntExtra("multiple_choose", -1)
        mViewBinding.tvTitle.setText(R.string.all_video)
        when (audioType) {
             AppConfig.Type.AUDIO_EXTRACT_AUDIO -> mViewBinding.tvNext.text = "音频提取"
             AppConfig.Type.AUDIO_VIDEO_SYNTHESIS -> mViewBinding.tvNext.text = "音视频合成"
        }
        mViewBinding.rvVideo.layoutManager = LinearLayoutManager(aty)
        mViewBinding.rvVideo.addItemDecoration(LinearDividerDecoration(aty))
        mAdapter = VideoListAdapter()
        mViewBinding.rvVideo.adapter = mAdapter
        // Placeholder until permission returns; getData swaps it for a loading view.
        mAdapter.setEmptyView(R.layout.view_empty)
        // The outcome arrives in requestPermissionResult.
        checkPermission(
            Permission.Group.STORAGE,
            "此功能需要授予存储权限，用于读取和保存音频和视频文件"
        )
    }

    /**
     * Loads the list once the permission request returns; the all flag is not read here.
     */
    override fun requestPermissionResult(all: Boolean) {
        getData()
    }

    private fun getData() {
        // Shown while the query runs; setNewInstance on success replaces the content.
        mAdapter.setEmptyView(R.layout.view_loading)
        ThreadUtil.executeByIo(object : ThreadUtil.SimpleTask<ArrayList<VideoInfo>>() {
            override fun doInBackground(): ArrayList<VideoInfo> {
                return MediaUtils.queryAllVideo(aty)
            }

            override fun onSuccess(result: ArrayList<VideoInfo>) {
                mAdapter.setNewInstance(result)
                // The loading view is swapped back to the empty view only when the query found
                // zero videos.
                if (result.size == 0) mAdapter.setEmptyView(R.layout.view_empty)
            }

            override fun onFail(t: Throwable?) {
                super.onFail(t)
                // Drops any earlier rows so the empty view shows after a failed query.
                mAdapter.data.clear()
                mAdapter.setEmptyView(R.layout.view_empty)
            }
        })
    }

    override fun initListener(view: View) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.llNext.setOnClickListener(this)
        // Only records the position; the item itself is fetched when Next is tapped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.index = position
        }
    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finishActivity()
            }
            mViewBinding.llNext -> {
                // Taps repeated within the utility's double-click window are ignored, so only one
                // job starts per tap.
                if (CountDownUtil.isDoubleClick()) return
                if (mAdapter.index < 0) {
                    Toaster.show("请至少选择一项")
                    return
                }
                when (audioType) {
                    AppConfig.Type.AUDIO_EXTRACT_AUDIO -> {
                        // The free-use count is only increased after the second stage succeeds, so
                        // a failed or cancelled extraction does not use up an attempt.
                        if (!AppUtil.hasMake()){
                            JumpRecharge()
                            Toaster.show("今日免费次数已用完")
                            return
                        }
                        extract(mAdapter.getItem(mAdapter.index))
                    }
                    AppConfig.Type.AUDIO_VIDEO_SYNTHESIS -> {
                        // Synthesis passes the selected VideoInfo on under the key "audio_bean".
                        startActivityData(this,SynthesisActivity::class.java){
                            it.putExtra("audio_bean", mAdapter.getItem(mAdapter.index))
                        }
                    }
                }
            }
        }
    }

    private fun extract(videoInfo: VideoInfo) {
        // The dialog's cancel action stops both SDK stages, because the user may cancel during
        // either one.
        showProgressBarDialog(this, "正在提取音频...") {
            HAEAudioExpansion.getInstance().cancelExtractAudio()
            HAEAudioExpansion.getInstance().cancelTransformAudio()
            dismissProgressBarDialog(this@VideoListActivity)
        }

        // Built from the video's base name and the current time, e.g. /videos/clip.mp4 at 123 ms
        // gives <app files>/.temp/clip_123.mp3.
        val audioUrl = PathUtils.getExternalAppFilesPath()+File.separator+".temp"+ File.separator+
                FileUtils.getFileNameNoExtension(videoInfo.path)+"_"+
                TimeUtils.getNowMills() + ".mp3"
        // The hidden .temp folder must exist before the SDK writes into it.
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(audioUrl).parentFile)
        // extractAudio takes the folder and a base name separately, so the path is split back into
        // those parts, and the path the SDK actually writes arrives in onSuccess.
        HAEAudioExpansion.getInstance()
                .extractAudio(aty, videoInfo.path,
                        FileUtils.getDirName(audioUrl),
                        FileUtils.getFileNameNoExtension(audioUrl),
                        object : AudioExtractCallBack {
                            override fun onSuccess(audioPath: String) {
                                // Starts the second stage with the extracted file as its input.
                                runOnUiThread { convertMusic(videoInfo,audioPath) }
                            }

                            override fun onProgress(progress: Int) {
                                // Values outside 0–100 are dropped, not clamped.
                                if (progress < 0 || progress > 100) return
                                // Extraction fills the first half of the bar: 60 becomes 30.
                                runOnUiThread { changeProgressBarDialog(this@VideoListActivity, progress / 2) }
                            }

                            override fun onFail(errCode: Int) {
                              runOnUiThread {
                                  dismissProgressBarDialog(this@VideoListActivity)
                                  Toaster.show("提取音频失败！")
                            }}

                            override fun onCancel() {

                            }
                        })
    }

    private fun convertMusic(videoInfo: VideoInfo, path: String) {
        // A fresh timestamped mp3 path in the same .temp folder holds the transformed output.
        val audioUrl = PathUtils.getExternalAppFilesPath()+File.separator+".temp"+ File.separator +
                FileUtils.getFileNameNoExtension(videoInfo.path)+"_"+
                TimeUtils.getNowMills() + ".mp3"
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(audioUrl).parentFile)

        HAEAudioExpansion.getInstance()
                .transformAudio(aty, path, audioUrl, object : OnTransformCallBack {
                    override fun onProgress(progress: Int) {
                        if (progress < 0 || progress > 100) return
                        // Transformation fills the second half: 60 becomes 80, 100 becomes 100.
                        runOnUiThread { changeProgressBarDialog(this@VideoListActivity, progress / 2 + 50) }
                    }

                    override fun onSuccess(outPutPath: String) {
                        runOnUiThread {
                            // A use is counted only here, after both stages have succeeded.
                            AppUtil.setMakeCount()
                            dismissProgressBarDialog(this@VideoListActivity)
                            // The result is titled with the source video's name, not the name of
                            // the output file.
                            val audio = MyAudio()
                            audio.data = outPutPath
                            audio.title = FileUtils.getFileNameNoExtension(videoInfo.path)
                            audio.displayName = FileUtils.getFileName(videoInfo.path)
                            audio.modifiedTime = FileUtils.getFileLastModified(outPutPath)
                            dismissProgressBarDialog(this@VideoListActivity)
                            // CompleteActivity receives the extract mode together with the new
                            // audio.
                            startActivityData(this@VideoListActivity,CompleteActivity::class.java){
                                it.putExtra("multiple_choose", AppConfig.Type.AUDIO_EXTRACT_AUDIO)
                                it.putExtra("audio_bean", audio)
                            }
                        }
                    }

                    // A failure here shows a dialog, while a failure in the first stage only shows
                    // a toast.
                    override fun onFail(errorCode: Int, errorMsg: String) {
                        runOnUiThread {
                            dismissProgressBarDialog(this@VideoListActivity)
                            showFailDialog(this@VideoListActivity, "提取音频失败！")
                        }
                    }

                    override fun onCancel() {

                    }
                })
    }

    /**
     * Returns the layout id alongside the binding that getViewBinding inflates.
     */
    override fun loadView(): Int {
        return R.layout.activity_video_list
    }
}
