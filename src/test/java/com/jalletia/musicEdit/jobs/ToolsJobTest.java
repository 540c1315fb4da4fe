/*
 * Runs five tool jobs from the screens their callers start. Each test builds inputs with ffmpeg
 * (tones, lavfi graphs or a video), lists them in the media store fixture and taps through the
 * pick screens, popups and action screens. It then reads the saved file back. Results are judged
 * by ffprobe fields, by duration within 150 ms and by the level of given frequencies, which a
 * Goertzel filter measures over samples decoded to 8 kHz mono. The TemporaryFolder rule gives each
 * test a fresh folder for inputs, and newUser prepares the app, grants media permissions and makes
 * a new fixture.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.ShadowProbedRetriever;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.BlankAudioActivity;
import com.jalletia.musicEdit.activity.CompleteActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.SynthesisActivity;
import com.jalletia.musicEdit.activity.TypeChangeActivity;
import com.jalletia.musicEdit.activity.VideoListActivity;
import com.jalletia.musicEdit.adapter.AudioShowAdapter;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.bean.MyVideo;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.jalletia.musicEdit.db.MyVideoDbTool;
import com.jalletia.musicEdit.fragments.MusicLibraryFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import io.microshow.rxffmpeg.FFmpegProcess;

/**
 * Jobs 6 (convert format), 7 (stereo tools), 14 (background music for a video), 16 (blank audio)
 * and 17 (reverse), each from the screen its caller starts, with files made by ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobTest {

    /**
     * A fresh folder for each test's made inputs; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private JobTestSupport.MediaStoreFixture media;

    @Before
    public void newUser() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Utils is given the application before PathUtils is used below.
        Utils.init(app);
        JobTestSupport.agree();
        // Expected save paths are built from PathUtils, so it must point under the app's own
        // external files folder.
        assertTrue(PathUtils.getExternalAppFilesPath().startsWith(app.getExternalFilesDir(null).getPath()));
        // Grants read access to audio and video media before any pick screen or video list queries
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        media = JobTestSupport.mediaStore();
    }

    // ---- helpers ----

    /** A tap a user makes on a shown view: after the app's 300 ms double-tap guard. */
    private static void tap(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Fails on a hidden view, since a user could not tap it.
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File audio(String name, double seconds, int hz) {
        // The file is made in the temporary folder and listed in the media store so the library
        // shows it.
        File file = JobTestSupport.tone(new File(tmp.getRoot(), name), seconds, hz);
        JobTestSupport.addToMediaStore(media, file, false);
        return file;
    }

    /** Makes a file with ffmpeg from a lavfi source graph. */
    private File made(String name, String graph) {
        File file = new File(tmp.getRoot(), name);
        // -y overwrites an existing file; a nonzero exit code fails the test.
        assertEquals(0, FFmpegProcess.run("ffmpeg", "-y", "-f", "lavfi", "-i", graph, file.getPath()));
        return file;
    }

    /** The pick screen for a type, as MainActivity starts it, with its media library rows shown. */
    private AudioShowActivity pick(int type) {
        // Builds the intent directly instead of through a tile; the type picks the job.
        Intent intent = new Intent(app, AudioShowActivity.class).putExtra("multiple_choose", type);
        AudioShowActivity activity = Robolectric.buildActivity(AudioShowActivity.class, intent).setup().get();
        RecyclerView list = libraryList(activity);
        // The loading view is an item too, so the wait is for the query's rows.
        JobTestSupport.await(() -> !((AudioShowAdapter) list.getAdapter()).getData().isEmpty()
                && list.findViewHolderForAdapterPosition(0) != null, 10000);
        return activity;
    }

    /**
     * Returns the list of the first MusicLibraryFragment and fails if the page is absent.
     */
    private static RecyclerView libraryList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicLibraryFragment) {
                return f.getView().findViewById(R.id.rv_music);
            }
        }
        throw new AssertionError("no media library page");
    }

    /** Taps the row of the given file on the media library page (its row or its action icon). */
    private static void tapRow(AudioShowActivity activity, File file, int viewId) {
        RecyclerView list = libraryList(activity);
        AudioShowAdapter adapter = (AudioShowAdapter) list.getAdapter();
        // Rows are matched by file path, so the caller does not need the row order.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getData().equals(file.getPath())) {
                // The holder must be bound. viewId is ivDo for a row's action or selectLayout to
                // pick the row.
                tap(list.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId));
                return;
            }
        }
        throw new AssertionError("no row for " + file);
    }

    private static Intent awaitStarted(Activity activity, long timeoutMs) {
        // The peek waits without consuming the intent; the get then removes it.
        JobTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null, timeoutMs);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static String probe(String entries, String path) {
        // csv=p=0 drops the section name, so values print bare, one line per stream, and a value
        // holding commas is quoted, as in the M4A case.
        return FFmpegProcess.probe("-show_entries", entries, "-of", "csv=p=0", path);
    }

    /** Decoded mono samples (8 kHz, 16 bit) of one channel ("c0", "c1") or of the whole mix (null). */
    private static short[] samples(String path, String channel) {
        // anull passes the audio unchanged. For example, pan=mono|c0=c1 keeps only the second
        // channel before the down-mix to mono.
        String filter = channel == null ? "anull" : "pan=mono|c0=" + channel;
        try {
            // -nostdin keeps ffmpeg off the test's stdin; the raw s16le output goes to stdout.
            Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", path, "-af", filter,
                    "-ac", "1", "-ar", "8000", "-f", "s16le", "-").start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = p.getInputStream()) {
                // The whole stream is read before waitFor, so a full pipe cannot block the
                // process.
                in.transferTo(out);
            }
            assertEquals(0, p.waitFor());
            byte[] b = out.toByteArray();
            short[] s = new short[b.length / 2];
            for (int i = 0; i < s.length; i++) {
                // Little-endian pair to a short: bytes 0x34 and 0x12 give 0x1234, which is 4660.
                s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            }
            return s;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The level of one frequency in samples [from, to) at 8 kHz (Goertzel), 0..~1. */
    private static double level(short[] s, int from, int to, double hz) {
        // Goertzel coefficient for hz at 8 kHz: for 440 Hz, 2cos(0.3456) ≈ 1.882.
        double k = 2 * Math.cos(2 * Math.PI * hz / 8000);
        double s1 = 0;
        double s2 = 0;
        for (int i = from; i < to; i++) {
            // Samples are scaled to -1..1 before entering the recurrence.
            double s0 = s[i] / 32768.0 + k * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        // Squared magnitude of the bin after the last sample.
        double power = s1 * s1 + s2 * s2 - k * s1 * s2;
        // Scaling by 2/N turns magnitude into amplitude: a full-scale sine at hz gives about 1 and
        // a tone at another frequency gives near 0.
        return 2 * Math.sqrt(power) / (to - from);
    }

    private static double level(short[] s, double hz) {
        return level(s, 0, s.length, hz);
    }

    private static void assertDuration(long expectedMs, String path) {
        long ms = JobTestSupport.durationMs(path);
        // Passes when the length is within 150 ms either way.
        assertTrue(path + " lasts " + ms + " ms, not " + expectedMs, Math.abs(ms - expectedMs) < 150);
    }

    // ---- tiles ----

    @Test
    public void tilesRouteToTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.typeChangeBg));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertScreen(AudioShowActivity.class, next);
        // Type 4 starts the pick for format conversion. Reverse uses 20, and the synthesis tile
        // opens the video list with 16.
        assertEquals(4, next.getIntExtra("multiple_choose", -1));
        tap(main.findViewById(R.id.reverseBg));
        assertEquals(20, shadowOf(main).getNextStartedActivity().getIntExtra("multiple_choose", -1));
        tap(main.findViewById(R.id.blankAudioBg));
        assertScreen(BlankAudioActivity.class, shadowOf(main).getNextStartedActivity());
        tap(main.findViewById(R.id.synthesisBg));
        next = shadowOf(main).getNextStartedActivity();
        assertScreen(VideoListActivity.class, next);
        assertEquals(16, next.getIntExtra("multiple_choose", -1));

        // The stereo tile lists split, join and surround, each a pick of its own type.
        int[] types = {8, 9, 10};
        // The stereo tile opens a three-item list each time; item i must start a pick of type 8, 9
        // or 10, in that order.
        for (int i = 0; i < types.length; i++) {
            tap(main.findViewById(R.id.musicStereoBg));
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(3, dialog.getItems().size());
            RecyclerView items = dialog.getRecyclerView();
            // Waits until all three items are bound before tapping one.
            JobTestSupport.await(() -> items.findViewHolderForAdapterPosition(2) != null, 5000);
            tap(items.findViewHolderForAdapterPosition(i).itemView);
            next = shadowOf(main).getNextStartedActivity();
            assertScreen(AudioShowActivity.class, next);
            assertEquals(types[i], next.getIntExtra("multiple_choose", -1));
        }
    }

    // ---- convert format ----

    /** Makes the test user a member (by test code only), so six conversions fit in one day. */
    private void member() {
        // Writes a user_info record with foreverVip set into the app's preference file. commit
        // writes it at once, before any screen reads it.
        app.getSharedPreferences("mivetec_san_sp", Context.MODE_PRIVATE).edit()
                .putString("user_info", "{\"token\":\"t\",\"foreverVip\":true}").commit();
    }

    private TypeChangeActivity typeChange(File source) {
        // A type 4 pick; the action icon of the source row starts TypeChangeActivity for it.
        AudioShowActivity pick = pick(4);
        tapRow(pick, source, R.id.ivDo);
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertScreen(TypeChangeActivity.class, next);
        return Robolectric.buildActivity(TypeChangeActivity.class, next).setup().get();
    }

    @Test
    public void convertsToEachFormat() {
        member();
        File source = audio("song.mp3", 1.5, 440);
        // Each entry lists the button label, the file extension, the ffprobe format_name and the
        // codec_name. The M4A format name is quoted because it contains commas.
        String[][] formats = {
                {"MP3", "mp3", "mp3", "mp3"}, {"WAV", "wav", "wav", "pcm_s16le"}, {"FLAC", "flac", "flac", "flac"},
                {"AAC", "aac", "aac", "aac"}, {"M4A", "m4a", "\"mov,mp4,m4a,3gp,3g2,mj2\"", "aac"},
                {"WMA", "wma", "asf", "wmav2"}};
        for (String[] f : formats) {
            TypeChangeActivity screen = typeChange(source);
            TextView choice = null;
            // The format button is found by its label among the six.
            for (int id : new int[]{R.id.mp3Tv, R.id.wavTv, R.id.flacTv, R.id.aacTv, R.id.m4aTv, R.id.wmaTv}) {
                TextView v = screen.findViewById(id);
                if (v.getText().toString().equals(f[0])) {
                    choice = v;
                }
            }
            assertNotNull(f[0], choice);
            tap(choice);
            tap(screen.findViewById(R.id.tv_right));
            // MainActivity, then MineAudioActivity on top of it (the latest start is read first).
            assertScreen(MineAudioActivity.class, awaitStarted(screen, 30000));
            assertScreen(MainActivity.class, shadowOf(screen).getNextStartedActivity());

            // The name is the source base name plus a fixed suffix and the chosen extension, for
            // example song_格式转换.mp3.
            String saved = PathUtils.getExternalAppFilesPath() + "/AudioClip/myAudio/song_格式转换." + f[1];
            assertTrue(saved, new File(saved).exists());
            assertEquals(f[2], probe("format=format_name", saved));
            assertEquals(f[3], probe("stream=codec_name", saved));
            assertDuration(1500, saved);
            // The first row is taken as the newest.
            MyAudio row = MyAudioDbTool.queryAll().get(0);
            assertEquals(saved, row.getData());
            assertEquals("song_格式转换", row.getTitle());
            // The file is removed after the checks but its row stays, so six rows remain at the
            // end.
            new File(saved).delete();
        }
        assertEquals(6, MyAudioDbTool.queryAll().size());
    }

    /** A listed file in another app's Android/data folder is copied into the app before converting. */
    @Test
    public void aFileInAnotherAppsDataFolderIsConvertedFromACopy() throws Exception {
        // A path under another app's Android/data folder.
        String rel = "Android/data/com.tencent.mm/MicroMsg/Download/voice.mp3";
        File source = JobTestSupport.tone(new File(Environment.getExternalStorageDirectory(), rel), 1, 440);
        JobTestSupport.addToMediaStore(media, source, false);
        // The folder grant reads it as a document of the Android/data tree.
        Uri document = DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", "primary:Android/data"), "primary:" + rel);
        // The content resolver serves the file's bytes for that document URI, the route the grant
        // reads it through.
        shadowOf(app.getContentResolver()).registerInputStream(document, new FileInputStream(source));

        AudioShowActivity pick = pick(4);
        tapRow(pick, source, R.id.ivDo);
        Intent next = awaitStarted(pick, 10000);
        assertScreen(TypeChangeActivity.class, next);
        String copy = ((MyAudio) next.getParcelableExtra("audio_bean")).getData();
        // The intent must carry a copy outside the other app's folder, with the same extension and
        // the same bytes.
        assertFalse(copy, copy.contains("Android/data/com.tencent.mm"));
        assertTrue(copy, copy.endsWith(".mp3"));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void newUserIsAskedForACommentFirstAndAFailedConversionSaysSo() throws Exception {
        // Listed in the media store as audio, but the file no longer holds any.
        File broken = audio("broken.mp3", 1, 440);
        // Overwrites the tone with text after it has been listed, so the conversion fails.
        java.nio.file.Files.writeString(broken.toPath(), "not audio at all");
        TypeChangeActivity screen = typeChange(broken);

        // The first Done of the day shows the comment popup and converts nothing.
        tap(screen.findViewById(R.id.tv_right));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup.findViewById(R.id.btn_comment));
        // Closing the popup keeps the screen open; the second Done runs the conversion.
        tap(popup.findViewById(R.id.iv_close));

        tap(screen.findViewById(R.id.tv_right));
        // Waits for a showing dialog other than the comment popup whose view tree holds the
        // failure text. After it, no screen may start and no row may be saved.
        JobTestSupport.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != popup && d != null && d.isShowing() && hasText(d.getWindow().getDecorView(), "格式转换失败");
        }, 30000);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(MyAudioDbTool.queryAll().isEmpty());
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals text exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- stereo ----

    @Test
    public void splitsStereoIntoLeftAndRightFiles() {
        // Left channel 440 Hz and right channel 1000 Hz, each 1.5 s.
        File source = made("duet.mp3", "sine=frequency=440:duration=1.5[l];sine=frequency=1000:duration=1.5[r];"
                + "[l][r]join=inputs=2:channel_layout=stereo");
        JobTestSupport.addToMediaStore(media, source, false);
        AudioShowActivity pick = pick(8);
        tapRow(pick, source, R.id.ivDo);
        // For type 8, the action icon saves both channels at once and opens MineAudioActivity.
        assertScreen(MineAudioActivity.class, awaitStarted(pick, 30000));

        List<MyAudio> rows = MyAudioDbTool.queryAll();
        // One row per channel, told apart by title suffix.
        assertEquals(2, rows.size());
        String left = null;
        String right = null;
        for (MyAudio row : rows) {
            assertTrue(row.getData(), new File(row.getData()).exists());
            assertTrue(row.getData().startsWith(PathUtils.getExternalAppFilesPath() + "/AudioClip/myAudio/duet_"));
            assertDuration(1500, row.getData());
            if (row.getTitle().endsWith("_左声道")) {
                left = row.getData();
            } else if (row.getTitle().endsWith("_右声道")) {
                right = row.getData();
            }
        }
        assertNotNull(left);
        assertNotNull(right);
        short[] l = samples(left, null);
        short[] r = samples(right, null);
        // In each file, its own tone must be more than 10 times the level of the other.
        assertTrue(level(l, 440) > 10 * level(l, 1000));
        assertTrue(level(r, 1000) > 10 * level(r, 440));
    }

    /** Picks two files for joining (9), confirms the popup, optionally after swapping, and gives the result screen's intent. */
    private Intent joinStereo(boolean swap) {
        // Distinct tones, so each output channel can be traced to its source.
        File first = audio("low.mp3", 1.5, 440);
        File second = audio("high.mp3", 1.5, 1000);
        AudioShowActivity pick = pick(9);
        tapRow(pick, first, R.id.selectLayout);
        tapRow(pick, second, R.id.selectLayout);
        tap(pick.findViewById(R.id.tv_right));
        JobTestSupport.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null, 10000);
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView leftTitle = popup.findViewById(R.id.tv_left_title);
        // The popup first puts the first picked file on the left.
        assertEquals("low.mp3", leftTitle.getText().toString());
        if (swap) {
            tap(popup.findViewById(R.id.tv_change));
            assertEquals("high.mp3", leftTitle.getText().toString());
        }
        tap(popup.findViewById(R.id.btn_confirm));
        Intent next = awaitStarted(pick, 30000);
        assertScreen(CompleteActivity.class, next);
        // The join result carries type 9.
        assertEquals(9, next.getIntExtra("multiple_choose", -1));
        return next;
    }

    @Test
    public void joinsTwoFilesIntoOneStereoFile() {
        MyAudio out = joinStereo(false).getParcelableExtra("audio_bean");
        assertEquals("2", probe("stream=channels", out.getData()));
        assertDuration(1500, out.getData());
        // c0 is left and c1 is right. Without a swap, the 440 Hz tone is on the left and the 1000
        // Hz tone on the right.
        short[] left = samples(out.getData(), "c0");
        short[] right = samples(out.getData(), "c1");
        assertTrue(level(left, 440) > 10 * level(left, 1000));
        assertTrue(level(right, 1000) > 10 * level(right, 440));
    }

    @Test
    public void swapPutsTheSecondFileOnTheLeft() {
        MyAudio out = joinStereo(true).getParcelableExtra("audio_bean");
        short[] left = samples(out.getData(), "c0");
        short[] right = samples(out.getData(), "c1");
        // After the swap the tones trade sides.
        assertTrue(level(left, 1000) > 10 * level(left, 440));
        assertTrue(level(right, 440) > 10 * level(right, 1000));
    }

    @Test
    public void surround() {
        File source = audio("room.mp3", 1.5, 440);
        AudioShowActivity pick = pick(10);
        tapRow(pick, source, R.id.ivDo);
        Intent next = awaitStarted(pick, 30000);
        assertScreen(CompleteActivity.class, next);
        assertEquals(10, next.getIntExtra("multiple_choose", -1));
        MyAudio out = next.getParcelableExtra("audio_bean");
        // A new file with two channels and the same length; the tone must still be present on the
        // left above 0.01.
        assertFalse(out.getData().equals(source.getPath()));
        assertEquals("2", probe("stream=channels", out.getData()));
        assertDuration(1500, out.getData());
        assertTrue(level(samples(out.getData(), "c0"), 440) > 0.01);
    }

    // ---- reverse ----

    @Test
    public void reverse() {
        // 1 s at 440 Hz, then 1 s at 1000 Hz: reversed, the 1000 Hz second comes first.
        File source = made("turn.mp3", "sine=frequency=440:duration=1[a];sine=frequency=1000:duration=1[b];"
                + "[a][b]concat=n=2:v=0:a=1");
        JobTestSupport.addToMediaStore(media, source, false);
        AudioShowActivity pick = pick(20);
        tapRow(pick, source, R.id.ivDo);
        Intent next = awaitStarted(pick, 30000);
        assertScreen(CompleteActivity.class, next);
        assertEquals(20, next.getIntExtra("multiple_choose", -1));
        MyAudio out = next.getParcelableExtra("audio_bean");
        assertDuration(JobTestSupport.durationMs(source.getPath()), out.getData());
        short[] s = samples(out.getData(), null);
        // Half the decoded samples is where the two tones meet.
        int half = s.length / 2;
        // Each window skips 400 samples (50 ms at 8 kHz) at both ends, away from the join. For 2 s
        // that is 16000 samples, with windows 400..7600 and 8400..15600.
        assertTrue(level(s, 400, half - 400, 1000) > 10 * level(s, 400, half - 400, 440));
        assertTrue(level(s, half + 400, s.length - 400, 440) > 10 * level(s, half + 400, s.length - 400, 1000));
    }

    // ---- blank audio ----

    @Test
    public void blankAudioHasTheChosenLength() {
        BlankAudioActivity screen = Robolectric.buildActivity(BlankAudioActivity.class).setup().get();
        ((WheelView) screen.findViewById(R.id.wheel_view3)).setDefaultPosition(2);
        tap(screen.findViewById(R.id.btn_next));
        Intent next = awaitStarted(screen, 30000);
        assertScreen(CompleteActivity.class, next);
        // Blank audio results carry type 18.
        assertEquals(18, next.getIntExtra("multiple_choose", -1));
        MyAudio out = next.getParcelableExtra("audio_bean");
        assertDuration(2000, out.getData());
        assertEquals("2000", out.getDuration());
        // Every decoded sample must be exactly zero.
        for (short v : samples(out.getData(), null)) {
            assertEquals(0, v);
        }
    }

    @Test
    public void blankAudioOfNoLengthIsRefused() {
        BlankAudioActivity screen = Robolectric.buildActivity(BlankAudioActivity.class).setup().get();
        ((WheelView) screen.findViewById(R.id.wheel_view3)).setDefaultPosition(0);
        tap(screen.findViewById(R.id.btn_next));
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---- background music for a video ----

    /** The video list (16) with the test video, its row chosen, and the synthesis screen it starts. */
    private SynthesisActivity synthesis(File video) {
        Intent intent = new Intent(app, VideoListActivity.class).putExtra("multiple_choose", 16);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_video);
        // Waits for exactly one bound video row before tapping it.
        JobTestSupport.await(() -> rows.findViewHolderForAdapterPosition(0) != null
                && rows.getAdapter().getItemCount() == 1, 10000);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        tap(list.findViewById(R.id.ll_next));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertScreen(SynthesisActivity.class, next);
        return Robolectric.buildActivity(SynthesisActivity.class, next).setup().get();
    }

    /** Chooses the music through the pick screen (100) that the synthesis screen starts. */
    private void chooseMusic(SynthesisActivity screen, File music) {
        // The music button must start a pick of type 100.
        tap(screen.findViewById(R.id.tvbgm));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertScreen(AudioShowActivity.class, next);
        assertEquals(100, next.getIntExtra("multiple_choose", -1));
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class, next).setup().get();
        RecyclerView list = libraryList(pick);
        JobTestSupport.await(() -> list.findViewHolderForAdapterPosition(0) != null, 10000);
        tapRow(pick, music, R.id.ivDo);
        // Tapping the icon finishes the pick, and the synthesis screen then shows the music file's
        // name.
        assertTrue(pick.isFinishing());
        assertEquals("music.mp3", ((TextView) screen.findViewById(R.id.tv_bgm_name)).getText().toString());
    }

    private String synthesize(SynthesisActivity screen) {
        tap(screen.findViewById(R.id.tvSynthesis));
        assertScreen(MineAudioActivity.class, awaitStarted(screen, 30000));
        // Fixed output: the video base name plus a suffix, in the myVideo folder.
        String saved = PathUtils.getExternalAppFilesPath() + "/AudioClip/myVideo/clip_音视频合成.mp4";
        assertTrue(saved, new File(saved).exists());
        List<MyVideo> rows = MyVideoDbTool.queryAll();
        assertEquals(1, rows.size());
        assertEquals(saved, rows.get(0).getPath());
        return saved;
    }

    @Test
    @Config(shadows = ShadowProbedRetriever.class) // the screen asks whether the video has sound
    public void videoGetsBackgroundMusicKeepingItsSound() {
        // A 2 s video. The assertions expect its own sound at 440 Hz under 1000 Hz music.
        File video = JobTestSupport.video(new File(tmp.getRoot(), "clip.mp4"), 2);
        JobTestSupport.addToMediaStore(media, video, true);
        File music = audio("music.mp3", 3, 1000);
        SynthesisActivity screen = synthesis(video);

        tap(screen.findViewById(R.id.tvSynthesis));
        // Without music, the synthesis tap is refused with a toast.
        assertEquals("请选择背景音乐", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        chooseMusic(screen, music);
        // Turns on the switch that keeps the video's sound.
        tap(screen.findViewById(R.id.swSound));
        String saved = synthesize(screen);
        // The audio stream is listed before the video stream, and the length follows the 2 s video
        // rather than the 3 s music.
        assertEquals("aac\nh264", probe("stream=codec_name", saved));
        assertDuration(2000, saved);
        short[] s = samples(saved, null);
        assertTrue(level(s, 440) > 0.02);
        assertTrue(level(s, 1000) > 0.02);
    }

    @Test
    @Config(shadows = ShadowProbedRetriever.class) // the screen asks whether the video has sound
    public void videoSoundIsDroppedWithTheSwitchOff() {
        File video = JobTestSupport.video(new File(tmp.getRoot(), "clip.mp4"), 2);
        JobTestSupport.addToMediaStore(media, video, true);
        File music = audio("music.mp3", 3, 1000);
        SynthesisActivity screen = synthesis(video);
        chooseMusic(screen, music);
        // The switch stays off, so the 440 Hz video sound must fall below 0.002 while the music
        // remains.
        String saved = synthesize(screen);
        short[] s = samples(saved, null);
        assertTrue(level(s, 1000) > 0.02);
        assertTrue(level(s, 440) < 0.002);
    }

    @Test
    @Config(shadows = ShadowProbedRetriever.class)
    public void soundlessVideoGetsTheMusicAlone() {
        // A colour-only lavfi source, so the video has no audio stream.
        File video = made("clip.mp4", "color=c=blue:s=64x64:d=2");
        JobTestSupport.addToMediaStore(media, video, true);
        File music = audio("music.mp3", 3, 1000);
        SynthesisActivity screen = synthesis(video);
        chooseMusic(screen, music);
        String saved = synthesize(screen);
        assertEquals("aac\nh264", probe("stream=codec_name", saved));
        assertDuration(2000, saved);
        // The music alone must be present in the output.
        assertTrue(level(samples(saved, null), 1000) > 0.02);
    }
}
