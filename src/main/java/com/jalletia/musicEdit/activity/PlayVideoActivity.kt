/*
 * Plays a video passed as a MyVideo, using a play/pause button, a seek bar and two time labels.
 * Once the player is prepared, the seek bar takes the video duration as its max. From then on, the
 * progress listener moves the bar, and every bar change updates the elapsed-time label. Only
 * changes made by the user seek the player, so progress reports do not feed back into seeks. The
 * player is paused in onPause and released in onDestroy.
 */
package com.jalletia.musicEdit.activity

import android.view.View
import android.widget.SeekBar

import com.jalletia.musicEdit.R
import com.jalletia.musicEdit.base.BaseActivity
import com.jalletia.musicEdit.bean.MyVideo
import com.jalletia.musicEdit.databinding.ActivityPlayVideoBinding
import com.jalletia.musicEdit.ext.AppUtil

class PlayVideoActivity : BaseActivity<ActivityPlayVideoBinding>() {

    private lateinit var myVideo: MyVideo

    override fun getViewBinding(): ActivityPlayVideoBinding {
        return ActivityPlayVideoBinding.inflate(layoutInflater)
    }

    override fun loadView(): Int {
        return R.layout.activity_play_video
    }

    override fun initView(view: View?) {
        // The video is read under the key "audio_bean", so callers must use that key. The !!
        // throws if it is absent.
        myVideo = intent.getParcelableExtra("audio_bean")!!
        mViewBinding.tvTitle.text = myVideo.title
        //Surface 创建后再设置播放路径
        mViewBinding.videoLayout.setOnSurfaceCreatedListener {
            mViewBinding.videoLayout.setVideoPath(myVideo.path)
        }
    }

    override fun initListener(view: View?) {
        mViewBinding.ivBack.setOnClickListener(this)
        mViewBinding.listenIv.setOnClickListener(this)
        mViewBinding.videoLayout.setOnPreparedListener {
            mViewBinding.playTimeTv.text = AppUtil.formatMillisecond(0L)
            mViewBinding.durationTv.text =
                AppUtil.formatMillisecond(mViewBinding.videoLayout.duration)
            // The bar and the player share one unit. For example, a duration of 90000 gives a max
            // of 90000, and dragging to 45000 seeks to 45000.
            mViewBinding.seekbar.max = mViewBinding.videoLayout.duration
        }
        mViewBinding.videoLayout.setOnCompletionListener {
            //播放完了后，直接把进度条拉到最后
            mViewBinding.seekbar.progress = mViewBinding.videoLayout.duration
            mViewBinding.videoLayout.pause()
        }
        mViewBinding.videoLayout.setOnPlayStateListener {
            // The selected state of the button follows the play state the player reports.
            mViewBinding.listenIv.isSelected = it
        }
        //播放进度
        mViewBinding.videoLayout.setOnPlayerProgressListener {
            mViewBinding.seekbar.progress = it
        }
        mViewBinding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //如果是用户触摸才能执行
                if (fromUser)
                    mViewBinding.videoLayout.seekTo(progress)
                // This runs for every change, both user drags and player progress reports, so the
                // label stays in step with the bar.
                mViewBinding.playTimeTv.text = AppUtil.formatMillisecond(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    override fun onClick(v: View) {
        when (v) {
            mViewBinding.ivBack -> {
                finish()
            }

            mViewBinding.listenIv -> {
                // One button toggles playback based on the player's current isPlaying state.
                if (mViewBinding.videoLayout.isPlaying) {
                    mViewBinding.videoLayout.pause()
                } else {
                    mViewBinding.videoLayout.start()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mViewBinding.videoLayout.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here, so nothing should call it after onDestroy.
        mViewBinding.videoLayout.release()
    }

}
