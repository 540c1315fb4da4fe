/*
 * Exercises the recording screen end to end on Robolectric, with the microphone replaced by a
 * shadow source that makes a sine tone only while the test tops up a shared sample budget. speak
 * sets that budget and waits for the recorder to drain it, so each recorded length is known
 * exactly. tap waits before each click and then runs the main looper, so posted UI work has
 * finished before the assertions. Each test opens the recorder from the main screen's tile, using
 * the intent the main screen really started, and then checks the timer, labels, dialogs, started
 * intents and the database row written on save.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.ShadowProbedRetriever;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.CompleteActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.RecorderActivity;
import com.jalletia.musicEdit.activity.SearchAppMusicActivity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.jalletia.musicEdit.server.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Job 12: recording from the microphone, with optional background music, saved as a work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowProbedRetriever.class)
public class RecordJobTest {

    /**
     * Sample rate shared by the tone generator and by speak's seconds-to-samples conversion, so 2
     * seconds is 88200 samples.
     */
    private static final int RATE = 44100;
    /** Samples the microphone may still hand out (a 440 Hz tone); it gives nothing more until topped up. */
    private final AtomicLong available = new AtomicLong();
    /**
     * Keeps counting across read calls and across speak calls, so the tone stays continuous where
     * one buffer ends and the next begins.
     */
    private long sampleIndex;

    @Before
    public void setUp() throws Exception {
        // Consent, the granted permissions and the microphone source must all be in place before
        // any activity is built, or the recorder could not read samples.
        JobTestSupport.agree();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Each 16-bit sample fills two bytes, so a 4096-byte request asks for 2048
                // samples; with only 1000 left, 1000 are written and 2000 bytes are returned.
                int samples = (int) Math.min(size / 2, available.get());
                // With the budget spent, the read sleeps briefly and returns no data, so a reading
                // loop does not spin and the recording does not grow until the test tops up the
                // budget again.
                if (samples == 0) {
                    sleep(2);
                    return 0;
                }
                for (int i = 0; i < samples; i++) {
                    // An amplitude of 8000 stays well inside the short range, so the cast never
                    // wraps.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * sampleIndex++ / RATE));
                    // Low byte first, then the high byte: 16-bit little-endian PCM.
                    data[offset + 2 * i] = (byte) s;
                    data[offset + 2 * i + 1] = (byte) (s >> 8);
                }
                // The budget drops only after the bytes are written, so when speak sees zero,
                // every sample has already been handed to the recorder.
                available.addAndGet(-samples);
                return samples * 2;
            }
        });
    }

    @After
    public void tearDown() {
        // Clearing the source stops later tests from reading through this instance's budget.
        ShadowAudioRecord.clearSource();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared when it threw.
            Thread.currentThread().interrupt();
        }
    }

    /** The microphone hears this many seconds, and the screen has shown them. */
    private void speak(RecorderActivity screen, double seconds) {
        // Sets the budget rather than adding to it, so any samples left over from earlier are
        // replaced.
        available.set(Math.round(seconds * RATE));
        // Returns once the recorder has read every sample, and fails after 10 seconds.
        JobTestSupport.await(() -> available.get() == 0, 10_000);
    }

    /** Taps a view as a user would, past the app's double-tap guard. */
    private static void tap(RecorderActivity screen, int id) {
        // The wait comes before the click, so two taps in a row are always at least 310 ms apart.
        sleep(310);
        View view = screen.findViewById(id);
        // Fails the test if the control is hidden, instead of silently clicking a view that a user
        // could not reach.
        assertTrue(view.isShown());
        view.performClick();
        // Runs the work the click posted, so callers can check toasts, labels and started intents
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecorderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecorderActivity openFromMainTile() {
        return openControllerFromMainTile().get();
    }

    private static ActivityController<RecorderActivity> openControllerFromMainTile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.recorderBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent the main screen actually started, so the recorder is built with the
        // same extras the app passes.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RecorderActivity.class, next).setup();
    }

    /** From the main tile: record, pause, resume, pause, preview, save under the default name. */
    @Test
    public void recordsPausesResumesAndSavesAWork() {
        RecorderActivity screen = openFromMainTile();
        assertEquals("00:00:00", text(screen, R.id.tv_time));

        tap(screen, R.id.iv_recorder);
        assertEquals("正在录音中，请勿退出", ShadowToast.getTextOfLatestToast());
        assertEquals("正在录音", text(screen, R.id.tv_recorder));
        speak(screen, 2);
        tap(screen, R.id.iv_recorder);
        assertEquals("继续录音", text(screen, R.id.tv_recorder));
        // Two seconds of samples show as 00:00:02, which proves that time was counted only while
        // samples arrived.
        assertEquals("00:00:02", text(screen, R.id.tv_time));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_reset).getVisibility());

        tap(screen, R.id.iv_recorder);
        assertEquals("正在录音", text(screen, R.id.tv_recorder));
        speak(screen, 1);
        tap(screen, R.id.iv_recorder);
        // The timer accumulates across the pause: 2 s plus 1 s gives 00:00:03.
        assertEquals("00:00:03", text(screen, R.id.tv_time));

        // 试听 opens the result screen on the paused tape.
        tap(screen, R.id.ll_play);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(14, preview.getIntExtra("multiple_choose", 0));
        MyAudio tape = preview.getParcelableExtra("audio_bean");
        // The preview tape holds both takes, so it lasts about 3000 ms, within 50 ms.
        assertEquals(3000, JobTestSupport.durationMs(tape.getData()), 50);

        tap(screen, R.id.tv_right);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        String name = dialog.getInputEditText().getText().toString();
        // The suggested name is eight digits, then three two-digit groups, then the fixed suffix,
        // all joined by underscores.
        assertTrue(name, name.matches("\\d{8}_\\d{2}_\\d{2}_\\d{2}_录音"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Saving finishes off the main thread, so the test polls for the screen to finish, for up
        // to 20 seconds.
        JobTestSupport.await(screen::isFinishing, 20_000);

        Intent works = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineAudioActivity.class.getName(), works.getComponent().getClassName());
        List<MyAudio> rows = MyAudioDbTool.queryAll();
        assertEquals(1, rows.size());
        MyAudio saved = rows.get(0);
        assertEquals(name, saved.getTitle());
        // The work is stored under AudioClip/myAudio, named after the dialog's text with an .mp3
        // extension.
        assertTrue(saved.getData().endsWith("/AudioClip/myAudio/" + name + ".mp3"));
        assertEquals(3000, JobTestSupport.durationMs(saved.getData()), 100);
        // The duration column holds milliseconds as text.
        assertEquals(3000, Long.parseLong(saved.getDuration()), 100);
        // Once the work is saved, the temporary tape file is gone.
        assertFalse(new File(tape.getData()).exists());
    }

    /**
     * Background music from Pick(100): it starts and pauses with the recording at the chosen
     * volume, starts over at its end when looping is on, and the work is saved under a typed name.
     */
    @Test
    public void backgroundMusicFollowsTheRecordingAndATypedNameIsKept() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every media player the app creates, so the test can pick the newest one, which
        // plays the music.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every media source reports a 2000 ms length, which fixes when the music reaches its end
        // while the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        File song = JobTestSupport.tone(new File(RuntimeEnvironment.getApplication().getCacheDir(), "伴奏.mp3"), 2, 330);
        JobTestSupport.addToMediaStore(JobTestSupport.mediaStore(), song, false);
        ActivityController<RecorderActivity> controller = openControllerFromMainTile();
        RecorderActivity screen = controller.get();

        tap(screen, R.id.ll_bg_music);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioShowActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(100, pick.getIntExtra("multiple_choose", 0));
        AudioShowActivity picker = Robolectric.buildActivity(AudioShowActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_music);
        // The list fills asynchronously; the test waits until the first bound row has its select
        // button.
        JobTestSupport.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.selectLayout) != null, 10_000);
        list.getChildAt(0).findViewById(R.id.selectLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bgmLayout).getVisibility());
        assertEquals("伴奏.mp3", text(screen, R.id.tv_bgm_name));

        ((SeekBar) screen.findViewById(R.id.sb_vol)).setProgress(40);
        assertEquals("40%", text(screen, R.id.tv_vol));
        ((CompoundButton) screen.findViewById(R.id.sw)).setChecked(true);
        tap(screen, R.id.iv_recorder);
        ShadowMediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isReallyPlaying());
        // Checks the volume on the player itself, not only on the label.
        assertEquals(0.4f, music.getLeftVolume(), 0.001f);
        speak(screen, 1);
        // The music ends and starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(music.isReallyPlaying());
        tap(screen, R.id.iv_recorder);
        // Pausing the recording also pauses the music.
        assertFalse(music.isReallyPlaying());

        tap(screen, R.id.tv_right);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("晨读");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        JobTestSupport.await(screen::isFinishing, 20_000);
        MyAudio saved = MyAudioDbTool.queryAll().get(0);
        assertEquals("晨读", saved.getTitle());
        // Only 1 second was spoken, so the saved work is about 1000 ms long; the music's playing
        // time does not add to it.
        assertEquals(1000, JobTestSupport.durationMs(saved.getData()), 100);
        // Closing the screen lets the music go.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, music.getState());
    }

    /** Background music from another app's folder (下载库 → QQ音乐): the pick closes both screens. */
    @Test
    public void backgroundMusicFromAnAppsFolderClosesTheSearchAndPickScreens() {
        // The tone is written to a path on external storage that the search screen can list. The
        // last test line deletes it again.
        File song = JobTestSupport.tone(new File(Environment.getExternalStorageDirectory(), "qqmusic/song/QQ伴奏.mp3"), 1, 330);
        RecorderActivity screen = openFromMainTile();
        tap(screen, R.id.ll_bg_music);
        AudioShowActivity picker = Robolectric.buildActivity(AudioShowActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ((ViewPager) picker.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.appMusic1).performClick();
        SearchAppMusicActivity search = Robolectric.buildActivity(SearchAppMusicActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        RecyclerView list = search.findViewById(R.id.recylerView);
        // The search screen scans storage asynchronously, so the test waits for a bound row with
        // its action button.
        JobTestSupport.await(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.ivDo) != null, 20_000);
        list.getChildAt(0).findViewById(R.id.ivDo).performClick();
        JobTestSupport.await(search::isFinishing, 20_000);
        // One pick from the search screen finishes both the search screen and the picker, and the
        // name reaches the recorder.
        assertTrue(picker.isFinishing());
        assertEquals("QQ伴奏.mp3", text(screen, R.id.tv_bgm_name));
        // Deleting the file keeps it out of other tests, and the assertion proves the file was
        // still there.
        assertTrue(song.delete());
    }

    /** At the maximum length the recording pauses with a notice and can be saved; reset starts over. */
    @Test
    public void maximumLengthPausesTheRecordingAndResetStartsOver() {
        RecorderActivity screen = openFromMainTile();
        tap(screen, R.id.iv_recorder);
        // One second more than the limit is queued, so the recorder reaches the limit before the
        // microphone runs dry.
        available.set((long) (RecordService.MAX_SECONDS + 1) * RATE);
        // A full hour of samples takes a long time to drain, hence the 120-second wait.
        JobTestSupport.await(() -> text(screen, R.id.tv_recorder).equals("继续录音"), 120_000);
        // The timer stops at exactly one hour, so the extra second was not recorded.
        assertEquals("01:00:00", text(screen, R.id.tv_time));
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("已达到最大录制时长。", notice.getContentView().getText().toString());
        // The right-hand title button, which opens the save dialog, is in its selected state once
        // the limit is reached.
        assertTrue(screen.findViewById(R.id.tv_right).isSelected());

        tap(screen, R.id.ll_reset);
        assertEquals("00:00:00", text(screen, R.id.tv_time));
        assertEquals("点击录音", text(screen, R.id.tv_recorder));
        // After a reset the reset row is hidden again, as it was before the first recording.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_reset).getVisibility());
    }
}
