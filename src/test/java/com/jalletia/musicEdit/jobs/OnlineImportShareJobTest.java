/*
 * Tests the online ringtone tab against a RingCatalogueServer serving a temporary folder,
 * importing from other apps' folders, the ACTION_SEND share-in screen and the share-out dialog.
 * The pick screens are built with "multiple_choose" 1, and their nested ViewPager pages are found
 * by the "android:switcher" tags their pager adapters give them. Network results are awaited by
 * polling, and the main looper is idled so callbacks posted to it run. A listener registered
 * around each test records every MessageEvent posted on EventBus, and count() tallies them by id.
 * The tests read 201 as download progress, 202 as a finished download and 200 as a failed one.
 * Files written outside the temporary folder are listed in created and deleted after each test.
 */
package com.jalletia.musicEdit.jobs;

import static com.jalletia.musicEdit.JobTestSupport.await;
import static com.jalletia.musicEdit.JobTestSupport.durationMs;
import static com.jalletia.musicEdit.JobTestSupport.tone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.jalletia.musicEdit.App;
import com.jalletia.musicEdit.JobTestSupport;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.activity.AudioClipOrRingActivity;
import com.jalletia.musicEdit.activity.AudioShowActivity;
import com.jalletia.musicEdit.activity.MainActivity;
import com.jalletia.musicEdit.activity.MineAudioActivity;
import com.jalletia.musicEdit.activity.PlayAudioActivity;
import com.jalletia.musicEdit.activity.SearchAppMusicActivity;
import com.jalletia.musicEdit.activity.ShareOutSideActivity;
import com.jalletia.musicEdit.adapter.RingAdapter;
import com.jalletia.musicEdit.adapter.SearchAppMusicAdapter;
import com.jalletia.musicEdit.adapter.ShareAppAdapter;
import com.jalletia.musicEdit.bean.DownloadEntity;
import com.jalletia.musicEdit.bean.MyAudio;
import com.jalletia.musicEdit.bean.RingEntity;
import com.jalletia.musicEdit.db.DownloadDbTool;
import com.jalletia.musicEdit.db.MyAudioDbTool;
import com.jalletia.musicEdit.event.MessageEvent;
import com.jalletia.musicEdit.ext.MediaUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import ringcatalogue.RingCatalogueServer;

/**
 * Jobs 25-28: online ringtones from the ring catalogue (its stand-in server on this machine),
 * import from other apps' folders, a file shared in from another app, sharing a file out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineImportShareJobTest {

    /**
     * Holds the catalogue folders and the generated tones. JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The Robolectric application is used for intents, permissions, the package manager and the
     * external files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that start no catalogue. failedPageIsAskedForAgainOnRetry replaces it
     * with a restarted server, and stop() stops whichever server is current.
     */
    private RingCatalogueServer catalogue;
    /**
     * Filled by the listener below; count() scans it by event id.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    /**
     * Files written under the shared external storage root, outside the temporary folder, which
     * stop() deletes one by one.
     */
    private final List<File> created = new ArrayList<>();

    public class Events {
        @Subscribe
        public void on(MessageEvent event) {
            events.add(event);
        }
    }

    private final Events listener = new Events();

    @Before
    public void newUser() throws Exception {
        // The utilcode library is initialised with the application before any screen that uses it
        // is built.
        Utils.init(app);
        JobTestSupport.agree();
        // EventBus's default bus is shared across the whole process. The listener is unregistered
        // in stop(), so a finished test's listener never receives the next test's events.
        EventBus.getDefault().register(listener);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(listener);
        // Only tests that started a catalogue have one to stop.
        if (catalogue != null) {
            catalogue.stop();
        }
        // delete() returns false instead of throwing when a file is already gone, so cleanup
        // carries on through the list.
        for (File file : created) {
            file.delete();
        }
    }

    /**
     * Only tests that call this have storage access. The download test grants it late so it can
     * first see the permission request.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The double-click guard shares one clock: let its window pass before the next guarded tap. */
    private static void pause() throws InterruptedException {
        // 350 ms is longer than the 320 ms sleep the other job test uses before each guarded tap.
        Thread.sleep(350);
    }

    private static Fragment page(FragmentManager fm, int pagerId, int index) {
        // The tag takes the form "android:switcher:<pager id>:<position>". This returns null for a
        // page the pager has not created yet.
        return fm.findFragmentByTag("android:switcher:" + pagerId + ":" + index);
    }

    /** Pick (clip) with its online tab shown; returns the first catalogue tab's ring list. */
    private RecyclerView onlineRings(AudioShowActivity pick, int expected) {
        ((ViewPager) pick.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the pager create and attach the online page before its fragment is looked
        // up.
        idle();
        Fragment download = page(pick.getSupportFragmentManager(), R.id.viewpager, 1);
        // The inner pager gets an adapter only after the catalogue's columns arrive, so the first
        // network round trip is awaited for up to 60 s.
        ViewPager tabs = download.requireView().findViewById(R.id.viewPager);
        await(() -> tabs.getAdapter() != null, 60000);
        assertEquals("最热", tabs.getAdapter().getPageTitle(0));
        // The inner tabs are child fragments of the online page, so they are found through its
        // child fragment manager.
        Fragment online = page(download.getChildFragmentManager(), R.id.viewPager, 0);
        RecyclerView rv = online.requireView().findViewById(R.id.rvMusic);
        RingAdapter adapter = (RingAdapter) rv.getAdapter();
        // Waits for at least the expected count and then asserts equality, so a page with too many
        // rows fails instead of slipping through.
        await(() -> adapter.getData().size() >= expected, 60000);
        assertEquals(expected, adapter.getData().size());
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // The list is measured and laid out at 720 by 4000 pixels, so that view holders exist for
        // the rows. findViewHolderForAdapterPosition returns null for any row that was not laid
        // out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // An id of 0 means the whole row view, for a tap on the row itself.
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }

    /**
     * A linear count over every event recorded so far in this test.
     */
    private int count(int id) {
        int n = 0;
        for (MessageEvent e : events) {
            if (e.getEventId() == id) {
                n++;
            }
        }
        return n;
    }

    /** A catalogue folder with one category, 流行, of eleven rings (铃声00 to 铃声10): one page and one more. */
    private File elevenRings(double seconds) throws Exception {
        // Each test that calls this creates its own "rings" folder in its own temporary root.
        File rings = tmp.newFolder("rings");
        // One tone is generated and then copied, so all eleven rings have the same length. The
        // index is padded to two digits: i = 3 gives 铃声03, and i = 10 gives 铃声10.
        File first = tone(new File(rings, "流行/铃声00.mp3"), seconds, 440);
        for (int i = 1; i <= 10; i++) {
            Files.copy(first.toPath(), new File(rings, "流行/铃声" + (i < 10 ? "0" + i : i) + ".mp3").toPath());
        }
        return rings;
    }

    @Test
    public void onlineRingtonesListPagePreviewDownloadAndPick() throws Exception {
        // The rings are 1.5 s long, which matches the 1500 ms the preview's player is told below.
        File rings = elevenRings(1.5);
        File first = new File(rings, "流行/铃声00.mp3");
        // Started on the folder, the server builds its categories from the folder's subfolders.
        catalogue = RingCatalogueServer.start(rings);
        // Storage is granted before the screen is built, so the download tap later in this test
        // proceeds without a prompt.
        grantStorage();
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class,
                new Intent(app, AudioShowActivity.class).putExtra("multiple_choose", 1)).setup().get();

        // Categories: 最热 first, then each folder; the first page holds 10 rings, paging loads the 11th.
        RecyclerView rv = onlineRings(pick, 10);
        Fragment download = page(pick.getSupportFragmentManager(), R.id.viewpager, 1);
        ViewPager tabs = download.requireView().findViewById(R.id.viewPager);
        // One folder gives two tabs: the fixed first one plus one for 流行.
        assertEquals(2, tabs.getAdapter().getCount());
        assertEquals("流行", tabs.getAdapter().getPageTitle(1));
        RingAdapter adapter = (RingAdapter) rv.getAdapter();
        // Forces a request for the next page. It holds the one ring the first page of 10 left out.
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getData().size() == 11, 60000);
        RingEntity.DataBean ring = adapter.getItem(0);
        assertEquals("铃声00", ring.getTitle());
        // Each ring's URL points at the running server's /file/ path, so preview and download both
        // go through it.
        assertTrue(ring.getAudiourl().startsWith(catalogue.baseUrl() + "/file/"));

        // Preview streams the ring's URL: the row shows as playing once the player is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(ring.getAudiourl())),
                new ShadowMediaPlayer.MediaInfo(1500, 0));
        // The player for this URL is given a 1500 ms duration. After the row is tapped and the
        // looper idled, the adapter's playing index is 0.
        row(rv, 0, 0).performClick();
        idle();
        assertEquals(0, adapter.getIndex());

        // Download: the file under AudioClip/download, both rows, progress then done.
        pause();
        // Download is the row's own button, tapped only after the double-click window has passed
        // since the preview tap.
        row(rv, 0, R.id.ivDownload).performClick();
        // Waits for the done event, then checks that the file is under the external files
        // directory with the source's length to within 100 ms.
        await(() -> count(202) > 0, 60000);
        File saved = new File(app.getExternalFilesDir(null), "AudioClip/download/铃声00.mp3");
        assertTrue(saved.isFile());
        assertEquals(durationMs(first.getPath()), durationMs(saved.getPath()), 100);
        assertTrue(count(201) > 0);
        // Progress events were posted and no failure event was.
        assertEquals(0, count(200));
        // The download record is stored under the ring's id, parsed as a long, with the saved path
        // and the title.
        DownloadEntity entity = DownloadDbTool.queryById(Long.parseLong(ring.getId()));
        assertEquals(saved.getPath(), entity.getPath());
        assertEquals("铃声00", entity.getTitle());
        // The download is also stored as the first saved work.
        assertEquals(saved.getPath(), MyAudioDbTool.queryAll().get(0).getData());

        // The downloaded ring goes on as Pick does: to the clip screen with the file.
        row(rv, 0, R.id.selectLayout).performClick();
        // The select area sends the downloaded local path, not the ring's URL, to the clip screen.
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(AudioClipOrRingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("multiple_choose", -1));
        assertEquals(saved.getPath(), ((MyAudio) next.getParcelableExtra("audio_bean")).getData());
    }

    /** A page that fails to load offers its retry, which asks for that same page again. */
    @Test
    public void failedPageIsAskedForAgainOnRetry() throws Exception {
        File rings = elevenRings(1);
        catalogue = RingCatalogueServer.start(rings);
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class,
                new Intent(app, AudioShowActivity.class).putExtra("multiple_choose", 1)).setup().get();
        RingAdapter adapter = (RingAdapter) onlineRings(pick, 10).getAdapter();

        // With the server stopped, the next page request fails and the load-more module reaches
        // its Fail status.
        catalogue.stop();
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail, 60000);
        catalogue = RingCatalogueServer.start(rings);
        // The retry asks for the same page again: the list reaches exactly 11. If page 2 had been
        // added twice, the size would pass 11 and the wait would time out.
        adapter.getLoadMoreModule().loadMoreToLoading();
        await(() -> adapter.getData().size() == 11, 60000);
    }

    /** The catalogue's columns: an error reply builds no tabs, and an answer after the screen is left is dropped. */
    @Test
    public void unusableColumnsReplyBuildsNoTabs() throws Exception {
        // The first reply is an error body, and the app must build no tabs from it.
        AtomicReference<String> reply = new AtomicReference<>("{\"code\":-1,\"msg\":\"busy\"}");
        // This latch holds back every request after the first until the test releases it, which
        // lets the second reply arrive only after its screen is gone.
        CountDownLatch answer = new CountDownLatch(1);
        // Counts requests as they arrive, so the test knows when a request has reached the server.
        AtomicInteger asked = new AtomicInteger();
        // Listens on loopback, and port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/p/q_col_sub", exchange -> {
            if (asked.incrementAndGet() > 1) {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = reply.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property named by RingCatalogueServer.PROPERTY is set to this server's base URL, and
        // cleared in the finally block.
        System.setProperty(RingCatalogueServer.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/p");
        try {
            Intent intent = new Intent(app, AudioShowActivity.class).putExtra("multiple_choose", 1);
            AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class, intent).setup().get();
            ((ViewPager) pick.findViewById(R.id.viewpager)).setCurrentItem(1);
            // Idling after the page switch lets the online page be created and send its first
            // request.
            idle();
            Fragment download = page(pick.getSupportFragmentManager(), R.id.viewpager, 1);
            await(() -> asked.get() == 1, 20000);
            // The sleep and idle let the error reply reach the main thread. The inner pager must
            // still have no adapter after it.
            Thread.sleep(500);
            idle();
            assertNull(((ViewPager) download.requireView().findViewById(R.id.viewPager)).getAdapter());

            // A good reply that comes after the user has left the screen.
            reply.set("{\"data\":{\"cols\":[{\"name\":\"最热\",\"targetid\":\"hot\"},"
                    + "{\"name\":\"分类\",\"cols\":[{\"name\":\"流行\",\"targetid\":\"流行\"}]}]}}");
            // A second pick screen sends the request that the latch holds, now set up to get a
            // good reply.
            ActivityController<AudioShowActivity> left = Robolectric.buildActivity(AudioShowActivity.class, intent).setup();
            ((ViewPager) left.get().findViewById(R.id.viewpager)).setCurrentItem(1);
            idle();
            // The request has arrived and is blocked. The screen is then paused, stopped and
            // destroyed before the latch is released.
            await(() -> asked.get() == 2, 20000);
            left.pause().stop().destroy();
            // Releasing the latch sends the good reply to a screen that no longer exists. The test
            // passes as long as handling it throws nothing.
            answer.countDown();
            Thread.sleep(500);
            idle();
        } finally {
            // Counting down again is harmless once the latch is at zero, and it frees a blocked
            // handler if an earlier step failed. stop(0) shuts the server down without delay.
            answer.countDown();
            server.stop(0);
            System.clearProperty(RingCatalogueServer.PROPERTY);
        }
    }

    @Test
    public void downloadAsksForStorageAndAFailedDownloadPosts200() throws Exception {
        // One category, 经典, with a single ring, which is why onlineRings expects one row.
        File rings = tmp.newFolder("rings");
        File gone = tone(new File(rings, "经典/旧歌.mp3"), 1, 440);
        catalogue = RingCatalogueServer.start(rings);
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class,
                new Intent(app, AudioShowActivity.class).putExtra("multiple_choose", 1)).setup().get();
        RecyclerView rv = onlineRings(pick, 1);
        RingEntity.DataBean ring = ((RingAdapter) rv.getAdapter()).getItem(0);

        // Without storage permission the tap asks for it and downloads nothing.
        pause();
        // Storage has not been granted yet, so the tap shows a dialog and no download event is
        // posted.
        row(rv, 0, R.id.ivDownload).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(events.isEmpty());

        // The file has left the catalogue: the download fails, posts 200 and leaves nothing behind.
        assertTrue(gone.delete());
        grantStorage();
        pause();
        row(rv, 0, R.id.ivDownload).performClick();
        // A failed download posts 200 and never 202. It leaves no file, no download record, and a
        // download button that is still visible.
        await(() -> count(200) > 0, 60000);
        assertEquals(0, count(202));
        assertFalse(new File(app.getExternalFilesDir(null), "AudioClip/download/旧歌.mp3").exists());
        assertNull(DownloadDbTool.queryById(Long.parseLong(ring.getId())));
        assertEquals(View.VISIBLE, row(rv, 0, R.id.ivDownload).getVisibility());
    }

    @Test
    public void importListsEachAppsFolderAndPicks() throws Exception {
        // The six folders built from this root match buttons 1 to 6. The three taken from
        // MediaUtils match buttons 7 to 9.
        String root = Environment.getExternalStorageDirectory().getPath();
        // WeChat's, QQ's and DingTalk's folders are fixed when MediaUtils loads: use its paths.
        String[] folders = {root + "/qqmusic/song", root + "/netease/cloudmusic/Music", root + "/kgmusic/download",
                root + "/xiami/audios", root + "/KuwoMusic/music", root + "/12530/download",
                MediaUtils.PATH_WX_WAI_DOWNLOAD, MediaUtils.PATH_QQ_WAI_2, MediaUtils.PATH_DING_WAI};
        // newFile creates the empty file that tone then fills. Each folder gets a copy named app
        // plus the button's number.
        File made = tone(tmp.newFile("made.mp3"), 1, 440);
        for (int i = 0; i < folders.length; i++) {
            File file = new File(folders[i], "app" + (i + 1) + ".mp3");
            // The folders may not exist on the emulated storage, so they are created first.
            file.getParentFile().mkdirs();
            Files.copy(made.toPath(), file.toPath());
            // These files sit outside the temporary folder and are deleted in stop().
            created.add(file);
            // What the device's metadata reader gives for the file.
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(durationMs(file.getPath())));
        }
        // The shadow metadata reader has just been given each copy's real duration, which it
        // returns when asked.
        AudioShowActivity pick = Robolectric.buildActivity(AudioShowActivity.class,
                new Intent(app, AudioShowActivity.class).putExtra("multiple_choose", 1)).setup().get();
        ((ViewPager) pick.findViewById(R.id.viewpager)).setCurrentItem(3);
        // Idling lets page 3 of the pager, the import page, be created before its view is read.
        idle();
        View apps = page(pick.getSupportFragmentManager(), R.id.viewpager, 3).requireView();
        int[] buttons = {R.id.appMusic1, R.id.appMusic2, R.id.appMusic3, R.id.appMusic4, R.id.appMusic5,
                R.id.appMusic6, R.id.appMusic7, R.id.appMusic8, R.id.appMusic9};
        for (int type = 1; type <= 9; type++) {
            apps.findViewById(buttons[type - 1]).performClick();
            // Button number N opens the search screen with search_type N. The intent is consumed
            // here, so each pass of the loop sees only its own.
            Intent intent = shadowOf(pick).getNextStartedActivity();
            assertEquals(SearchAppMusicActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("search_type", -1));
            SearchAppMusicActivity search = Robolectric.buildActivity(SearchAppMusicActivity.class, intent)
                    .setup().get();
            if (type == 7 || type == 8) {
                // WeChat's and QQ's folders wait for the folder grant (request 6666).
                var request = shadowOf(search).getNextStartedActivityForResult();
                // Types 7 and 8 first ask for a folder tree with request code 6666. Answering
                // RESULT_OK with a tree URI for the app's Android/data folder lets the search go
                // on.
                assertEquals(6666, request.requestCode);
                assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
                Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                        "primary:Android/data/" + (type == 7 ? "com.tencent.mm" : "com.tencent.mobileqq"));
                shadowOf(search).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(tree));
            }
            RecyclerView rv = search.findViewById(R.id.recylerView);
            SearchAppMusicAdapter adapter = (SearchAppMusicAdapter) rv.getAdapter();
            // Each folder holds exactly one file, so each search lists one row titled with that
            // folder's app number.
            await(() -> !adapter.getData().isEmpty(), 20000);
            assertEquals("search_type " + type, 1, adapter.getData().size());
            assertEquals("app" + type, adapter.getItem(0).getTitle());
            // Only the first folder's pick is followed through to the clip screen, carrying the
            // file's full path.
            if (type == 1) {
                row(rv, 0, R.id.selectLayout).performClick();
                Intent next = shadowOf(search).getNextStartedActivity();
                assertEquals(AudioClipOrRingActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(root + "/qqmusic/song/app1.mp3",
                        ((MyAudio) next.getParcelableExtra("audio_bean")).getData());
            }
        }
    }

    @Test
    public void sharedInFileIsSavedAsAWork() throws Exception {
        File song = tone(new File(Environment.getExternalStorageDirectory(), "Download/分享.mp3"), 1, 440);
        grantStorage();
        // The share screen receives an audio/mpeg ACTION_SEND with a file URI as the stream.
        Activity share = Robolectric.buildActivity(ShareOutSideActivity.class,
                new Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(song)))
                .setup().get();
        // The share screen only hands off: it starts MainActivity with key_type 100 and keeps the
        // file's path in App's mShareOutAudio.
        Intent main = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(100, main.getIntExtra("key_type", 0));
        assertEquals(song.getPath(), App.getInstance().mShareOutAudio);

        // With key_type 100, MainActivity copies the shared file into AudioClip/myAudio, saves it
        // as a work and opens My works.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent[] next = new Intent[1];
        // The lambda assigns into a one-element array, because a local variable it captures must
        // be effectively final.
        await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 20000);
        assertEquals(MineAudioActivity.class.getName(), next[0].getComponent().getClassName());
        File work = new File(app.getExternalFilesDir(null), "AudioClip/myAudio/分享.mp3");
        // The copy's length must match the source's within 50 ms, and the copy must be the first
        // saved work.
        assertEquals(durationMs(song.getPath()), durationMs(work.getPath()), 50);
        assertEquals(work.getPath(), MyAudioDbTool.queryAll().get(0).getData());
    }

    @Test
    public void sharedInFileThatCannotBeCopiedFails() {
        grantStorage();
        // Nothing to receive: the share screen says so and goes no further.
        Activity share = Robolectric.buildActivity(ShareOutSideActivity.class,
                new Intent(Intent.ACTION_SEND).setType("audio/mpeg")).setup().get();
        // An ACTION_SEND without a stream shows 操作失败 and starts no screen.
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // A file gone before the copy: 操作失败 and no work saved.
        App.getInstance().mShareOutAudio = new File(tmp.getRoot(), "gone.mp3").getPath();
        // Clearing the toast record keeps the earlier 操作失败 toast from satisfying the wait below.
        ShadowToast.reset();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("key_type", 100)).setup().get();
        await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(shadowOf(home).getNextStartedActivity());
        // A failed copy saves no work.
        assertTrue(MyAudioDbTool.queryAll().isEmpty());
    }

    @Test
    public void shareListsSendingAppsWeChatFirstAndSendsTheFileUri() throws Exception {
        // The work to share is a real file under AudioClip/myAudio, so the file provider can serve
        // it.
        File work = tone(new File(app.getExternalFilesDir(null), "AudioClip/myAudio/作品.mp3"), 1, 440);
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Share");
        for (ComponentName c : new ComponentName[]{notes, wechat}) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("audio/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
        }
        MyAudio audio = new MyAudio(1L, null, work.getPath(), "作品", "作品.mp3", "1000", work.lastModified());
        PlayAudioActivity play = Robolectric.buildActivity(PlayAudioActivity.class,
                new Intent(app, PlayAudioActivity.class).putExtra("audio_bean", audio)).setup().get();
        pause();
        // The share button is tapped only after the double-click window has passed.
        play.findViewById(R.id.shareTv).performClick();
        idle();

        // The share dialog's list of apps is read from the latest dialog.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        ShareAppAdapter adapter = (ShareAppAdapter) rv.getAdapter();
        // WeChat once and first, then the others taking ACTION_SEND (this app's share-in screen too).
        assertEquals(3, adapter.getData().size());
        // The three entries are the two registered apps plus this app's own share-in screen. The
        // app in package com.tencent.mm is listed once and first.
        assertEquals(wechat.getPackageName(), adapter.getItem(0).getPackageName());
        // The order of the other two is not fixed, so the notes entry is looked for at position 1
        // or 2.
        int other = notes.getClassName().equals(adapter.getItem(1).getClassName()) ? 1 : 2;
        assertEquals(notes.getClassName(), adapter.getItem(other).getClassName());

        pause();
        row(rv, other, 0).performClick();
        // The tap sends ACTION_SEND inside a chooser intent, with the chosen app as the explicit
        // component.
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(notes, send.getComponent());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI from the app's file provider, not as a file path.
        assertEquals("com.jalletia.musicEdit.fileProvider", uri.getAuthority());
        // Querying the URI returns the file's display name and exact size. try-with-resources
        // closes the cursor.
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("作品.mp3", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(work.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
