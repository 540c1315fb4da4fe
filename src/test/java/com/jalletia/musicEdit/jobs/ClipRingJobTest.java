/*
 * Robolectric tests drive the clip and ringtone screen, the result screen, the ringtone setting
 * screen and the works list by taps and touches. They then check the files produced, their
 * durations, database rows, started intents, toasts and dialogs. setUp makes the shadow media
 * player report each file's length from the static playing file, so every test sets playing before
 * it builds a screen that opens a player. Helpers tap past the app's double-click window and idle
 * the main looper, confirm the latest material dialog, pick popup rows, and lay out a RecyclerView
 * so its rows exist. Background work is waited for with JobTestSupport.await, which takes a
 * condition and a time limit in milliseconds.
 */
package com.jalletia.musicEdit.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioClipOrRingActivity;
import com.jalletia.musicEdit.activity.CompleteActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.adapter.MineAudioAdapter;
import com.jalletia.musicEdit.activity.RingSettingActivity;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.ChangeSpeedActivity;
import com.jalletia.musicEdit.activity.PlayAudioActivity;
import com.jalletia.musicEdit.activity.PlayVideoActivity;
import com.jalletia.musicEdit.activity.TypeChangeActivity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.bean.MyVideo;
import com.jalletia.musicEdit.db.MyVideoDbTool;
import com.jalletia.musicEdit.ext.AppUtil;
import com.jalletia.musicEdit.fragments.MyAudioFragment;
import com.jalletia.musicEdit.fragments.MyVideoFragment;
import com.jalletia.musicEdit.view.AudioRangeView;
import com.jalletia.musicEdit.view.DiyVideoView;
import com.jalletia.musicEdit.waveform.Segment;
import com.jalletia.musicEdit.waveform.soundfile.CheapSoundFile;
import com.jalletia.musicEdit.waveform.view.WaveformView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import android.app.AppOpsManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import java.util.ArrayList;
import com.jalletia.musicEdit.db.GreenDaoManager;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PathUtils;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import kotlin.Unit;

/** Cutting a clip, making a ringtone, the result screen and my works. */
@RunWith(RobolectricTestRunner.class)
public class ClipRingJobTest {

    /**
     * Each test writes its source tones here, so files never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The file the app's player opens next (it opens files through descriptors). */
    private static volatile File playing;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.agree();
        // Every descriptor-backed data source becomes the one key "fd", whatever file it came
        // from; an exception registered for that key later therefore hits the next player opened
        // on any file.
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd");
        // Reports the duration in milliseconds of whichever file playing names when the player
        // prepares, so playing must be set first; a null playing throws here.
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo((int) JobTestSupport.durationMs(playing.getPath()), 0));
    }

    private static MyAudio bean(File file) {
        MyAudio audio = new MyAudio();
        audio.setData(file.getPath());
        // Drops only the last extension: "song.mp3" gives "song", "a.b.mp3" gives "a.b", and a
        // name with no dot stays whole.
        audio.setTitle(file.getName().replaceFirst("\\.[^.]*$", ""));
        audio.setDisplayName(file.getName());
        return audio;
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap after the app's double-click window. */
    private static void tap(View view) {
        try {
            // A real 310 ms wait, so a tap that follows another is not swallowed by the
            // double-click guard; an interrupt is restored rather than lost.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        // Runs work the click posted to the main thread, so the caller sees the state after the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clip screen's 0.1 s steps of a range end (no double-click guard on them). */
    private static void step(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            // No pause between clicks, so every click counts: five clicks on startAddImg move the
            // start from 0 to 0.5 s.
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AudioClipOrRingActivity clipScreen(File source, int type) {
        // Set before the screen is built, because its player asks the media info provider for this
        // file's length.
        playing = source;
        // Type 1 leads to the result screen and type 5 to the ringtone setting screen, as the
        // tests below show.
        Intent intent = new Intent().putExtra("multiple_choose", type).putExtra("audio_bean", bean(source));
        AudioClipOrRingActivity activity = Robolectric.buildActivity(AudioClipOrRingActivity.class, intent).setup().get();
        // The content view turns visible once the screen has loaded the audio; waits up to 20 s
        // for that.
        JobTestSupport.await(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE, 20000);
        return activity;
    }

    /** The latest dialog: a material dialog's input, if it has one, gets the text, then its positive button. */
    private static void confirm(String input) {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog; with a null
        // input the text is left untouched.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    /** Taps the last shown popup's row with the given text. */
    private static void choose(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Taps the first match; throws IndexOutOfBoundsException if no row shows that text.
        tap(found.get(0));
    }

    private static void assertRecharge(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Pops the next started activity and expects the action built from the package name plus
        // ".recharge".
        assertEquals(from.getPackageName() + ".recharge", next.getAction());
    }

    private static void member() {
        // Test-only: a signed-in lifetime member, as the account service would have stored them.
        RuntimeEnvironment.getApplication().getSharedPreferences("mivetec_san_sp", Context.MODE_PRIVATE).edit()
                .putString("user_info", "{\"token\":\"t\",\"foreverVip\":true}").commit();
    }

    /** An export the app made (HAE-export): a tone in its temp folder. */
    private static MyAudio exported(String title, double seconds) {
        // A 440 Hz tone of the given seconds, named title_1.mp3 in the app's .temp folder; only
        // data and title are set on the bean.
        File file = JobTestSupport.tone(new File(PathUtils.getExternalAppFilesPath(), ".temp/" + title + "_1.mp3"), seconds, 440);
        MyAudio audio = new MyAudio();
        audio.setData(file.getPath());
        audio.setTitle(title);
        return audio;
    }

    /** A saved work: its file in the works folder and its row. */
    private static MyAudio savedWork(String title, long modified) {
        File file = JobTestSupport.tone(new File(PathUtils.getExternalAppFilesPath(), "AudioClip/myAudio/" + title + ".mp3"), 1, 660);
        // A one-second 660 Hz tone whose row stores duration "1000"; the last argument orders the
        // list, as a work with 2 is shown above one with 1.
        MyAudio audio = new MyAudio(null, null, file.getPath(), title, file.getName(), "1000", modified);
        MyAudioDbTool.add(audio);
        return audio;
    }

    private static RecyclerView listOf(Activity activity, Class<?> fragment) {
        // Returns the first fragment of the given class; throws an AssertionError naming the class
        // when the activity has none.
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.requireView().findViewById(R.id.recylerView);
            }
        }
        throw new AssertionError(fragment.getName());
    }

    private static View row(RecyclerView list, int position) {
        // Without a measured and laid-out list no view holders are bound and
        // findViewHolderForAdapterPosition returns null; 720 by 1280 gives room for the few rows
        // these tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cutAClipKeepsTheChosenRange() {
        File source = JobTestSupport.tone(new File(tmp.getRoot(), "song.mp3"), 3, 440);
        AudioClipOrRingActivity clip = clipScreen(source, 1);
        // 3 s tone, start moved 5 steps: the range is 0.5 s to 3 s, so the cut should last 2.5 s,
        // within 60 ms.
        step(clip, R.id.startAddImg, 5);
        tap(clip, R.id.ll_save);
        // A new user's first make of the day is asked for a review first.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        tap(clip, R.id.ll_save);
        JobTestSupport.await(() -> shadowOf(clip).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(clip).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("multiple_choose", -1));
        MyAudio cut = next.getParcelableExtra("audio_bean");
        assertEquals(2500, JobTestSupport.durationMs(cut.getData()), 60);

        // The result screen's player must report the cut's 2.5 s, not the source's 3 s.
        playing = new File(cut.getData());
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(complete, R.id.saveTv);
        confirm("mine");
        // The row is written on the IO thread; the screens open after it on the main thread.
        JobTestSupport.await(() -> shadowOf(complete).peekNextStartedActivity() != null, 10000);
        // The only row, since this test saves one work.
        MyAudio row = MyAudioDbTool.queryAll().get(0);
        File saved = new File(PathUtils.getExternalAppFilesPath(), "AudioClip/myAudio/mine.mp3");
        assertEquals(saved.getPath(), row.getData());
        assertEquals(2500, JobTestSupport.durationMs(saved.getPath()), 60);
        assertEquals("mine", row.getTitle());
        assertEquals("mine.mp3", row.getDisplayName());
        // The row keeps its duration as a string of milliseconds.
        assertEquals(2500, Long.parseLong(row.getDuration()), 60);
        // MineAudioActivity last, over MainActivity.
        Intent mine = shadowOf(complete).getNextStartedActivity();
        assertEquals(MineAudioActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());

        MineAudioActivity works = Robolectric.buildActivity(MineAudioActivity.class, mine).setup().get();
        RecyclerView list = listOf(works, MyAudioFragment.class);
        // The works list fills in the background; waits until it shows the one saved row.
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == 1, 10000);
        assertEquals(saved.getPath(), ((MineAudioAdapter) list.getAdapter()).getData().get(0).getData());
    }

    /** A finger drags the marker by dx pixels. */
    private static void drag(View marker, int dx) {
        // All three events share one down time; x goes 0, dx, dx and y stays 0, so the marker ends
        // dx pixels from where it started.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dx}, {MotionEvent.ACTION_UP, dx}}) {
            marker.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 0, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggedMarkersKeepTheRangeTheyShow() {
        AudioClipOrRingActivity clip = clipScreen(JobTestSupport.tone(new File(tmp.getRoot(), "song.mp3"), 3, 440), 1);
        // The 3 s tone spans the waveform width, so a sixth of it is 0.5 s; start 0 to 1 s then
        // back to 0.5 s, end 3 s to 2.5 s, giving 2 s.
        int sixth = clip.findViewById(R.id.waveform).getWidth() / 6;
        // The start marker out to 1 s and back to 0.5 s, the end marker in to 2.5 s.
        drag(clip.findViewById(R.id.startMarket), 2 * sixth);
        drag(clip.findViewById(R.id.startMarket), -sixth);
        drag(clip.findViewById(R.id.endMarket), -sixth);
        tap(clip, R.id.ll_save);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        tap(clip, R.id.ll_save);
        JobTestSupport.await(() -> shadowOf(clip).peekNextStartedActivity() != null, 20000);
        MyAudio cut = shadowOf(clip).getNextStartedActivity().getParcelableExtra("audio_bean");
        // A wider 100 ms tolerance than elsewhere, as marker positions round to whole pixels.
        assertEquals(2000, JobTestSupport.durationMs(cut.getData()), 100);
    }

    @Test
    public void cutOutRemovesTheRangeAndRefusesTooShortRanges() {
        File source = JobTestSupport.tone(new File(tmp.getRoot(), "song.mp3"), 3, 440);
        AudioClipOrRingActivity clip = clipScreen(source, 1);
        // The whole audio chosen: cutting it out would leave less than 1 s.
        tap(clip, R.id.ll_del);
        // Cutting out the whole 3 s would keep nothing, so the screen refuses with this toast and
        // starts nothing.
        assertEquals("当前无法剪辑", ShadowToast.getTextOfLatestToast());
        // 21 steps put the start at 2.1 s; keeping 2.1 s to 3 s is 0.9 s, under the 1 s minimum.
        step(clip, R.id.startAddImg, 21);
        // 2.1 s to 3 s: less than 1 s to keep.
        tap(clip, R.id.ll_save);
        assertEquals(clip.getString(R.string.least_clip), ShadowToast.getTextOfLatestToast());
        // Start back 16 steps to 0.5 s, end back 10 steps to 2 s; removing those 1.5 s from 3 s
        // leaves 1.5 s.
        step(clip, R.id.startMinusImg, 16);
        step(clip, R.id.endMinusImg, 10);
        // 0.5 s to 2 s cut out of the middle.
        tap(clip, R.id.ll_del);
        // The review dialog of a first make appears on the first cut that passes the checks; it is
        // closed and the cut tapped again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        tap(clip, R.id.ll_del);
        JobTestSupport.await(() -> shadowOf(clip).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(clip).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        MyAudio cut = next.getParcelableExtra("audio_bean");
        assertEquals(1500, JobTestSupport.durationMs(cut.getData()), 60);
    }

    @Test
    public void makeARingtoneAndSaveItByAFreeName() {
        File source = JobTestSupport.tone(new File(tmp.getRoot(), "song.mp3"), 2, 440);
        // Type 5 keeps the whole 2 s tone and goes to the ringtone setting screen instead of the
        // result screen.
        AudioClipOrRingActivity clip = clipScreen(source, 5);
        tap(clip, R.id.ll_save);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        tap(clip, R.id.ll_save);
        JobTestSupport.await(() -> shadowOf(clip).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(clip).getNextStartedActivity();
        assertEquals(RingSettingActivity.class.getName(), next.getComponent().getClassName());
        MyAudio ring = next.getParcelableExtra("audio_bean");
        assertEquals(2000, JobTestSupport.durationMs(ring.getData()), 60);

        // Added after the ringtone is made, so the first name tried below clashes with an existing
        // row.
        savedWork("taken", 1);
        playing = new File(ring.getData());
        RingSettingActivity screen = Robolectric.buildActivity(RingSettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen, R.id.saveTv);
        confirm("taken");
        assertEquals("该名称已经存在", ShadowToast.getTextOfLatestToast());
        // The refused name writes no row; only the saved work remains.
        assertEquals(1, MyAudioDbTool.queryAll().size());
        tap(screen, R.id.saveTv);
        confirm("bell");
        // The save runs in the background; waits for the second row.
        JobTestSupport.await(() -> MyAudioDbTool.queryAll().size() == 2, 10000);
        File saved = new File(PathUtils.getExternalAppFilesPath(), "AudioClip/myAudio/bell.mp3");
        assertTrue(MyAudioDbTool.isExByTitle("bell"));
        assertEquals(2000, JobTestSupport.durationMs(saved.getPath()), 60);
    }

    @Test
    public void setASystemRingtoneAfterGrantingWriteSettings() {
        // The fixture's database is closed at the end of the test.
        JobTestSupport.MediaStoreFixture media = JobTestSupport.mediaStore();
        MyAudio ring = exported("song", 1);
        playing = new File(ring.getData());
        RingSettingActivity screen = Robolectric.buildActivity(RingSettingActivity.class,
                new Intent().putExtra("audio_bean", ring)).setup().get();
        AppOpsManager ops = (AppOpsManager) screen.getSystemService(Context.APP_OPS_SERVICE);
        // A new user has not let the app change system settings.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ERRORED);
        tap(screen, R.id.ringSettingTv);
        // The prompt's positive button sends the user to the system page for changing settings,
        // started for a result.
        confirm(null);
        Intent settings = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        shadowOf(ops).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), screen.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Permission is granted before the result arrives, so the screen goes on to offer the
        // ringtone types.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 0 sets the phone ringtone and index 2 the notification sound, as the asserts show;
        // the alarm, not chosen, stays unset.
        types.setSelectedIndices(new Integer[]{0, 2});
        tap(types.getActionButton(DialogAction.POSITIVE));
        Uri tone = RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(tone);
        assertEquals(tone, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_NOTIFICATION));
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(screen, RingtoneManager.TYPE_ALARM));
        media.db.close();
    }

    @Test
    public void resultScreenPreviewsHandsOnAndCountsFreeUsesOnBack() {
        MyAudio result = exported("song", 2);
        playing = new File(result.getData());
        // These two calls leave the count the back dialog reports, two free uses remaining.
        AppUtil.INSTANCE.hasMake();
        AppUtil.INSTANCE.setMakeCount();
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class,
                new Intent().putExtra("multiple_choose", 1).putExtra("audio_bean", result)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View listen = complete.findViewById(R.id.listenIv);
        // The preview plays on arrival; each tap toggles it, and the selected state follows.
        assertTrue(listen.isSelected());
        // Two seconds from the media info provider, shown as minutes and seconds.
        assertEquals("00:02", ((TextView) complete.findViewById(R.id.durationTv)).getText().toString());
        tap(listen);
        assertFalse(listen.isSelected());
        tap(listen);
        assertTrue(listen.isSelected());

        // Each row holds the button, the screen it opens, the extra that carries the audio, and
        // the expected multiple_choose value, -1 where none is sent.
        Object[][] handOffs = {
                {R.id.clipTv, AudioClipOrRingActivity.class, "audio_bean", 1},
                {R.id.spliceTv, AudioShowActivity.class, "audio_edit_splice", 2},
                {R.id.mixTv, AudioShowActivity.class, "audio_edit_mix", 3},
                {R.id.formatTv, TypeChangeActivity.class, "audio_bean", -1},
                {R.id.speedTv, ChangeSpeedActivity.class, "audio_bean", -1}};
        for (Object[] handOff : handOffs) {
            tap(complete, (Integer) handOff[0]);
            // Each tap starts exactly one screen, which is popped here so the next loop sees only
            // its own.
            Intent next = shadowOf(complete).getNextStartedActivity();
            assertEquals(((Class<?>) handOff[1]).getName(), next.getComponent().getClassName());
            assertEquals(result.getData(), next.<MyAudio>getParcelableExtra((String) handOff[2]).getData());
            assertEquals(handOff[3], next.getIntExtra("multiple_choose", -1));
        }

        tap(complete, R.id.iv_back);
        MaterialDialog back = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("免费使用次数剩余：2", back.getTitleView().getText().toString());
        tap(back.getActionButton(DialogAction.POSITIVE));
        // The positive button of the back dialog closes the result screen.
        assertTrue(complete.isFinishing());
    }

    @Test
    public void ringtoneAndShareAreForMembersOnly() {
        MyAudio result = exported("song", 1);
        playing = new File(result.getData());
        Intent intent = new Intent().putExtra("multiple_choose", 1).putExtra("audio_bean", result);
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
        // Without a signed-in member every entry below starts the recharge screen instead of
        // acting.
        tap(complete, R.id.ringSettingTv);
        assertRecharge(complete);
        tap(complete, R.id.shareTv);
        assertRecharge(complete);
        PlayAudioActivity play = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();
        tap(play, R.id.ringSettingTv);
        assertRecharge(play);
        savedWork("one", 1);
        MineAudioActivity works = Robolectric.buildActivity(MineAudioActivity.class).setup().get();
        RecyclerView list = listOf(works, MyAudioFragment.class);
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == 1, 10000);
        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("设置铃声");
        assertRecharge(works);

        member();
        // The same result screen, built before sign-in, reads membership at tap time and now
        // offers the three ringtone types.
        tap(complete, R.id.ringSettingTv);
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("设置铃声", types.getTitleView().getText().toString());
        assertEquals(3, types.getItems().size());
    }

    @Test
    public void myWorksPlayRenameAndDeleteAudio() {
        // one has the higher order value, so it is row 0 and two is row 1.
        MyAudio one = savedWork("one", 2);
        File oneFile = new File(one.getData());
        savedWork("two", 1);
        MineAudioActivity works = Robolectric.buildActivity(MineAudioActivity.class).setup().get();
        RecyclerView list = listOf(works, MyAudioFragment.class);
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == 2, 10000);

        tap(row(list, 0));
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(PlayAudioActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(oneFile.getPath(), play.<MyAudio>getParcelableExtra("audio_bean").getData());

        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("重命名");
        // two already exists, so the rename is refused and the file stays in place.
        confirm("two");
        JobTestSupport.await(() -> "该名称已经存在".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(oneFile.exists());

        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("重命名");
        confirm("first");
        File renamed = new File(oneFile.getParent(), "first.mp3");
        JobTestSupport.await(() -> MyAudioDbTool.isExByTitle("first"), 10000);
        assertTrue(renamed.exists());
        assertFalse(oneFile.exists());
        // Clears the session's cached entities so the lookup below reads the stored row, not the
        // object already in memory.
        GreenDaoManager.getInstance().getSession().clear();
        assertEquals(renamed.getPath(), MyAudioDbTool.queryById(one.getId()).getData());

        // Waits for the list to show the new title before using row 0 again.
        JobTestSupport.await(() -> ((MineAudioAdapter) list.getAdapter()).getData().get(0).getTitle().equals("first"), 10000);
        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("删除");
        // Choosing delete only asks; the file goes only after the confirm.
        assertTrue(renamed.exists());
        confirm(null);
        // The row goes on the IO thread, the list entry after it on the main thread.
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == 1, 10000);
        assertEquals(1, MyAudioDbTool.queryAll().size());
        assertFalse(renamed.exists());
    }

    @Test
    public void myWorksPlayRenameAndDeleteVideo() {
        // Only clip.mp4 exists on disk; the other row points to a path with no file.
        File path = JobTestSupport.video(new File(PathUtils.getExternalAppFilesPath(), "AudioClip/myVideo/clip.mp4"), 1);
        MyVideo video = new MyVideo(null, path.getPath(), "clip", 1000, 2);
        MyVideoDbTool.add(video);
        MyVideoDbTool.add(new MyVideo(null, path.getParent() + "/other.mp4", "other", 1000, 1));
        MineAudioActivity works = Robolectric.buildActivity(MineAudioActivity.class).setup().get();
        RecyclerView list = listOf(works, MyVideoFragment.class);
        JobTestSupport.await(() -> list.getAdapter().getItemCount() == 2, 10000);

        tap(row(list, 0));
        Intent play = shadowOf(works).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(path.getPath(), play.<MyVideo>getParcelableExtra("audio_bean").getPath());

        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("重命名");
        confirm("other");
        // Unlike the audio list, the name check here is done by the time confirm returns, so no
        // await is needed.
        assertEquals("该名称已经存在", ShadowToast.getTextOfLatestToast());
        assertTrue(path.exists());

        // A file of that name already on disk: the rename fails and the row keeps its file.
        File taken = JobTestSupport.video(new File(path.getParent(), "taken.mp4"), 1);
        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("重命名");
        confirm("taken");
        // A clash on disk but not in the database: the move is refused, the file and row keep
        // their old name.
        assertEquals("重命名失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(path.exists());
        assertFalse(MyVideoDbTool.isExByTitle("taken"));
        // Removed so the next rename has a free name.
        taken.delete();

        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("重命名");
        confirm("trip");
        File renamed = new File(path.getParent(), "trip.mp4");
        assertTrue(renamed.exists());
        assertFalse(path.exists());
        assertTrue(MyVideoDbTool.isExByTitle("trip"));

        tap(row(list, 0).findViewById(R.id.iv_more));
        choose("删除");
        confirm(null);
        assertFalse(renamed.exists());
        assertFalse(MyVideoDbTool.isExByTitle("trip"));
        // The deleted video's row, file and list entry are all gone; the other row remains.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cutOutAtEitherEndKeepsTheOtherPart() {
        File source = JobTestSupport.tone(new File(tmp.getRoot(), "song.mp3"), 3, 440);
        AudioClipOrRingActivity clip = clipScreen(source, 1);
        // 0 to 1.2 s cut out of the start.
        step(clip, R.id.endMinusImg, 18);
        tap(clip, R.id.ll_del);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        tap(clip, R.id.ll_del);
        JobTestSupport.await(() -> shadowOf(clip).peekNextStartedActivity() != null, 20000);
        MyAudio head = shadowOf(clip).getNextStartedActivity().getParcelableExtra("audio_bean");
        assertEquals(1800, JobTestSupport.durationMs(head.getData()), 60);
        // 1.2 s to the end cut out.
        step(clip, R.id.startAddImg, 12);
        step(clip, R.id.endAddImg, 18);
        // The review dialog was closed once already, so one tap does the cut here.
        tap(clip, R.id.ll_del);
        JobTestSupport.await(() -> shadowOf(clip).peekNextStartedActivity() != null, 20000);
        MyAudio tail = shadowOf(clip).getNextStartedActivity().getParcelableExtra("audio_bean");
        assertEquals(1200, JobTestSupport.durationMs(tail.getData()), 60);
    }

    @Test
    public void rangeViewLoadsEachFileAndClosesItsDialogWhenLoadingFails() throws IOException {
        File song = JobTestSupport.tone(new File(tmp.getRoot(), "song.mp3"), 1, 440);
        playing = song;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AudioRangeView range = new AudioRangeView(host, null);
        host.setContentView(range);
        // Stops playback from starting after each load, so only loading is tested.
        range.setAutoPlay(false);
        int[] loaded = {0};
        // Counts finished loads; the listener is a Kotlin function type and must return Unit.
        range.setLoadWaveCompleteListener(() -> {
            loaded[0]++;
            return Unit.INSTANCE;
        });
        range.setWaveFormFile(bean(song));
        JobTestSupport.await(() -> loaded[0] == 1, 20000);
        // A second load of the same file on the same view must finish as well, bringing the count
        // to 2.
        range.setWaveFormFile(bean(song));
        JobTestSupport.await(() -> loaded[0] == 2, 20000);

        // A file the player takes but that can't be decoded.
        File broken = new File(tmp.getRoot(), "broken.mp3");
        Files.write(broken.toPath(), "not audio".getBytes());
        // The player opens this file, so the loading dialog shows; decoding fails, the dialog
        // closes, and the count stays 2.
        range.setWaveFormFile(bean(broken));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        JobTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000);

        // A file the player can't open.
        ShadowMediaPlayer.addException(DataSource.toDataSource("fd"), new IOException("unsupported"));
        range.setWaveFormFile(bean(song));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("初始化播放器出错：unsupported", ShadowToast.getTextOfLatestToast());
        assertEquals(2, loaded[0]);
    }

    @Test
    public void videoPlaysAgainOnANewSurface() {
        File path = JobTestSupport.video(new File(tmp.getRoot(), "clip.mp4"), 1);
        playing = path;
        MyVideo video = new MyVideo(null, path.getPath(), "clip", 1000, 1);
        // As on a device, a player refuses calls its state doesn't allow.
        ShadowMediaPlayer.setCreateListener((mp, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        PlayVideoActivity screen = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("audio_bean", video)).setup().get();
        DiyVideoView player = screen.findViewById(R.id.videoLayout);
        // The texture the system hands over, and a new one after the first was destroyed.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        shadowOf(Looper.getMainLooper()).idle();
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 64, 64);
        shadowOf(Looper.getMainLooper()).idle();
        // After the second texture the video must still be playing and show its one-second length.
        assertTrue(player.isPlaying());
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.durationTv)).getText().toString());
    }

    @Test
    public void waveformPixelsTakeTheColorOfTheirOwnSegment() throws IOException {
        int[] colors = new int[200];
        WaveformView waveform = new WaveformView(RuntimeEnvironment.getApplication(), null) {
            // Records the paint color used for each column instead of drawing; x must stay below
            // 200, the array's size.
            @Override
            protected void drawWaveformLine(Canvas canvas, int x, int y0, int y1, Paint paint) {
                colors[x] = paint.getColor();
            }
        };
        waveform.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        waveform.layout(0, 0, 200, 50);
        waveform.setSoundFile(CheapSoundFile.create(
                JobTestSupport.tone(new File(tmp.getRoot(), "song.wav"), 2, 440).getPath()));
        // Red covers the first second and blue the second.
        waveform.setSegments(Arrays.asList(new Segment(0, 1, Color.RED), new Segment(1, 2, Color.BLUE)));
        waveform.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        // 200 pixels span about 1.5 s of the 2 s file.
        assertEquals(Color.RED, colors[10]);
        assertEquals(Color.BLUE, colors[190]);
    }
}
