/*
 * Plays a local video file in a TextureView inflated from layout_video, with a MediaPlayer drawing
 * onto a Surface made from that view's SurfaceTexture. The order of calls matters: the texture
 * must be available first, which OnSurfaceCreatedListener reports, and only then can
 * setVideoPath() build the Surface. setVideoPath() replaces any earlier player and prepares the
 * new one synchronously. The prepared callback sizes the TextureView to the video's aspect ratio
 * and starts playback, which starts a Timer that reports the position every 300 ms. Player events,
 * play state and progress go to optional listeners, and release() frees the player, surface and
 * timer.
 */
package com.jalletia.musicEdit.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.FileUtils;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.utils.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view listens to its own TextureView's surface texture events; initVideo() registers it.
 */
public class DiyVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private Context mContext;
    /**
     * Replaced on each setVideoPath() and null after release(); every public control method checks
     * it for null first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Set when the texture becomes available and kept after release(), so a later setVideoPath()
     * can reuse it.
     */
    private SurfaceTexture mSurfaceTexture = null;
    /**
     * Wraps mSurfaceTexture for the current player and is released together with it.
     */
    private Surface mSurface = null;
    private LinearLayout llSurface;
    private TextureView textureView;
    /**
     * The caller's listeners; each one is optional, and a null one is simply skipped.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnSurfaceCreatedListener mOnSurfaceCreatedListener;

    //保存原系统音量
    private int mVolumn = -1;

    private OnPlayStateListener mOnPlayStateListener;

    //视频进度更新与监听
    private OnPlayerProgressListener mOnPlayerProgressListener;
    /**
     * Recreated on each startProgressTimer(), because a cancelled Timer cannot schedule again.
     */
    protected Timer UPDATE_PROGRESS_TIMER;
    protected ProgressTimerTask mProgressTimerTask;

    //视频准备播放监听
    private OnPreparedListener mPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The video size is read only after preparation, once the player knows it.
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();
            changeVideoSize(videoWidth, videoHeight);
            // Playback starts by itself once the player is prepared, before the caller's listener
            // is told.
            start();
            if (null != mOnPreparedListener) {
                // Hands over the field rather than mp; both are the same player unless
                // setVideoPath() has replaced it in between.
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
        }
    };

    //播放完毕监听
    private OnCompletionListener mCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The event is only forwarded: the progress timer is not cancelled here and keeps
            // reporting the final position.
            if (null != mOnCompletionListener) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    //播放发生错误监听
    private OnErrorListener mErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            if (null != mOnErrorListener) {
                mOnErrorListener.onError(mp, framework_err, impl_err);
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            return true;
        }
    };


    /**
     * Constructor for creating the view in code; the one below, which takes attributes, is used
     * when the view is inflated from XML.
     */
    public DiyVideoView(Context context) {
        super(context);
        init(context);
    }

    public DiyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById() calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_video, this, true);

        llSurface = findViewById(R.id.ll_surface);
        textureView = findViewById(R.id.textureView);
        initVideo();
    }

    /**
     * 初始化播放器
     */
    private void initVideo() {
        // A failed volume lookup is only printed and does not stop the texture listener from being
        // set below.
        try {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            mVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);//保存原系统音量大小
        } catch (Exception e) {
            e.printStackTrace();
        }
        //监听SurfaceTexture的创建与销毁
        textureView.setSurfaceTextureListener(this);
    }

    //设置视频路径
    public void setVideoPath(String videoPath) {
        try {
            // A prepared player takes no second data source, so release() drops the one of an
            // earlier call and a fresh one is built, with listeners, volume and the current surface.
            release();
            // Always true here, since release() has just cleared the player.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setOnPreparedListener(mPreparedListener);
                mMediaPlayer.setOnCompletionListener(mCompletionListener);
                mMediaPlayer.setOnErrorListener(mErrorListener);
                mMediaPlayer.setOnSeekCompleteListener(mp -> {
                    if (null != mOnSeekCompleteListener) {
                        mOnSeekCompleteListener.onSeekComplete(mp);
                    }
                });
                mMediaPlayer.setScreenOnWhilePlaying(true);
                // Full gain: the system's music volume (mVolumn is its index) applies on its own.
                mMediaPlayer.setVolume(1f, 1f);
                // mSurfaceTexture is null until onSurfaceTextureAvailable() has run, so this call
                // needs the texture to exist first.
                mSurface = new Surface(mSurfaceTexture);
                mMediaPlayer.setSurface(mSurface);
            }
            // The player keeps its own copy of the descriptor, so the stream is closed after.
            try (FileInputStream fileInputStream = new FileInputStream(FileUtils.getFileByPath(videoPath))) {
                mMediaPlayer.setDataSource(fileInputStream.getFD());
            }
            mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // prepare() is synchronous and blocks the calling thread until the file is ready. Only
            // IOException is caught here; it reaches the caller's error listener.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // Errors from opening the file go through the same handler as player errors, with
            // MEDIA_ERROR_IO as the extra code, so the caller's error listener sees both kinds in
            // the same way.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (null != mMediaPlayer) {
            try {
                // If start() throws, for example after stop() has left the player unprepared, the
                // timer and the state listener are skipped.
                mMediaPlayer.start();
                startProgressTimer();
                if (null != mOnPlayStateListener) {
                    mOnPlayStateListener.onStateChanged(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.pause();
                // Cancelling the timer stops progress reports while paused; start() begins a new
                // timer.
                cancelProgressTimer();
                if (null != mOnPlayStateListener) {
                    mOnPlayStateListener.onStateChanged(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (null != mMediaPlayer) {
            try {
                // After stop(), the player must be prepared again before start() can play;
                // setVideoPath() does that by building a new player.
                mMediaPlayer.stop();
                cancelProgressTimer();
                if (null != mOnPlayStateListener) {
                    mOnPlayStateListener.onStateChanged(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转播放位置
     *
     * @param msec
     */
    public void seekTo(int msec) {
        // Negative positions are clamped, so seekTo(-500) seeks to 0; completion arrives through
        // the seek listener set in setVideoPath().
        if (msec < 0) { msec = 0; }
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.seekTo(msec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        // Returns false when there is no player or when the call throws, so callers cannot tell
        // these cases from a paused player.
        if (null != mMediaPlayer) {
            try {
                return mMediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 获取播放总时间
     *
     * @return
     */
    public int getDuration() {
        // Duration in milliseconds, or 0 when there is no player or the call throws.
        if (null != mMediaPlayer) {
            try {
                return mMediaPlayer.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * 获取当前播放进度
     *
     * @return
     */
    public int getCurrentPosition() {
        // Called from the timer thread as well as by callers; returns 0 when there is no player or
        // the call throws.
        if (null != mMediaPlayer) {
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * 重置视频大小
     *
     * @param videoWidth
     * @param videoHeight
     */
    private void changeVideoSize(int videoWidth, int videoHeight) {
        //根据视频的属性调整布局
        int videoViewWidth = textureView.getWidth();
        int videoViewHeight = textureView.getHeight();
        LogUtils.LogShow("videoWidth = " + videoWidth);
        LogUtils.LogShow("videoHeight = " + videoHeight);
        int width, height;
        float scaleValue = 0;
        //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The scale is chosen so that the whole video fits inside the view with its aspect
            // ratio kept. Example: a 1080x600 view and a 1920x1080 video give scale max(1.778,
            // 1.8)=1.8, so the size becomes 1067x600. In landscape the view's width and height
            // already are the landscape ones, so the scale is the same. If the view is not yet
            // laid out, the scale is infinite and the size becomes 0.
            scaleValue = Math.max((float) videoWidth / (float) videoViewWidth,
                    (float) videoHeight / (float) videoViewHeight);
        } else {
            //横屏
            scaleValue = Math.max((float) videoWidth / (float) videoViewWidth,
                    (float) videoHeight / (float) videoViewHeight);
        }
        // Rounding up can give one pixel more than the exact quotient, as 1066.67 becomes 1067.
        width = (int) Math.ceil((float) videoWidth / scaleValue);
        height = (int) Math.ceil((float) videoHeight / scaleValue);
        // Logs the effective scale after rounding, which is video width over new width rather than
        // scaleValue itself; 1920/1067 is about 1.799.
        LogUtils.LogShow("scaleValue = " + (float) videoWidth / (float) width);
        LogUtils.LogShow("width = " + width + " height = " + height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Replaces the TextureView's params outright, so any margins or gravity the layout gave it
        // are dropped.
        textureView.setLayoutParams(params);
    }

    //释放播放器
    public void release() {
        // The fields are nulled after release, so a second call does nothing more than cancel the
        // timer again.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Without this, the timer task would keep reporting 0 every 300 ms for the released
        // player.
        cancelProgressTimer();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture is only stored here; a player that already exists keeps its current Surface.
        mSurfaceTexture = surface;
        if (mOnSurfaceCreatedListener != null) {
            mOnSurfaceCreatedListener.onSurfaceCreated();
        }
    }

    /**
     * Size changes are ignored; the view is sized only once, when a video is prepared.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the texture. mSurfaceTexture keeps the old reference
        // until a new texture is available.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * 设置视频准备播放监听
     *
     * @param listener
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    /**
     * 设置播放发生错误监听
     *
     * @param listener
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    /**
     * 设置播放跳转监听
     *
     * @param listener
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.mOnSeekCompleteListener = listener;
    }

    /**
     * 设置视频播放完毕监听
     *
     * @param listener
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }

    /**
     * 设置SurfaceTexture创建成功监听
     *
     * @param listener
     */
    public void setOnSurfaceCreatedListener(OnSurfaceCreatedListener listener) {
        // Must be set before the texture becomes available, or this one signal is missed.
        mOnSurfaceCreatedListener = listener;
    }

    /**
     * 设置视频播放状态监听
     *
     * @param listener
     */
    public void setOnPlayStateListener(OnPlayStateListener listener) {
        mOnPlayStateListener = listener;
    }

    /**
     * 设置视频播放进度监听
     *
     * @param onProgressListener
     */
    public void setOnPlayerProgressListener(OnPlayerProgressListener onProgressListener) {
        this.mOnPlayerProgressListener = onProgressListener;
    }

    //视频播放状态监听
    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    //视频播放进度监听
    public interface OnPlayerProgressListener {
        void onPlayerProgress(int progress);
    }

    //SurfaceTexture创建成功监听
    public interface OnSurfaceCreatedListener {
        void onSurfaceCreated();
    }

    /**
     * 开始播放计时
     */
    public void startProgressTimer() {
        // Cancelling first means at most one timer runs, even when start() is called again while
        // already playing.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        //开始计时
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    /**
     * 停止播放计时
     */
    public void cancelProgressTimer() {
        // The fields are not cleared, so a repeated call cancels the same objects again, which
        // Timer and TimerTask allow.
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer's own background thread, so onPlayerProgress() is not called on the UI
     * thread, and views must be updated through a post or a handler.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Position in milliseconds, or 0 once the player is gone.
            int position = getCurrentPosition();
            //返回给用户当前播放的位置
            if (mOnPlayerProgressListener != null) {
                mOnPlayerProgressListener.onPlayerProgress(position);
            }
        }
    }

}
