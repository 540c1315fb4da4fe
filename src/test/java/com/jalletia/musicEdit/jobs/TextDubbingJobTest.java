/*
 * Tests the text dubbing screen. Each test opens it, waits for the default speaker label, types
 * text and saves, then checks the new MyAudioDbTool row and the WAV file through ffmpeg. Helpers
 * wait out the 300 ms tap guard and the 300 ms delay before speaking. Other tests cover speaker
 * choice, speed, the preview button states, the daily quota and empty text.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.ShadowProbedRetriever;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.TextDubbingActivity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.db.MyAudioDbTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import io.microshow.rxffmpeg.FFmpegProcess;

/** Job 19: text to speech, previewed and saved as a WAV work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProbedRetriever.class)
public class TextDubbingJobTest {

    /**
     * The char count of this sentence is what the counter must show, and the sentence is doubled
     * to compare speech lengths.
     */
    private static final String TEXT = "今天天气很好，我们一起去公园散步吧。";

    @Before
    public void setUp() throws Exception {
        JobTestSupport.agree();
    }

    private static void tap(View view) {
        try {
            // 310 ms of real time passes the 300 ms double-tap guard.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
        // Fails on a hidden view, since a user could not tap it.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(TextDubbingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static TextDubbingActivity open(Intent intent, String text) {
        TextDubbingActivity screen = Robolectric.buildActivity(TextDubbingActivity.class, intent).setup().get();
        // Waits up to 10 s for the default speaker label before typing.
        JobTestSupport.await(() -> text(screen, R.id.tv_speaker).equals("普通话男声"), 10_000);
        ((EditText) screen.findViewById(R.id.et_text)).setText(text);
        return screen;
    }

    /** Saves and returns the new work. */
    private static MyAudio save(TextDubbingActivity screen) {
        // Row count before saving, so exactly one new row can be asserted.
        int before = MyAudioDbTool.queryAll().size();
        tap(screen.findViewById(R.id.tv_save));
        // The screen lets the stopped task end for 300 ms before it speaks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The screen finishes once the work is saved; speaking and writing get up to 30 s.
        JobTestSupport.await(screen::isFinishing, 30_000);
        List<MyAudio> rows = MyAudioDbTool.queryAll();
        assertEquals(before + 1, rows.size());
        // Takes the first row as the new work, so this relies on queryAll listing the newest
        // first.
        return rows.get(0);
    }

    /** From the main tile: type, choose a speaker, save; a mono 16 kHz WAV work as long as its row says. */
    @Test
    public void speaksTheTextIntoASavedWav() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.textDubbingBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TextDubbingActivity.class.getName(), next.getComponent().getClassName());
        TextDubbingActivity screen = open(next, TEXT);
        // The counter shows TEXT.length() chars.
        assertEquals(String.valueOf(TEXT.length()), text(screen, R.id.tv_count));

        tap(screen.findViewById(R.id.layout_speaker));
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView speakers = popup.findViewById(R.id.rv_speaker);
        // Three speakers are listed; row 1 is chosen and confirmed below.
        assertEquals(3, speakers.getAdapter().getItemCount());
        // The popup is wide enough for a finger on a row and on 确定.
        assertTrue(speakers.getChildAt(1).getWidth() > 0 && popup.findViewById(R.id.btn_confirm).getWidth() > 0);
        speakers.getChildAt(1).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("普通话女声", text(screen, R.id.tv_speaker));

        MyAudio saved = save(screen);
        assertEquals(MineAudioActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Saved in the myAudio folder under a 13-digit number and a fixed suffix, with a .wav
        // extension.
        assertTrue(saved.getData(), saved.getData().matches(".*/AudioClip/myAudio/\\d{13}_配音\\.wav"));
        // csv=p=0 prints codec, rate and channels bare: 16-bit PCM, 16000 Hz, mono.
        assertEquals("pcm_s16le,16000,1", FFmpegProcess.probe("-select_streams", "a:0",
                "-show_entries", "stream=codec_name,sample_rate,channels", "-of", "csv=p=0", saved.getData()).trim());
        long ms = JobTestSupport.durationMs(saved.getData());
        assertTrue(String.valueOf(ms), ms > 1500);
        // The duration stored in the row must match the file within 50 ms.
        assertEquals(ms, Long.parseLong(saved.getDuration()), 50);
    }

    /** A longer text speaks longer; the speed bar at 2X speaks the same text in about half the time. */
    @Test
    public void textLengthAndSpeedSetTheSpeechLength() {
        long once = JobTestSupport.durationMs(save(open(new Intent(), TEXT)).getData());
        long twice = JobTestSupport.durationMs(save(open(new Intent(), TEXT + TEXT)).getData());
        // Twice the text must give more than 1.7 times the length.
        assertTrue(once + " " + twice, twice > once * 1.7);

        TextDubbingActivity fast = open(new Intent(), TEXT);
        View bar = fast.findViewById(R.id.sb_speed);
        long t = SystemClock.uptimeMillis();
        // A press and release at the bar's right edge set the top speed, 2.0X.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth(), 5, 0));
        assertEquals("2.0X", text(fast, R.id.tv_speed));
        long quick = JobTestSupport.durationMs(save(fast).getData());
        // At 2X the same text must take under 70 % of the normal length.
        assertTrue(once + " " + quick, quick < once * 0.7);
    }

    /** 试听 shows synthesis, then playback, and a tap stops it; with the day's makes used up, save opens VIP. */
    @Test
    public void previewStopsOnTapAndUsedUpQuotaOpensVip() {
        TextDubbingActivity screen = open(new Intent(), TEXT);
        TextView listen = screen.findViewById(R.id.btn_listen);
        tap(listen);
        // The engine's own thread reports the synthesis start.
        JobTestSupport.await(() -> !listen.getText().toString().equals("试听"), 10_000);
        assertEquals("合成中", listen.getText().toString());
        // Once playback starts, the button shows the stop label; a tap stops it and restores the
        // listen label.
        JobTestSupport.await(() -> listen.getText().toString().equals("停止播放"), 10_000);
        tap(listen);
        assertEquals("试听", listen.getText().toString());

        // Today's date, formatted yyyy-MM-dd, with a make count of 3 marks the day's free makes as
        // used. Save then shows a toast, starts an intent whose action ends in .recharge and
        // writes no row.
        SPUtils.getInstance().put("make_time", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
        SPUtils.getInstance().put("make_count", 3);
        tap(screen.findViewById(R.id.tv_save));
        assertEquals("今日免费次数已用完", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen).getNextStartedActivity().getAction().endsWith(".recharge"));
        assertEquals(0, MyAudioDbTool.queryAll().size());
    }

    /** Saving with no text fails to speak: the loading closes, the user is told and nothing is saved. */
    @Test
    public void failedSpeechOnSaveSaysSo() {
        // Empty text, which makes speaking fail.
        TextDubbingActivity screen = open(new Intent(), "");
        tap(screen.findViewById(R.id.tv_save));
        // Covers the 300 ms delay before speaking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        JobTestSupport.await(() -> "配音失败！".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // The loading dialog must be closed and the screen must stay open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals(0, MyAudioDbTool.queryAll().size());
    }
}
