/*
 * Wraps a single Android MediaPlayer that plays one audio source at a time, plus helpers that
 * change system audio routing and volume through AudioManager. Each prePlayer variant calls
 * createMedia, which tears down any previous player, so only one player exists at a time. Control
 * methods act on the current player or do nothing when it is null. start and seekToPlay begin a
 * Handler ticker that reports the position to the progress listener every 200 ms, and pause and
 * destroyMedia cancel it. Prepare, completion and error callbacks from the player are forwarded to
 * the optional MediaListener.
 */
package com.jalletia.musicEdit.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.jalletia.musicEdit.App;
import com.mivetec.jar.uitls.LogSanUtils;

import java.io.FileInputStream;

public class MediaPlayerUtils implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private String TAG = "MediaPlayerUtils";
    private MediaPlayer mMediaPlayer;
    private String mUri;
    private OnPlayerProgressListener mOnPlayerProgressListener;
    /**
     * Runnable that reports the playback position; startSeekRun creates it lazily and stopSeekRun
     * drops it.
     */
    private MediaPlayerUtils.MySeekRun mSeekRun;
    private AudioManager audioManager;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs this
     * object, so progress callbacks run on that thread.
     */
    private Handler mHandler = new Handler();

    private MediaListener mMeidaListener;

    public MediaPlayerUtils() {
        audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private float speed = 1f;
    /**
     * Rates that setSpeed picks by index; index 2 is normal speed.
     */
    private float[] speeds = {0.5f,0.75f,1.0f,1.25f,1.5f,2.0f};


    /**
     * Builds a fresh player after releasing the old one and resets the rate to 1. Listeners and
     * the music stream are set before any data source, so prepare and error callbacks are not
     * missed.
     */
    private void createMedia() {
        destroyMedia();
        speed = 1f;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.reset();
        bindListener();
        setAudioStreamType();
    }

    public void destroyMedia() {
        // stop() can throw on a player that never prepared; the catch lets the player still be
        // released and the ticker and the field cleared.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Cancels the ticker so no more progress is reported once the player is gone.
        stopSeekRun();
        mMediaPlayer = null;
    }

    /**
     * 绑定监听
     */
    private boolean bindListener() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            return true;
        }
        return false;
    }

    /**
     * 设置播放流
     */
    public void setAudioStreamType(int streamtype) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setAudioStreamType(streamtype);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置播放流
     *
     */
    private void setAudioStreamType() {
        setAudioStreamType(AudioManager.STREAM_MUSIC);
    }


    /**
     * 初始化播放URI
     * Uri 播放URI
     */
    public boolean prePlayer(Context mContext, String playUri) {
        // Empty or null input returns false and leaves the current player untouched.
        if (!TextUtils.isEmpty(playUri)) {
            try {
                createMedia();
                mUri = playUri;
                // A path that names an existing file is opened through its file descriptor;
                // anything else is parsed as a Uri. Both branches prepare synchronously, so true
                // means the player is ready for start.
                if (FileUtils.isFileExists(playUri)) {
                    // The player keeps its own descriptor, so the stream is closed once it is set.
                    try (FileInputStream fis = new FileInputStream(FileUtils.getFileByPath(playUri))) {
                        mMediaPlayer.setDataSource(fis.getFD());
                    }
                    mMediaPlayer.prepare();
                } else {
                    mMediaPlayer.setDataSource(mContext, Uri.parse(playUri));
                    mMediaPlayer.prepare();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Prepares in the background, so true only means preparation has begun. Readiness arrives
     * through MediaListener.onPrepared and failures through onError.
     */
    public boolean prePlayerHttp(Context mContext, String playUri) {
        if (!TextUtils.isEmpty(playUri)) {
            try {
                createMedia();
                mUri = playUri;
                mMediaPlayer.setDataSource(mContext, Uri.parse(playUri));
                mMediaPlayer.prepareAsync();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 播放raw音频
     */
    public boolean prePlayerRaw(Context mContext, String playUri) {
        // Parses the string as a Uri and prepares synchronously, without the file-path check that
        // prePlayer makes.
        if (!TextUtils.isEmpty(playUri)) {
            try {
                createMedia();
                mUri = playUri;
                mMediaPlayer.setDataSource(mContext, Uri.parse(playUri));
                mMediaPlayer.prepare();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    private void startSeekRun() {
        if (mSeekRun == null) {
            mSeekRun = new MediaPlayerUtils.MySeekRun();
        }
        // A zero delay runs the first report on the next Handler pass; MySeekRun reschedules every
        // later report itself.
        mHandler.postDelayed(mSeekRun, 0);
    }

    private void stopSeekRun() {
        if (mSeekRun != null) {
            mHandler.removeCallbacks(mSeekRun);
        }
        mSeekRun = null;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }


    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Milliseconds; returns 0 when no player exists, which setSeekBar treats as nothing to seek.
     */
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }


    /**
     * 开始播放
     */
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            startSeekRun();
        }
    }

    /**
     * msec=毫秒，跳转到该位置
     */
    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            // On API 26 and later SEEK_CLOSEST lands on the exact requested time; older versions
            // use the default seek, which may land on a nearby sync frame.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mMediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
            } else {
                mMediaPlayer.seekTo(msec);
            }
            // The listener receives the requested time at once, so a progress display moves even
            // while paused, when the ticker is stopped.
            if (mOnPlayerProgressListener != null) {
                mOnPlayerProgressListener.onPlayerProgress(msec);
            }
        }
    }

    /**
     * msec=毫秒
     */
    public void seekToPlay(int msec) {
        // Unlike seekTo, this uses the default seek mode on every version and does not notify the
        // listener directly; the restarted ticker reports the position.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
            mMediaPlayer.start();
            startSeekRun();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            stopSeekRun();
        }
    }

    /**
     * 设置音量
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        destroyMedia();
    }


    /**
     * Jumps 10 s forward when addSub is true and back otherwise, clamped to the range 0 to
     * duration. For example, with duration 60000 and position 55000, forward gives 65000, so it
     * seeks to 60000; from 4000, backward gives -6000, which becomes 0.
     */
    public void setSeekBar(boolean addSub) {
        int max = getDuration();
        if (max <= 0) {
            return;
        }
        int position = getCurrentPosition();
        if (addSub) {
            position += 10000;
        } else {
            position -= 10000;
        }
        if (position <= 0) {
            position = 0;
        }
        if (position < max)
            seekTo(position);
        else
            seekTo(max);
    }


    /**
     * pos must index speeds, so it runs from 0 to 5. On API 23 and later the rate is applied
     * through PlaybackParams; older versions only store it. Exceptions inside the try, including a
     * missing player, are logged instead of thrown.
     */
    public void setSpeed(int pos) {
        speed = speeds[pos];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isPlaying()) {
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                } else {
                    // Setting a nonzero speed starts a paused player, so a player that was not
                    // playing is paused again.
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                    mMediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            LogSanUtils.LogD("改变播放倍数出错" + e.getMessage());
        }
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    private int getMediaMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置系统"扬声器"状态
     */
    public void setSpeakerStatus(boolean enabled) {
        // Sets the music stream to its maximum volume, or to half of it rounded down (a maximum of
        // 15 gives 7), and shows the system volume UI.
        if (enabled) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getMediaMaxVolume(), AudioManager.FLAG_SHOW_UI);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    getMediaMaxVolume() / 2, AudioManager.FLAG_SHOW_UI);
        }
    }

    @SuppressWarnings("deprecation")
    public void changeToSpeaker(boolean isHorn) {
        if (audioManager == null) {
            return;
        }
        // true turns the speakerphone off and selects communication mode (in-call mode before API
        // 11); false turns it on and returns to normal mode. The ADJUST_SAME calls keep the volume
        // as it is, and flag 0 shows no UI.
        if (isHorn) {
            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            // 音量
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME, 0);

        } else {
            // 外放
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_SAME, 0);
        }
    }

    public void changeToEarphone(boolean isHasEarphone) {
        if (audioManager == null) {
            return;
        }
        // true turns the speakerphone off and false turns it on.
        if (isHasEarphone) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mMeidaListener != null) {
            mMeidaListener.onError(what, extra);
        }
        // Returning false makes MediaPlayer call OnCompletionListener next, so
        // MediaListener.onCompletion also fires after an error.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mMeidaListener != null) {
            mMeidaListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mMeidaListener != null) {
            mMeidaListener.onCompletion();
        }
    }

    public void setMeidaListener(MediaListener meidaListener) {
        mMeidaListener = meidaListener;
    }

    public interface MediaListener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);
    }

    private class MySeekRun implements Runnable {
        public void run() {
            // When the player is not playing, the runnable returns without rescheduling, so the
            // ticker stops by itself after a pause or at the end of playback.
            if (isPlaying()) {
                int position = mMediaPlayer.getCurrentPosition();
                mHandler.postDelayed(mSeekRun, 200);
                if (mOnPlayerProgressListener != null) {
                    mOnPlayerProgressListener.onPlayerProgress(position);
                }
            }
        }
    }


    public interface OnPlayerProgressListener {
        void onPlayerProgress(int currentPosition);
    }

    public void setOnPlayerProgressListener(OnPlayerProgressListener onProgressListener) {
        mOnPlayerProgressListener = onProgressListener;
    }


}
