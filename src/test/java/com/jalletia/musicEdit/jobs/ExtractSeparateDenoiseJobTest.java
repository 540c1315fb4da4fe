/*
 * Runs the extract, separate and denoise flows end to end under Robolectric, along with the daily
 * free count they share. Most tests tap a MainActivity tile and check which screen it opens and
 * its "multiple_choose" extra. They then build that screen from the same intent, choose a media
 * row, wait for the next started screen, and check its extras, the written file's duration and the
 * free count. Each test gets a new media store fixture and both media read permissions, and the
 * shadow player reports every file as 2000 ms long. Every tap waits out the double-click guard and
 * then idles the main looper, so posted work has run before the assertions.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioSeparationActivity;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.CompleteActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.VideoListActivity;
import com.jalletia.musicEdit.activity.VipCentreActivity;
import com.jalletia.musicEdit.bean.AudioSeparation;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.jalletia.musicEdit.ext.AppUtil;
import com.jalletia.musicEdit.ext.UIExtKt;
import com.jalletia.musicEdit.fragments.MusicLibraryFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.microshow.rxffmpeg.FFmpegProcess;
import kotlin.Unit;

/** Jobs 8, 9 and 13: audio from a video, accompaniment and vocals, denoise; and the daily quota they share. */
@RunWith(RobolectricTestRunner.class)
public class ExtractSeparateDenoiseJobTest {

    /**
     * The tests read and change this one shared quota object directly. They expect a free count of
     * 3 before any make, 2 after one successful make, and no makes left after three.
     */
    private static final AppUtil QUOTA = AppUtil.INSTANCE;

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so generated tones and videos
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The rows that addToMediaStore and insert put in here are what the library and video list
     * screens show as choices.
     */
    private JobTestSupport.MediaStoreFixture media;

    @Before
    public void newUser() {
        JobTestSupport.agree();
        media = JobTestSupport.mediaStore();
        // Both read permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        // The device's player knows every file as 2 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    private static void idle() {
        // Runs every task queued on the main looper, so click handlers, posted UI updates and
        // dialog dismissals finish before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a MainActivity tile and gives the intent of the screen it opens. */
    private static Intent tapTile(int tile) throws InterruptedException {
        // setup() takes a new MainActivity through create, start and resume on each call.
        // getNextStartedActivity then consumes the intent the click started, and returns null if
        // the tile started nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tile));
        return shadowOf(main).getNextStartedActivity();
    }

    private static void click(View view) throws InterruptedException {
        // The sleep uses real time, so back-to-back calls to click are each accepted instead of
        // being dropped as a double tap.
        Thread.sleep(320); // past the double-click guard
        view.performClick();
        idle();
    }

    /** The pick screen a tile opens, with its media library's rows loaded. */
    private static AudioShowActivity pick(int tile, int type) throws InterruptedException {
        // Checks that the tile opens the pick screen with the expected type, then builds that
        // screen from the same intent so it receives the same extra.
        Intent intent = tapTile(tile);
        assertEquals(AudioShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("multiple_choose", -1));
        return Robolectric.buildActivity(AudioShowActivity.class, intent).setup().get();
    }

    /** Taps the action of the media library row with the given title. */
    private static void chooseRow(AudioShowActivity pick, String title) throws InterruptedException {
        // The pick screen must host a MusicLibraryFragment; if several are found, the last one is
        // used.
        Fragment library = null;
        for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicLibraryFragment) {
                library = f;
            }
        }
        RecyclerView rows = library.requireView().findViewById(R.id.rv_music);
        View[] row = new View[1];
        // Polls for up to 5000 ms, until the list has bound a row titled with the given name
        // followed by a dot. For example, "song7" matches "song7.mp3" but not "song70.mp3". When
        // several rows match, the last one wins.
        JobTestSupport.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.audioTitle);
                if (name != null && name.getText().toString().startsWith(title + ".")) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        }, 5000);
        // Only the row's action button starts the job; a tap elsewhere on the row is not used
        // here.
        click(row[0].findViewById(R.id.ivDo));
    }

    private static Intent awaitNext(Activity activity) {
        // peek waits without consuming the intent, and the later get consumes it. The 20000 ms
        // limit leaves time for the processing to finish before the next screen starts.
        JobTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * An explicit intent gives its class name directly. An implicit one is resolved through the
     * package manager to the activity that would handle it.
     */
    private static String screen(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * Writes a 2-second tone into the temporary folder and lists it as an audio row, not a video
     * row, so the library screens can pick it.
     */
    private File tone(String name) throws Exception {
        File file = JobTestSupport.tone(new File(tmp.getRoot(), name), 2, 440);
        JobTestSupport.addToMediaStore(media, file, false);
        return file;
    }

    private static MyAudio savedWork(String title) {
        // Scans every saved work and returns the first one whose title matches. It returns null
        // when none matches, which lets a test check that a work was not saved.
        for (MyAudio audio : MyAudioDbTool.queryAll()) {
            if (title.equals(audio.getTitle())) {
                return audio;
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView in the latest dialog with "|", so a contains check can
     * match text in any part of it.
     */
    private static String dialogText() {
        List<String> texts = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return String.join("|", texts);
    }

    /**
     * Walks the view tree depth first, collecting TextViews in layout order. A TextView's own
     * children, if any, are not visited.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void extractsTheAudioOfAVideo() throws Exception {
        // A 2-second video, listed as a video row with the true flag, gives the extraction
        // something to read.
        File video = JobTestSupport.video(tmp.newFile("clip.mp4"), 2);
        JobTestSupport.addToMediaStore(media, video, true);

        Intent pick = tapTile(R.id.musicExtractBg);
        assertEquals(VideoListActivity.class.getName(), pick.getComponent().getClassName());
        // This tile opens the video list rather than AudioShowActivity, which is why pick() is not
        // used here.
        assertEquals(11, pick.getIntExtra("multiple_choose", -1));
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_video);
        // Waits for the single row to be bound with its title before tapping it.
        JobTestSupport.await(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.audioTitle) != null, 5000);

        click(list.findViewById(R.id.ll_next));
        // Tapping next with nothing selected only shows a toast and starts no screen.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());

        click(rows.getChildAt(0));
        click(list.findViewById(R.id.ll_next));
        Intent done = awaitNext(list);
        assertEquals(CompleteActivity.class.getName(), screen(done));
        assertEquals(11, done.getIntExtra("multiple_choose", -1));
        MyAudio audio = done.getParcelableExtra("audio_bean");
        // The title comes from the video's file name without its extension, and the output is an
        // mp3 of about the same 2000 ms length.
        assertEquals("clip", audio.getTitle());
        assertTrue(audio.getData().endsWith(".mp3"));
        assertEquals(2000, JobTestSupport.durationMs(audio.getData()), 100);
        // One successful extraction lowers the free count from 3 to 2.
        assertEquals(2, QUOTA.getFreeUseCount());
    }

    @Test
    public void separatesAccompanimentAndVocalsAndSavesBoth() throws Exception {
        tone("song7.mp3");
        AudioShowActivity pick = pick(R.id.accompanyExtractBg, 7);
        chooseRow(pick, "song7");
        Intent next = awaitNext(pick);
        assertEquals(AudioSeparationActivity.class.getName(), screen(next));
        assertEquals(7, next.getIntExtra("multiple_choose", -1));
        // The separation writes two outputs: index 0 is the accompaniment and index 1 is the
        // vocals, both named after the source file.
        AudioSeparation stems = next.getParcelableExtra("audio_bean");
        assertTrue(stems.getOutAudioPaths().get(0).endsWith("song7_accomp.mp3"));
        assertTrue(stems.getOutAudioPaths().get(1).endsWith("song7_vocals.mp3"));
        // The free count is charged as soon as separation finishes, before anything is saved.
        assertEquals(2, QUOTA.getFreeUseCount());

        AudioSeparationActivity screen = Robolectric.buildActivity(AudioSeparationActivity.class, next).setup().get();
        // Idling lets the screen's posted start-up work run, which selects the row that plays
        // first.
        idle();
        // Accompaniment plays first; a tap on the vocals row plays those instead.
        assertTrue(screen.findViewById(R.id.iv_listen_1).isSelected());
        click(screen.findViewById(R.id.iv_listen_2));
        assertTrue(screen.findViewById(R.id.iv_listen_2).isSelected());
        assertFalse(screen.findViewById(R.id.iv_listen_1).isSelected());

        click(screen.findViewById(R.id.btn_save_all));
        // My works opens over the main screen (the latest started screen comes first).
        assertEquals(MineAudioActivity.class.getName(), screen(awaitNext(screen)));
        // Save all starts two screens. awaitNext has already taken the first, and this call takes
        // the second.
        assertEquals(MainActivity.class.getName(), screen(shadowOf(screen).getNextStartedActivity()));
        // Each stem is saved under AudioClip/myAudio as its own work, titled with the source name
        // plus a suffix, and keeps the 2000 ms length.
        for (String title : new String[]{"song7_伴奏", "song7_人声"}) {
            MyAudio work = savedWork(title);
            assertTrue(title, work.getData().endsWith("/AudioClip/myAudio/" + title + ".mp3"));
            assertEquals(2000, JobTestSupport.durationMs(work.getData()), 100);
        }
    }

    @Test
    public void separatesVocalsAndSavesThemAlone() throws Exception {
        tone("song19.mp3");
        AudioShowActivity pick = pick(R.id.separationBg, 19);
        chooseRow(pick, "song19");
        Intent next = awaitNext(pick);
        // Only the type differs from the accompaniment flow; the separation screen opens with the
        // vocals row selected.
        assertEquals(19, next.getIntExtra("multiple_choose", -1));

        AudioSeparationActivity screen = Robolectric.buildActivity(AudioSeparationActivity.class, next).setup().get();
        idle();
        assertTrue(screen.findViewById(R.id.iv_listen_2).isSelected());
        // The vocals (second) row and its save button say so.
        assertEquals("人声 保存人声", ((TextView) screen.findViewById(R.id.tv_title_2)).getText() + " "
                + ((TextView) screen.findViewById(R.id.btn_save_2)).getText());
        // With this type, the second row's button saves only the vocals. The null check on the
        // accompaniment title confirms that it was not saved.
        click(screen.findViewById(R.id.btn_save_2));
        assertEquals(MineAudioActivity.class.getName(), screen(awaitNext(screen)));
        MyAudio vocals = savedWork("song19_人声");
        assertEquals(2000, JobTestSupport.durationMs(vocals.getData()), 100);
        assertNull(savedWork("song19_伴奏"));
    }

    @Test
    public void denoisesAnAudio() throws Exception {
        // A wav source works too: the result below is written as noisy.mp3.
        tone("noisy.wav");
        AudioShowActivity pick = pick(R.id.denoiseBg, 15);
        chooseRow(pick, "noisy");
        Intent done = awaitNext(pick);
        assertEquals(CompleteActivity.class.getName(), screen(done));
        assertEquals(15, done.getIntExtra("multiple_choose", -1));
        MyAudio audio = done.getParcelableExtra("audio_bean");
        // The denoised file lands in a .temp folder and is handed to CompleteActivity. It is not
        // yet a saved work.
        assertTrue(audio.getData().endsWith(".temp/noisy.mp3"));
        assertEquals(2000, JobTestSupport.durationMs(audio.getData()), 100);
        assertEquals(2, QUOTA.getFreeUseCount());
    }

    /** The separation's loading dialog and the denoise's progress dialog, shown again while one shows. */
    @Test
    public void aSecondDialogReplacesTheOneStillShowing() {
        // The dialog helpers are called directly on a MainActivity, with a no-op callback for
        // each.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIExtKt.showLoadingDialog(screen, "first", () -> Unit.INSTANCE);
        Dialog first = ShadowDialog.getLatestDialog();
        UIExtKt.showLoadingDialog(screen, "second", () -> Unit.INSTANCE);
        Dialog second = ShadowDialog.getLatestDialog();
        UIExtKt.dismissLoadingDialog(screen);
        idle();
        // A single dismiss after two shows leaves neither dialog showing. So the second show
        // replaced the first instead of stacking on top of it, and the dismiss closed the one that
        // replaced it.
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());

        // The progress dialog helper must follow the same replace rule as the loading dialog.
        UIExtKt.showProgressBarDialog(screen, "first", () -> Unit.INSTANCE);
        first = ShadowDialog.getLatestDialog();
        UIExtKt.showProgressBarDialog(screen, "second", () -> Unit.INSTANCE);
        second = ShadowDialog.getLatestDialog();
        UIExtKt.dismissProgressBarDialog(screen);
        idle();
        assertFalse(first.isShowing());
        assertFalse(second.isShowing());
    }

    @Test
    public void refusesAFormatTheSdkCannotRead() throws Exception {
        File midi = new File(tmp.getRoot(), "tune.mid");
        // The file holds only these few bytes under a .mid name. The row is inserted by hand with
        // a 1000 ms duration, so the library lists it even though the SDK cannot decode it.
        Files.write(midi.toPath(), new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96});
        ContentValues row = new ContentValues();
        row.put("_data", midi.getPath());
        row.put("_display_name", midi.getName());
        row.put("_size", midi.length());
        row.put("duration", 1000);
        media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);

        AudioShowActivity pick = pick(R.id.accompanyExtractBg, 7);
        chooseRow(pick, "tune");
        // The refusal shows as a dialog rather than a toast, so its text is collected from the
        // dialog's views.
        assertTrue(dialogText().contains("当前格式不支持"));
        assertNull(shadowOf(pick).getNextStartedActivity());
        // A refused format starts no job and leaves the free count at 3.
        assertEquals(3, QUOTA.getFreeUseCount());
    }

    @Test
    public void aFailedMakeIsFreeAndAFourthIsRefused() throws Exception {
        File silent = tmp.newFile("silent.mp4");
        // Encodes a 1-second red video with only a video stream, so the extraction that follows
        // has no audio to pull out. An exit code of 0 means ffmpeg succeeded.
        assertEquals(0, FFmpegProcess.run("ffmpeg", "-y", "-f", "lavfi", "-i",
                "color=c=red:s=64x64:d=1", "-c:v", "libx264", silent.getPath()));
        JobTestSupport.addToMediaStore(media, silent, true);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                tapTile(R.id.musicExtractBg)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_video);
        JobTestSupport.await(() -> rows.getChildCount() == 1
                && rows.getChildAt(0).findViewById(R.id.audioTitle) != null, 5000);
        click(rows.getChildAt(0));
        click(list.findViewById(R.id.ll_next));
        // The failure is reported by toast, up to 20 s later, once the work behind the extraction
        // gives up.
        JobTestSupport.await(() -> "提取音频失败！".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A failed make does not use up a free use.
        assertEquals(3, QUOTA.getFreeUseCount());

        // Three makes today use the free count up.
        for (int i = 0; i < 3; i++) {
            // hasMake is true before each of the three setMakeCount calls.
            assertTrue(QUOTA.hasMake());
            QUOTA.setMakeCount();
        }
        // Once the three free uses are gone, the same tap opens the VIP centre with a toast
        // instead of extracting.
        click(list.findViewById(R.id.ll_next));
        assertEquals(VipCentreActivity.class.getName(), screen(shadowOf(list).getNextStartedActivity()));
        assertEquals("今日免费次数已用完", ShadowToast.getTextOfLatestToast());

        tone("late.mp3");
        for (int[] job : new int[][]{{R.id.accompanyExtractBg, 7}, {R.id.denoiseBg, 15}}) {
            // Clearing the toast record makes sure each job's toast is seen on its own, not left
            // over from the video list.
            ShadowToast.reset();
            AudioShowActivity pick = pick(job[0], job[1]);
            chooseRow(pick, "late");
            // The VIP centre is the only screen started, as the null check after it shows.
            assertEquals(VipCentreActivity.class.getName(), screen(shadowOf(pick).getNextStartedActivity()));
            assertNull(shadowOf(pick).getNextStartedActivity());
            assertEquals("今日免费次数已用完", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theFreeCountComesBackOnANewDay() {
        for (int i = 0; i < 3; i++) {
            assertTrue(QUOTA.hasMake());
            QUOTA.setMakeCount();
        }
        // After three makes on the same day, no make is left.
        assertFalse(QUOTA.hasMake());
        // The day of the last make is stored as its date: the same count, seen a day later.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        // Rewriting only the stored date, with the count left as it is, is enough: with
        // yesterday's date in make_time, hasMake is true again and the free count is back to 3.
        SPUtils.getInstance().put("make_time", yesterday);
        assertTrue(QUOTA.hasMake());
        assertEquals(3, QUOTA.getFreeUseCount());
    }
}
