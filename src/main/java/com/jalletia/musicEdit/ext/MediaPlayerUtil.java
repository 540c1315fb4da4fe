/*
 * Wraps one Android MediaPlayer to play a single audio file inside a start/end range, with
 * seeking, speed steps, linear volume fades and audio routing controls. Callers set the path,
 * range, fade flags and listener, then call setPlayMusic with the status they last received, and
 * it loads, starts, pauses or restarts. While playing, a Handler polls the position every 100 ms
 * and passes it to playerSeekPos, which reports it to the listener and starts or drops the
 * fade-out ramp. One ValueAnimator slot holds whichever volume ramp is running, and
 * mPlayerStatus/mErrorMsg keep the last status reported through OnPlayerListener. The Handler
 * field is built with the constructing thread's Looper, so the instance must be created on a
 * Looper thread.
 */
package com.jalletia.musicEdit.ext;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.FileUtils;
import com.jalletia.musicEdit.App;
import com.mivetec.jar.uitls.LogSanUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * @description MediaPlayer工具类
 */
public class MediaPlayerUtil {

    /**
     * Created only in the constructor and set to null by releasePlay, so a released instance
     * cannot load or play again.
     */
    private MediaPlayer mediaPlayer;
    public MediaPlayerUtil() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener());
        // On natural end, polling stops first so no position update races the FINISH report.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopSeekRun();
                mPlayerStatus = Status.STATUS_FINISH;
                mErrorMsg = "播放已完成";
                playerStatus(mPlayerStatus,mErrorMsg);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPlayerStatus = Status.STATUS_ERROR;
                mErrorMsg = "播放失败";
                playerStatus(mPlayerStatus,mErrorMsg);
                // Returning false makes MediaPlayer go on to call the completion listener, so an
                // ERROR report is followed by a FINISH report.
                return false;
            }
        });
    }

    private String playPath = "";
    private long totalTime;
    /**
     * Speed steps chosen by index in setSpeed; index 2 is normal speed.
     */
    private float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    private float speed = 1.0f;
    /**
     * Fetched from the App singleton when the instance is built; releasePlay clears it, after
     * which the routing methods return early.
     */
    private AudioManager audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
    private int fade_in_duration = 3000;
    private int fade_out_duration = 3000;
    public OnPlayerListener listener;
    /**
     * Single slot shared by fade-in and fade-out ramps; a new fade-in cancels the old ramp, while
     * a fade-out is not started while one is still running.
     */
    private ValueAnimator fadeInOutAnimtor;
    /**
     * Set only through the three-argument setSeekTo and setSeekToNoPlay overloads.
     */
    private boolean isFadeInCheck;
    private boolean isFadeOutCheck;


    /***********播放开始*****************/
    private Status mPlayerStatus;
    /**
     * Last status message; setPlayMusic(STATUS_ERROR) sends it again.
     */
    private String mErrorMsg;
    //统一状态回调
    private void playerStatus(Status status,String msg) {
        if (listener != null) {
            listener.playerStatus(status,msg);
        }
    }
    //定时器 播放进度
    private Handler mHandler = new Handler();
    /**
     * Null whenever polling is stopped; startSeekRun creates it on demand.
     */
    private MySeekRun mSeekRun;
    /**
     * Position in ms used for the next seek; it is reset to 0 on load and updated by each poll.
     */
    private int positon = 0;
    /**
     * Range bounds in ms from updateRange. Until that call endTime is 0, so pausePlay reports
     * FINISH and, with fade-out on, every poll is past the fade-out start.
     */
    private int startTime;
    private int endTime;

    /**
     * status is the caller's current state, so this acts as a toggle: PLAYING pauses, PAUSE starts,
     * FINISH starts again from the range start, PREPARE loads the file, and ERROR re-reports the
     * last message.
     */
    public void setPlayMusic(Status status) {
        if (status == Status.STATUS_PREPARE) {
            initPlayer();
        } else if (status == Status.STATUS_PLAYING) {
            pausePlay();
        } else if (status == Status.STATUS_PAUSE) {
            startPlay();
        } else if (status == Status.STATUS_FINISH) {
            // After a finish, playback restarts at the range start rather than at position 0.
            positon = startTime;
            startPlay();
        }else if (status == Status.STATUS_ERROR) {
            playerStatus(Status.STATUS_ERROR,mErrorMsg);
        }
    }

    /**
     * Reports an error and returns if the path is empty or the player was released.
     */
    private void initPlayer() {
        if (TextUtils.isEmpty(playPath)) {
            mPlayerStatus = Status.STATUS_ERROR;
            mErrorMsg = "播放文件地址为空";
            playerStatus(Status.STATUS_ERROR,"播放文件地址为空");
            return;
        }
        if (mediaPlayer == null) {
            mPlayerStatus = Status.STATUS_ERROR;
            mErrorMsg = "播放器初始化失败";
            playerStatus(Status.STATUS_ERROR,"播放器初始化失败");
            return;
        }
        try {
            // Loading always starts from position 0, whatever was playing before.
            positon = 0;
            mediaPlayer.reset();
            // Existing files are opened through a descriptor and prepared synchronously; any other
            // path is handed to the player as is and prepared asynchronously, with PREPARED later
            // reported by PreparedListener.
            if (FileUtils.isFileExists(playPath)) {
                File file = FileUtils.getFileByPath(playPath);
                // The player keeps its own descriptor, so the stream is closed once it is set.
                try (FileInputStream fis = new FileInputStream(file)) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
                mediaPlayer.prepare();
            } else {
                mediaPlayer.setDataSource(playPath);
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            LogSanUtils.LogD("初始化播放器出错："+e.getMessage() + "\n" + playPath);
            mPlayerStatus = Status.STATUS_ERROR;
            mErrorMsg = "初始化播放器出错："+e.getMessage();
            playerStatus(Status.STATUS_ERROR,mErrorMsg);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Seeks to positon before starting, so a pending seek or the range start from setPlayMusic
     * takes effect; start() instead resumes where the player stopped.
     */
    public void startPlay() {
        if (mediaPlayer == null) {
            mPlayerStatus = Status.STATUS_ERROR;
            mErrorMsg = "播放器初始化失败";
            playerStatus(Status.STATUS_ERROR,"播放器初始化失败");
            return;
        }
        changePlayerSeek();
        mediaPlayer.start();

        mPlayerStatus = Status.STATUS_PLAYING;
        mErrorMsg = "开始播放";
        playerStatus(Status.STATUS_PLAYING,mErrorMsg);
        startSeekRun();

        // With fade-in on, each start restarts the ramp from silence to full volume over
        // fade_in_duration.
        if (isFadeInCheck) {
            if(fadeInOutAnimtor != null){
                fadeInOutAnimtor.cancel();
            }
            fadeInOutAnimtor = setVolumeGradient(0,1,fade_in_duration);
        }
    }

    /**
     * Same as startPlay but without the seek, so playback resumes at the player's own position.
     */
    public void start() {
        if (mediaPlayer == null) {
            mPlayerStatus = Status.STATUS_ERROR;
            mErrorMsg = "播放器初始化失败";
            playerStatus(Status.STATUS_ERROR,"播放器初始化失败");
            return;
        }
        mediaPlayer.start();
        mPlayerStatus = Status.STATUS_PLAYING;
        mErrorMsg = "开始播放";
        playerStatus(Status.STATUS_PLAYING,mErrorMsg);
        startSeekRun();

        if (isFadeInCheck) {
            if(fadeInOutAnimtor != null){
                fadeInOutAnimtor.cancel();
            }
            fadeInOutAnimtor = setVolumeGradient(0,1,fade_in_duration);
        }
    }

    public void pausePlay() {
        if (isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            // A pause at or past endTime is reported as FINISH, so the caller's next setPlayMusic
            // restarts from startTime.
            if(getCurrentPosition() >= endTime){
                mPlayerStatus = Status.STATUS_FINISH;
                mErrorMsg = "播放已完成";
                playerStatus(Status.STATUS_FINISH,"播放已完成");
            }else {
                mPlayerStatus = Status.STATUS_PAUSE;
                mErrorMsg = "播放已暂停";
                playerStatus(Status.STATUS_PAUSE,"播放已暂停");
            }
            stopSeekRun();
        }
    }

    /**
     * Pauses without a listener callback; only the status field and polling change.
     */
    public void pause() {
        if (isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            mPlayerStatus = Status.STATUS_PAUSE;
            stopSeekRun();
        }
    }

    /**
     * Reloads the current path from scratch; on failure it reports an error and releases the
     * player.
     */
    private void playInitAgain(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playPath);
                mediaPlayer.prepare();
            } catch (Exception e) {
                mPlayerStatus = Status.STATUS_ERROR;
                mErrorMsg = "结束时出错："+e.getMessage();
                playerStatus(Status.STATUS_ERROR,mErrorMsg);
                releasePlay();
            }
        }
    }

    /**
     * Reports PREPARED once the player finishes preparing.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mPlayerStatus = Status.STATUS_PREPARED;
            mErrorMsg = "准备完成";
            playerStatus(mPlayerStatus,mErrorMsg);
        }
    }

    /**
     * Each run reads the position, reports it and reschedules itself every 100 ms until the
     * position reaches the track's full duration, not endTime.
     */
    private class MySeekRun implements Runnable {
        @Override
        public void run() {
            positon = getCurrentPosition();
            if (positon >= getTotalTime()) {
                stopSeekRun();
            } else {
                playerSeekPos(positon);
                mHandler.postDelayed(this, 100);
            }
        }
    }

    private void startSeekRun() {
        if (mSeekRun == null) {
            mSeekRun = new MySeekRun();
        }
        // Posting with no delay gives an immediate first position report.
        mHandler.postDelayed(mSeekRun, 0);
    }

    private void stopSeekRun() {
        if (mSeekRun != null) {
            mHandler.removeCallbacks(mSeekRun);
        }
        // Cleared so the next startSeekRun builds a fresh runnable.
        mSeekRun = null;
    }
    /***********播放结束*****************/

    /**
     * 释放播放
     */
    public void releasePlay() {
        // Order matters: polling is stopped before the player is released so no poll touches it
        // afterwards.
        stopSeekRun();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Handler and audio manager are dropped too, so this instance must not be started again.
        audioManager = null;
        mHandler = null;
    }

    private int getMediaMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置成扬声器
     * @param on true:扬声器(最大音量)  false:外放(扬声器最大音量一半)
     */
    public void setSpeakerStatus(boolean on){
        if(on){
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getMediaMaxVolume(), AudioManager.FLAG_SHOW_UI);
        }else{
            // Integer half of the max volume, e.g. a max of 15 gives 7.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, getMediaMaxVolume()/2, AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * 听筒和免提切换
     *
     * @param isHorn true：听筒
     *               false：免提
     */
    public void changeToSpeaker(boolean isHorn) {
        if (audioManager == null) return;
        // true routes to the earpiece: speakerphone off and communication mode, or in-call mode
        // below Honeycomb; false turns the speakerphone on.
        if (isHorn) {
            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.ADJUST_SAME, 0);
        } else {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_SAME, 0);
        }
    }

    /**
     * 耳机和外放切换
     */
    public void changeToEarphone(boolean isEarPhone) {
        if (audioManager == null) return;

        if (isEarPhone) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    //播放器进度改变
    private void changePlayerSeek() {
        // From Android O, SEEK_CLOSEST lands on the exact ms; older seekTo(int) may land on a
        // nearby sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(positon, MediaPlayer.SEEK_CLOSEST);
        }else{
            mediaPlayer.seekTo(positon);
        }
        // The seek is also passed through playerSeekPos, so fade-out state follows the new
        // position at once.
        playerSeekPos(positon);
    }

    private void changeplayerSpeed() {
        try {
            // Below Android M speed is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(isPlaying()){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                    // Setting a nonzero speed on a stopped player starts it, so it is paused again
                    // to keep it silent.
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e){
            mPlayerStatus = Status.STATUS_ERROR;
            mErrorMsg = "播放倍速出错"+e.toString();
            playerStatus(mPlayerStatus,mErrorMsg);
        }

    }

    //播放拖动到指定位置不播放
    public void setSeekToNoPlay(int seekTime) {
        // Clamped to [0, total]: -200 becomes 0, and 90000 with a 60000 ms track becomes 60000.
        positon = seekTime;
        if(positon <= 0){
            positon = 0;
        }
        if(positon > getTotalTime()){
            positon = getTotalTime();
        }
        changePlayerSeek();
    }

    //播放拖动
    public void setSeekTo(int seekTime) {
        positon = seekTime;
        if(positon <= 0){
            positon = 0;
        }
        if(positon > getTotalTime()){
            positon = getTotalTime();
        }
        // While playing, it seeks in place and restarts any fade-in; otherwise startPlay seeks and
        // starts playback.
        if(isPlaying()){
            changePlayerSeek();
            if (isFadeInCheck) {
                if(fadeInOutAnimtor != null){
                    fadeInOutAnimtor.cancel();
                }
                fadeInOutAnimtor = setVolumeGradient(0,1,fade_in_duration);
            }
        }else {
            startPlay();
        }
    }

    public void setSeekTo(int seekTime,boolean isFadeInCheck,boolean isFadeOutCheck) {
        this.isFadeInCheck = isFadeInCheck;
        this.isFadeOutCheck = isFadeOutCheck;
        setSeekTo(seekTime);
    }

    public void setSeekToNoPlay(int seekTime,boolean isFadeInCheck,boolean isFadeOutCheck) {
        this.isFadeInCheck = isFadeInCheck;
        this.isFadeOutCheck = isFadeOutCheck;
        setSeekToNoPlay(seekTime);
    }

    /**
     * Steps 10 s from positon, clamped: at 5000 ms, a step back gives -5000, then 0. It does
     * nothing when the duration is unknown.
     */
    public void setSeekBar(boolean forward) {
        int duration = getTotalTime();
        if(duration <= 0){
            return;
        }
        if(forward){
            positon += 10000;
        }else {
            positon -= 10000;
        }
        if (positon <= 0) {
            positon = 0;
        }
        if (positon >= duration) {
            positon = duration;
        }
        changePlayerSeek();
    }

    /**
     * pos must be 0 to 6; e.g. 4 selects 1.5x.
     */
    public void setSpeed(int pos) {
        speed = speeds[pos];
        changeplayerSpeed();
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public int getTotalTime() {
        int max = 0;
        if (mediaPlayer != null) {
            // getDuration is negative when no duration is available, so it is clamped to 0.
            max = mediaPlayer.getDuration();
            if(max <= 0){
                max = 0;
            }
        }
        return max;
    }

    /**
     * Reuses the shared player to read another file's duration; the reset drops whatever was
     * loaded, so initPlayer is needed before playing again. It returns 0 for an empty path, a
     * released player or any failure.
     */
    public long getTotalT(String path) {
        long du = 0;
        if (mediaPlayer != null) {
            if (TextUtils.isEmpty(path)) {
                return 0;
            }
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                du = mediaPlayer.getDuration();
                mediaPlayer.pause();
            } catch (Exception e) {
                du = 0;
            }
        }
        return du;
    }

    private ValueAnimator setVolumeGradient(float startFloat, float endFloat,long du){
        // Linear ramp of both channel volumes from startFloat to endFloat over du ms; a 0→1 fade
        // over 3000 ms is at 0.5 after 1500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(startFloat, endFloat);
        animator.setDuration(du);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float volume = (float)animation.getAnimatedValue();
                try {
                    mediaPlayer.setVolume(volume, volume);
                    if(animation.isPaused()){
                        animator.cancel();
                    }
                }catch (Exception e){
                    // If setVolume throws, e.g. once the player is gone, the ramp stops instead of
                    // failing on every frame.
                    animation.cancel();
                }
            }
        });
        animator.start();
        return animator;
    }

    public int getCurrentPosition() {
        // Returns 0 once the player has been released.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Callers pass the last received status to setPlayMusic; STATUS_RELEASE is never reported by
     * this class.
     */
    public enum Status {
        STATUS_PREPARE, STATUS_PREPARED, STATUS_PLAYING, STATUS_PAUSE, STATUS_FINISH, STATUS_RELEASE, STATUS_ERROR
    }

    public void setOnPlayerListener(OnPlayerListener listener){
        this.listener = listener;
    }

    public interface OnPlayerListener{
        void playerStatus(MediaPlayerUtil.Status status,String msg);
        void playerSeekPos(int pos);
    }

    public void setFadeInOutDuration(int fade_in,int fade_out) {
        this.fade_in_duration = fade_in;
        this.fade_out_duration = fade_out;
    }

    /**
     * Times in ms; endTime drives the FINISH check in pausePlay and the fade-out start in
     * playerSeekPos.
     */
    public void updateRange(int startTime,int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private void playerSeekPos(int pos){
        if(listener != null){
            listener.playerSeekPos(pos);
        }
        // Without a fade-in nothing else restores the volume, so a fade-out ramp is dropped and
        // full volume comes back once playback is before the fade-out (or fade-out is off).
        if (!isFadeInCheck && fadeInOutAnimtor != null && (!isFadeOutCheck || pos < endTime-fade_out_duration)) {
            fadeInOutAnimtor.cancel();
            fadeInOutAnimtor = null;
            mediaPlayer.setVolume(1, 1);
        }
        if (!isFadeOutCheck) {
            return;
        }
        // The fade-out starts at endTime minus fade_out_duration: with endTime 60000 and 3000 ms
        // it begins at the first poll at or after 57000.
        if(pos >= endTime-fade_out_duration){
            // A running ramp, such as an unfinished fade-in, is not replaced; the next poll after
            // it ends starts the fade-out.
            if(fadeInOutAnimtor != null && fadeInOutAnimtor.isRunning()){
                return;
            }
            fadeInOutAnimtor = setVolumeGradient(1,0,fade_out_duration);
        }
    }

}
