/*
 * Drives the splice and mix jobs end to end under Robolectric. Each test makes tone files in the
 * shared Music folder and registers them with the media store fixture and the shadow media player.
 * It then walks from a home tile through the pick screen and the edit screen to the intent that
 * opens the result. Output is judged by its duration and by peak levels decoded through ffmpeg.
 * The pathBySize map is filled by audio and read by the descriptor transform installed in setUp,
 * so each played descriptor can be resolved to its path; tearDown removes that transform after
 * each test.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioMixActivity;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.AudioSpliceActivity;
import com.jalletia.musicEdit.activity.CompleteActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.fragments.MusicLibraryFragment;
import com.jalletia.musicEdit.view.HmsMultiAudioRangeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.microshow.rxffmpeg.FFmpegProcess;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // the phone AppLauncher draws; two edit rows fit on it
public class SpliceMixJobTest {
    /**
     * Media store fixture that audio lists each made file in; setUp assigns a new one for every
     * test.
     */
    private JobTestSupport.MediaStoreFixture media;
    /**
     * File size in bytes to path, the key the descriptor transform looks up. A later file of the
     * same size replaces the earlier entry, so each file a test plays must differ in size.
     */
    private final Map<Long, String> pathBySize = new HashMap<>();

    @Before
    public void setUp() {
        media = JobTestSupport.mediaStore();
        // Called before any screen is built, so the tiles tapped later see the agreement state it
        // sets.
        JobTestSupport.agree();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no screen stops at a permission request, whichever storage
        // permissions it checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        // The players open files by descriptor; Robolectric's player learns the file by its size
        // (the files a test plays differ in length).
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                // The channel size of the descriptor is the file length, the same value audio
                // stores as the key. An unknown size gives null.
                return pathBySize.get(new FileInputStream(fd).getChannel().size());
            } catch (IOException e) {
                // Rethrown unchecked because the transform lambda cannot throw IOException.
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the descriptor transform so it does not carry into the next test.
        DataSource.reset();
    }

    /**
     * Makes a tone under Music, lists it in the media store, records its size for the transform
     * and gives the shadow player its duration, so prepared players report a length.
     */
    private File audio(String name, double seconds, int hz) {
        File file = JobTestSupport.tone(new File(Environment.getExternalStorageDirectory(), "Music/" + name), seconds, hz);
        JobTestSupport.addToMediaStore(media, file, false);
        pathBySize.put(file.length(), file.getPath());
        // The second MediaInfo argument is the preparation delay, here zero.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) JobTestSupport.durationMs(file.getPath()), 0));
        return file;
    }

    private static void idle() {
        // Runs the main looper tasks that fall due within 50 ms of shadow time, so click handlers
        // and posted UI updates take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the home tile and opens the pick screen it starts. */
    private AudioShowActivity pickScreen(int tile) {
        // setup takes the activity through create, start and resume, so its tiles can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tile).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so later checks do not see it
        // again.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioShowActivity.class.getName(), next.getComponent().getClassName());
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class, next).setup().get();
        idle();
        return pick;
    }

    /**
     * Finds the media library page among the pick screen's fragments, where the last match wins.
     * It then waits up to 10 s until the list holds exactly rows entries.
     */
    private RecyclerView libraryList(AudioShowActivity pick, int rows) {
        Fragment library = null;
        for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicLibraryFragment) {
                library = f;
            }
        }
        RecyclerView list = library.getView().findViewById(R.id.rv_music);
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == rows, 10000);
        idle();
        return list;
    }

    private static void tapRow(RecyclerView list, int position) {
        // The row's holder must be bound, so position has to be on screen; the select area is the
        // part that picks the audio.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.selectLayout).performClick();
        idle();
    }

    private static Intent tapNext(Activity pick) {
        pick.findViewById(R.id.tv_right).performClick();
        // The peek waits without consuming the intent; the get that follows removes it.
        JobTestSupport.await(() -> shadowOf(pick).peekNextStartedActivity() != null, 10000);
        return shadowOf(pick).getNextStartedActivity();
    }

    /** Save on the edit screen: a new user first gets the rating popup (closed here), then the export runs. */
    private static Intent save(Activity edit) throws InterruptedException {
        // 350 ms of real time gets past the app's 300 ms double-tap guard before each tap on save.
        Thread.sleep(350);
        edit.findViewById(R.id.tv_right).performClick();
        idle();
        // The first tap must have opened a dialog with a close button, or the assertion fails.
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.iv_close);
        assertNotNull("rating popup", close);
        close.performClick();
        idle();
        Thread.sleep(350);
        edit.findViewById(R.id.tv_right).performClick();
        // The export runs before CompleteActivity starts, so this wait allows up to 20 s.
        JobTestSupport.await(() -> shadowOf(edit).peekNextStartedActivity() != null, 20000);
        Intent complete = shadowOf(edit).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        return complete;
    }

    private static RecyclerView editRows(Activity edit, int rows) {
        RecyclerView list = edit.findViewById(R.id.recylerView);
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == rows, 20000);
        idle();
        return list;
    }

    /**
     * getClipTime is the kept length of the row in ms; the trims in the splice test reduce it.
     */
    private static HmsMultiAudioRangeView range(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.audioRangeView);
    }

    /**
     * Clicks the same control times times, then idles once. Each step moves an edge by 100 ms: two
     * start taps cut 200 ms and three end taps cut 300 ms.
     */
    private static void tapTimes(RecyclerView rows, int position, int id, int times) {
        for (int i = 0; i < times; i++) {
            rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        }
        idle();
    }

    /** Peak level (0..1) of the file between from and to (ms), decoded by ffmpeg. */
    private static double peak(String path, long from, long to) throws IOException {
        File raw = File.createTempFile("peak", ".pcm");
        // Decodes to mono 8 kHz signed 16-bit little-endian PCM, so 1 ms is 8 samples or 16 bytes.
        assertEquals(0, FFmpegProcess.run("ffmpeg", "-y", "-i", path, "-ac", "1", "-ar", "8000", "-f", "s16le", raw.getPath()));
        byte[] pcm = Files.readAllBytes(raw.toPath());
        raw.delete();
        int peak = 0;
        // Byte index from * 8 * 2: from = 100 ms starts at byte 1600. The loop stops at to, or at
        // the last complete pair.
        for (int i = (int) (from * 8) * 2; i + 1 < pcm.length && i < to * 8 * 2; i += 2) {
            // The low byte is masked and the high byte shifted, keeping its sign. For example,
            // 0x00 and 0x80 give -32768, whose absolute value 32768 makes the peak 1.0.
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return peak / 32768.0;
    }

    /** Splice: three picked audios, the first trimmed at its start and faded in, the second trimmed at its end. */
    @Test
    public void spliceJoinsTheKeptParts() throws Exception {
        audio("a.mp3", 2, 440);
        audio("b.mp3", 1, 660);
        audio("c.mp3", 1, 550);
        AudioShowActivity pick = pickScreen(R.id.musicSpliceBg);
        RecyclerView list = libraryList(pick, 3);
        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 2);
        Thread.sleep(350);
        Intent intent = tapNext(pick);
        assertEquals(AudioSpliceActivity.class.getName(), intent.getComponent().getClassName());
        // Splice pick screens pass type 2 to the edit screen.
        assertEquals(2, intent.getIntExtra("multiple_choose", -1));
        AudioSpliceActivity splice = Robolectric.buildActivity(AudioSpliceActivity.class, intent).setup().get();
        RecyclerView rows = editRows(splice, 3);
        // Full clip lengths before trimming; the expected output length is derived from them.
        long whole0 = range(rows, 0).getClipTime();
        long whole1 = range(rows, 1).getClipTime();
        // Two taps on the start add control move row 0's start in by 200 ms.
        tapTimes(rows, 0, R.id.startAddImg, 2);
        ((CompoundButton) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fadeInCb)).setChecked(true);
        // Three taps on end minus pull row 1's end in by 300 ms.
        tapTimes(rows, 1, R.id.endMinusImg, 3);
        assertEquals(whole0 - 200, range(rows, 0).getClipTime());
        assertEquals(whole1 - 300, range(rows, 1).getClipTime());

        Intent complete = save(splice);
        assertEquals(2, complete.getIntExtra("multiple_choose", -1));
        MyAudio out = complete.getParcelableExtra("audio_bean");
        assertTrue(new File(out.getData()).isFile());
        // kept0 is where the second part starts in the output. The output must last the sum of all
        // three kept parts within 80 ms: for clip times of 2000, 1000 and 1000 ms that is 1800 +
        // 700 + 1000 = 3500 ms. The window kept0+100 to kept0+500 lies inside the 700 ms kept of
        // the second part.
        long kept0 = whole0 - 200;
        assertEquals(kept0 + whole1 - 300 + range(rows, 2).getClipTime(), JobTestSupport.durationMs(out.getData()), 80);
        // The first part fades in from silence; the second, unfaded, plays at full level.
        assertTrue(peak(out.getData(), 0, 40) < 0.2 * peak(out.getData(), kept0 + 100, kept0 + 500));
    }

    /** A row faded out (no fade-in) that has played to its end plays again at full volume. */
    @Test
    public void aFadedOutRowPlaysAgainAtFullVolume() throws Exception {
        // Four seconds long, so the 4.5 s of idling below carries playback past its end.
        File a = audio("a.mp3", 4, 440);
        audio("b.mp3", 1, 660);
        AudioShowActivity pick = pickScreen(R.id.musicSpliceBg);
        RecyclerView list = libraryList(pick, 2);
        tapRow(list, 0);
        tapRow(list, 1);
        Thread.sleep(350);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before the splice screen is built, so every player the screen creates is
        // collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioSpliceActivity splice = Robolectric.buildActivity(AudioSpliceActivity.class, tapNext(pick)).setup().get();
        RecyclerView rows = editRows(splice, 2);
        // The row is found by the path of a, since the edit list order is not taken for granted.
        int row = splice.mAdapter.getItem(0).getData().equals(a.getPath()) ? 0 : 1;
        View item = rows.findViewHolderForAdapterPosition(row).itemView;
        ((CompoundButton) item.findViewById(R.id.fadeOutCb)).setChecked(true);
        ShadowMediaPlayer player = null;
        // The last player whose data source is a wins.
        for (ShadowMediaPlayer p : players) {
            if (DataSource.toDataSource(a.getPath()).equals(p.getDataSource())) {
                player = p;
            }
        }
        // The first listen starts the row; after 4.5 s of shadow time the fade-out must have
        // brought the left volume under 0.1.
        item.findViewById(R.id.listenIv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertTrue(player.getLeftVolume() < 0.1f);

        // Listening again after the end must play at volume 1 within 0.01.
        item.findViewById(R.id.listenIv).performClick();
        idle();
        assertTrue(player.isReallyPlaying());
        assertEquals(1f, player.getLeftVolume(), 0.01f);
    }

    /** Mix: exactly two picked audios, laid over each other from the start. */
    @Test
    public void mixLaysBothFromTheStart() throws Exception {
        // The longer input, so the mix must last its 2 s.
        File a = audio("a.mp3", 2, 440);
        audio("b.mp3", 1, 660);
        AudioShowActivity pick = pickScreen(R.id.musicMixBg);
        RecyclerView list = libraryList(pick, 2);
        tapRow(list, 0);
        tapRow(list, 1);
        Thread.sleep(350);
        Intent intent = tapNext(pick);
        assertEquals(AudioMixActivity.class.getName(), intent.getComponent().getClassName());
        AudioMixActivity mix = Robolectric.buildActivity(AudioMixActivity.class, intent).setup().get();
        editRows(mix, 2);

        Intent complete = save(mix);
        // Mix results carry type 3.
        assertEquals(3, complete.getIntExtra("multiple_choose", -1));
        MyAudio out = complete.getParcelableExtra("audio_bean");
        assertEquals(JobTestSupport.durationMs(a.getPath()), JobTestSupport.durationMs(out.getData()), 80);
        // Both tones sound together in the first second; the longer one alone after it.
        assertTrue(peak(out.getData(), 100, 900) > 1.5 * peak(out.getData(), 1300, 1900));
    }

    /** Splice needs at least two picks; mix takes exactly two and refuses a third. */
    @Test
    public void pickCountsAreEnforced() throws Exception {
        audio("a.mp3", 1, 440);
        audio("b.mp3", 1, 550);
        audio("c.mp3", 1, 660);
        AudioShowActivity splice = pickScreen(R.id.musicSpliceBg);
        // One pick is too few for a splice: the next tap shows the choose_splice toast and starts
        // nothing.
        tapRow(libraryList(splice, 3), 0);
        Thread.sleep(350);
        splice.findViewById(R.id.tv_right).performClick();
        idle();
        assertEquals(splice.getString(R.string.choose_splice), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splice).getNextStartedActivity());

        Thread.sleep(350);
        // Mix allows two picks. The third tap shows a toast and the next label stays at a count of
        // 2.
        AudioShowActivity mix = pickScreen(R.id.musicMixBg);
        RecyclerView list = libraryList(mix, 3);
        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 2);
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        assertEquals(mix.getString(R.string.next) + "(2)", ((TextView) mix.findViewById(R.id.tv_right)).getText().toString());
        // Tapping row 1 again drops it and leaves one pick, which the mix refuses with
        // choose_2_splice.
        tapRow(list, 1);
        Thread.sleep(350);
        mix.findViewById(R.id.tv_right).performClick();
        idle();
        assertEquals(mix.getString(R.string.choose_2_splice), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mix).getNextStartedActivity());
    }
}
