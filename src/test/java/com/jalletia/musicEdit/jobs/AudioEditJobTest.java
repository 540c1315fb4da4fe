/*
 * Runs whole edit screens under Robolectric on real audio. A 440 Hz tone made by
 * JobTestSupport.tone is passed in as the audio_bean extra, the screen is driven by taps, touches
 * and slider drags, and the output is decoded with the external ffmpeg program to measure
 * duration, level and pitch. awaitComplete waits for CompleteActivity to start, checks the type
 * extra, and checks that the file is non-empty and sits in a .temp folder. Every input is followed
 * by idling the main looper so posted UI work runs before the next step. The last test goes from
 * the main screen through the music library to a saved row in My works.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioEffectsActivity;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.ChangeSpeedActivity;
import com.jalletia.musicEdit.activity.ChangeVoiceActivity;
import com.jalletia.musicEdit.activity.CompleteActivity;
import com.jalletia.musicEdit.activity.FadeInOutActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.VolumeControlActivity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.db.GreenDaoManager;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.jalletia.musicEdit.fragments.MusicLibraryFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.RangeSeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/** Speed and pitch, fade, volume, voice change, audio effects and the full editor. */
@RunWith(RobolectricTestRunner.class)
public class AudioEditJobTest {

    /**
     * Gives each test its own directory for source files, removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        JobTestSupport.agree();
    }

    /**
     * Builds the bean the screens read. For "song.mp3" the title is "song": only the last
     * extension is stripped, while the display name keeps it.
     */
    private static MyAudio bean(File file) {
        MyAudio audio = new MyAudio();
        audio.setData(file.getPath());
        audio.setTitle(file.getName().replaceFirst("\\.[^.]*$", ""));
        audio.setDisplayName(file.getName());
        return audio;
    }

    /** A tap after the app's double-click window. */
    private static void tap(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and still performs the click, so an interrupted sleep
            // does not drop the tap.
            Thread.currentThread().interrupt();
        }
        click(view);
    }

    /**
     * A click with no wait, used for repeated presses on steppers and on popup controls that
     * accept clicks in quick succession.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted at x (px from the view's left) on a horizontal bar. */
    private static void touch(View view, float x) {
        // Aims at the vertical middle so the touch lands on the bar's track.
        touchAt(view, x, view.getHeight() / 2f);
    }

    private static void touchAt(View view, float x, float y) {
        // Both events share one time and one position, so the view sees a tap at x with no
        // movement in between; the last argument is the meta state.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a RangeSeekBar from min to max to value. */
    private static void slide(RangeSeekBar bar, float min, float max, float value) {
        // r is a 10 dp inset at each end, converted to px, and the value is mapped linearly onto
        // the track between the insets. For example, range 0.5 to 10, value 2, a 1000 px bar and
        // density 1 give r = 10 and x = 10 + 1.5 / 9.5 × 980 ≈ 164.7.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        touch(bar, r + (value - min) / (max - min) * (bar.getWidth() - 2 * r));
    }

    /** Drags a SeekBar to progress. */
    private static void slide(SeekBar bar, int progress) {
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Maps progress linearly across the padded width. For example, max 200, 400 px between the
        // paddings and progress 50 give paddingLeft + 100.
        touch(bar, bar.getPaddingLeft() + progress * width / bar.getMax());
    }

    /** Waits for the result screen and checks it and its file. */
    private static File awaitComplete(Activity activity, int type) {
        // peekNextStartedActivity does not consume the start, and the get that follows does. So
        // repeated calls on one screen each see only the next start.
        JobTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        // The type the screen sent is compared with the number each test expects for that screen.
        assertEquals(type, next.getIntExtra("multiple_choose", 0));
        MyAudio out = next.getParcelableExtra("audio_bean");
        assertNotNull(out);
        File file = new File(out.getData());
        assertTrue(file.getPath(), file.length() > 0);
        assertEquals(".temp", file.getParentFile().getName());
        return file;
    }

    /** The file decoded to mono 16-bit samples at 44.1 kHz. */
    private static short[] samples(File file) {
        try {
            // Needs ffmpeg on the PATH. The options write raw little-endian signed 16-bit mono at
            // 44.1 kHz to stdout, and -v error keeps diagnostics down to errors.
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", file.getPath(), "-ac", "1",
                    "-ar", "44100", "-f", "s16le", "-").start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                // Reads stdout to the end before waiting, so the process cannot stall on a full
                // pipe. A non-zero exit code fails the test.
                in.transferTo(out);
            }
            assertEquals(0, p.waitFor());
            byte[] b = out.toByteArray();
            short[] s = new short[b.length / 2];
            for (int i = 0; i < s.length; i++) {
                // Little-endian samples: the low byte is masked to stop sign extension, and the
                // high byte stays signed so the sample keeps its sign. For example, bytes 0x00,
                // 0x80 give -32768.
                s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            }
            return s;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** RMS level (dBFS) between fromMs and toMs. */
    private static double level(short[] s, int fromMs, int toMs) {
        // Milliseconds become sample indices at 441/10 samples per ms, multiplied first to keep
        // integer precision, so 1000 ms is index 44100. The end is clamped to the array length.
        int from = fromMs * 441 / 10;
        int to = Math.min(s.length, toMs * 441 / 10);
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += (double) s[i] * s[i];
        }
        // Mean square over the 32768² full scale, then 10·log10, gives dBFS. Halving the amplitude
        // lowers this by about 6 dB. An empty or silent window gives negative infinity, and the
        // max(1, …) only keeps the division defined.
        return 10 * Math.log10(sum / Math.max(1, to - from) / (32768.0 * 32768.0));
    }

    /** The tone's frequency (Hz) between fromMs and toMs, from its zero crossings. */
    private static double frequency(short[] s, int fromMs, int toMs) {
        int from = fromMs * 441 / 10;
        int to = Math.min(s.length, toMs * 441 / 10);
        int crossings = 0;
        for (int i = from + 1; i < to; i++) {
            // Counts each sign change between neighbouring samples.
            if ((s[i - 1] < 0) != (s[i] < 0)) {
                crossings++;
            }
        }
        // A tone crosses zero twice per cycle, so crossings / 2 / seconds is its frequency. For
        // example, 880 crossings in a 1 s window give 440 Hz.
        return crossings / 2.0 / ((to - from) / 44100.0);
    }

    private static <T extends Activity> T screen(Class<T> type, File source) {
        Intent intent = new Intent().putExtra("audio_bean", bean(source));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TextView duration = activity.findViewById(R.id.tv_duration);
        // A filled-in duration label is taken as the sign that the screen has loaded the source.
        JobTestSupport.await(() -> duration.getText().length() > 0, 20000);
        return activity;
    }

    private static File tone(File dir, String name) {
        // A 3 s tone at 440 Hz, which is what the duration and pitch checks below measure against.
        return JobTestSupport.tone(new File(dir, name), 3, 440);
    }

    /** The popup a button opened. */
    private static Dialog popup(Activity activity, int button) {
        tap(activity.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Picks the row of a popup's or screen's list. */
    private static void pick(RecyclerView list, int position) {
        // Idles first so the list has laid out its rows; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedAndPitchChangeTheOutput() {
        File source = tone(tmp.getRoot(), "song.mp3");
        ChangeSpeedActivity screen = screen(ChangeSpeedActivity.class, source);

        slide((RangeSeekBar) screen.findViewById(R.id.sb_speed), 0.5f, 10f, 2f);
        // The pitch steps by 0.01 and its add button stops at 2.
        for (int i = 0; i < 110; i++) {
            click(screen.findViewById(R.id.iv_pitch_add));
        }

        // A new user is first asked for a comment; the next tap saves.
        tap(screen.findViewById(R.id.tv_right));
        Dialog comment = ShadowDialog.getLatestDialog();
        assertNotNull(comment);
        click(comment.findViewById(R.id.iv_close));
        tap(screen.findViewById(R.id.tv_right));

        // Speed 2 turns the 3 s source into 1500 ms, and the pitch, capped at 2, doubles 440 Hz to
        // 880 Hz independently of the speed.
        File out = awaitComplete(screen, 12);
        assertEquals(1500, JobTestSupport.durationMs(out.getPath()), 80);
        assertEquals(2 * 440, frequency(samples(out), 200, 1200), 12);
    }

    @Test
    public void addButtonsKeepADraggedSpeedAndPitchAboveTwo() {
        File source = tone(tmp.getRoot(), "song.mp3");
        ChangeSpeedActivity screen = screen(ChangeSpeedActivity.class, source);
        slide((RangeSeekBar) screen.findViewById(R.id.sb_speed), 0.5f, 10f, 3f);
        slide((RangeSeekBar) screen.findViewById(R.id.sb_pitch), 0.1f, 5f, 3f);
        // Past the add buttons' limit of 2 a tap keeps the dragged value; the speed step down
        // then applies 2.99 with pitch 3.
        click(screen.findViewById(R.id.iv_speed_add));
        click(screen.findViewById(R.id.iv_pitch_add));
        click(screen.findViewById(R.id.iv_speed_reduce));

        tap(screen.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        tap(screen.findViewById(R.id.tv_right));

        File out = awaitComplete(screen, 12);
        // Speed 2.99 gives 3000 / 2.99 ≈ 1003 ms, and pitch 3 gives 1320 Hz, hence the wider
        // tolerance.
        assertEquals(1003, JobTestSupport.durationMs(out.getPath()), 80);
        assertEquals(3 * 440, frequency(samples(out), 100, 900), 30);
    }

    @Test
    public void fadeInAndOutShapeTheOutputsEnds() {
        File source = tone(tmp.getRoot(), "song.mp3");
        FadeInOutActivity screen = screen(FadeInOutActivity.class, source);
        // Each fade stays within 0 to 10 s: 1 s in and 1 s out after pressing past both ends.
        click(screen.findViewById(R.id.fadeInMinusImg));
        click(screen.findViewById(R.id.fadeInAddImg));
        // Eleven presses reach the 10 s cap from any starting value of -1 or more, and the nine
        // presses back then leave 1 s.
        for (int i = 0; i < 11; i++) {
            click(screen.findViewById(R.id.fadeOutAddImg));
        }
        for (int i = 0; i < 9; i++) {
            click(screen.findViewById(R.id.fadeOutMinusImg));
        }
        assertEquals("1秒", ((TextView) screen.findViewById(R.id.fadeInTv)).getText().toString());
        assertEquals("1秒", ((TextView) screen.findViewById(R.id.fadeOutTv)).getText().toString());
        tap(screen.findViewById(R.id.btn_next));

        File out = awaitComplete(screen, 13);
        assertEquals(3000, JobTestSupport.durationMs(out.getPath()), 80);
        short[] s = samples(out);
        double full = level(samples(source), 1000, 2000);
        // Between the end of the 1 s fade-in and the start of the 1 s fade-out, the level matches
        // the source within 1 dB. The first and last 150 ms are at least 15 dB quieter.
        assertEquals(full, level(s, 1150, 1900), 1);
        assertTrue(level(s, 0, 150) < full - 15);
        assertTrue(level(s, 2850, 3000) < full - 15);
    }

    @Test
    public void volumeFollowsTheSlider() {
        File source = tone(tmp.getRoot(), "song.mp3");
        VolumeControlActivity screen = screen(VolumeControlActivity.class, source);
        double original = level(samples(source), 500, 2500);
        SeekBar volume = screen.findViewById(R.id.sb_volume);

        slide(volume, 50);
        // Progress 50 shows 0.5; a gain of 0.5 is 20·log10(0.5) ≈ -6 dB, which is what the level
        // check expects.
        assertEquals("0.5倍", ((TextView) screen.findViewById(R.id.tv_volume)).getText().toString());
        tap(screen.findViewById(R.id.btn_next));
        File half = awaitComplete(screen, 17);
        assertEquals(original - 6, level(samples(half), 500, 2500), 1);

        // The same screen is used again; awaitComplete consumed the first start, so the next wait
        // sees only the new one. Progress 200 gives twice the level, about +6 dB.
        slide(volume, 200);
        tap(screen.findViewById(R.id.btn_next));
        File twice = awaitComplete(screen, 17);
        assertEquals(original + 6, level(samples(twice), 500, 2500), 1);
    }

    @Test
    public void eachVoicePresetGivesItsOwnVoice() {
        File source = tone(tmp.getRoot(), "song.mp3");
        ChangeVoiceActivity screen = screen(ChangeVoiceActivity.class, source);
        RecyclerView presets = screen.findViewById(R.id.rv_change);
        assertEquals(11, presets.getAdapter().getItemCount());

        pick(presets, 1); // 萝莉
        tap(screen.findViewById(R.id.btn_next));
        File cute = awaitComplete(screen, 6);
        pick(presets, 6); // 怪物
        tap(screen.findViewById(R.id.btn_next));
        File monster = awaitComplete(screen, 6);

        // The preset leaves the length at 3 s and changes only the pitch: row 1 multiplies it by
        // 1.5 and row 6 by 0.6.
        assertEquals(3000, JobTestSupport.durationMs(cute.getPath()), 80);
        assertEquals(440 * 1.5, frequency(samples(cute), 500, 2500), 10);
        assertEquals(440 * 0.6, frequency(samples(monster), 500, 2500), 10);
    }

    @Test
    public void voiceChangeTileIsHiddenOnTheNamedChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the metaData of the installed package info, so each MainActivity built
        // afterwards reads the new APP_CHANNEL. The first screen is built before any value is put,
        // and on it the tile is visible.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        MainActivity official = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, official.findViewById(R.id.changeAudioBg).getVisibility());
        for (String channel : new String[]{"huawei", "honor", "oppo", "yyb"}) {
            meta.putString("APP_CHANNEL", channel);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(channel, View.GONE, main.findViewById(R.id.changeAudioBg).getVisibility());
        }
    }

    @Test
    public void audioEffectsAreAppliedOnTheLane() {
        File source = tone(tmp.getRoot(), "song.mp3");
        AudioEffectsActivity screen = screen(AudioEffectsActivity.class, source);

        Dialog speed = popup(screen, R.id.btn_speed);
        slide((RangeSeekBar) speed.findViewById(R.id.sb_speed), 0.5f, 10f, 2f);
        click(speed.findViewById(R.id.tv_confirm));

        Dialog voice = popup(screen, R.id.btn_change);
        pick(voice.findViewById(R.id.rv_data), 1); // 萝莉
        click(voice.findViewById(R.id.tv_confirm));

        // Moving a band turns the equaliser to its custom preset.
        Dialog balance = popup(screen, R.id.btn_balance);
        for (int band : new int[]{R.id.sb_5, R.id.sb_6}) {
            RangeSeekBar bar = balance.findViewById(band);
            // Touches each band bar at its horizontal middle, 10 dp from its top. For band 5 the
            // label then reads 10.
            touchAt(bar, bar.getWidth() / 2f, 10 * bar.getResources().getDisplayMetrics().density);
        }
        assertEquals("10", ((TextView) balance.findViewById(R.id.tv_value_5)).getText().toString());
        click(balance.findViewById(R.id.tv_confirm));

        // The remaining three popups each take their first row and are confirmed.
        for (int button : new int[]{R.id.btn_style, R.id.btn_environment, R.id.btn_sound_ground}) {
            Dialog dialog = popup(screen, button);
            pick(dialog.findViewById(R.id.rv_data), 1);
            click(dialog.findViewById(R.id.tv_confirm));
        }
        tap(screen.findViewById(R.id.btn_next));

        File out = awaitComplete(screen, 22);
        short[] s = samples(out);
        // The speed of 2 sets the length to 1.5 s, and voice row 1 sets the pitch to 1.5 × 440 Hz.
        // The equaliser, style, environment and sound-field choices leave both measures unchanged.
        assertEquals(1500, JobTestSupport.durationMs(out.getPath()), 80);
        assertEquals(440 * 1.5, frequency(s, 200, 1200), 12);
    }

    @Test
    public void fullEditorExportIsSavedToMyWorks() throws Exception {
        Field instance = GreenDaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Resets the database singleton, as MyAudioDbToolTest does, so this test's application
        // gets its own database.
        instance.set(null, null);
        JobTestSupport.MediaStoreFixture media = JobTestSupport.mediaStore();
        Application app = RuntimeEnvironment.getApplication();
        // Grants the storage and media permissions up front so the library can read the external
        // music folder without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        File source = tone(new File(Environment.getExternalStorageDirectory(), "Music"), "song.wav");
        // The WAV tone is written under the external Music folder and registered in the fixture's
        // media store, which is where the library finds it.
        JobTestSupport.addToMediaStore(media, source, false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.startBg));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioShowActivity.class.getName(), next.getComponent().getClassName());
        // The main screen's start button opens the picker with type 200.
        assertEquals(200, next.getIntExtra("multiple_choose", 0));
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class, next).setup().get();
        RecyclerView list = null;
        // Finds the list of the hosted MusicLibraryFragment; if there is none, list stays null and
        // the next steps throw.
        for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicLibraryFragment) {
                list = f.getView().findViewById(R.id.rv_music);
            }
        }
        RecyclerView rows = list;
        // Waits until the library has loaded exactly the one registered track before touching its
        // row.
        JobTestSupport.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row's select area starts the export, and the test does nothing further until
        // it ends.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectLayout));

        // Waits first for the saved row in the database, then for the screen starts that follow
        // the save.
        JobTestSupport.await(() -> !MyAudioDbTool.queryAll().isEmpty(), 30000);
        JobTestSupport.await(() -> shadowOf(pick).peekNextStartedActivity() != null, 10000);
        // My works opens over the main screen (the latest start comes first).
        assertEquals(MineAudioActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        MyAudio row = MyAudioDbTool.queryAll().get(0);
        File saved = new File(row.getData());
        // The saved copy lives under an AudioClip/myAudio folder, keeps the 3 s length, and its
        // display name equals its file name.
        assertTrue(saved.getPath(), saved.getPath().contains("AudioClip/myAudio/"));
        assertEquals(3000, JobTestSupport.durationMs(saved.getPath()), 80);
        assertEquals(saved.getName(), row.getDisplayName());
    }
}
