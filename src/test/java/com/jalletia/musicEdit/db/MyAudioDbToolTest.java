/*
 * Tests MyAudioDbTool's static methods on a database created fresh for each test: adding rows, the
 * order queryAll returns, title lookups, update, delete, and the choice of a display name that
 * does not clash with saved ones. Rows are built from a path and a modified time, and the
 * assertions read back whatever the tool persisted.
 */
package com.jalletia.musicEdit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import com.jalletia.musicEdit.bean.MyAudio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** The saved works' table through MyAudioDbTool on the app's greenDAO database. */
@RunWith(RobolectricTestRunner.class)
public class MyAudioDbToolTest {

    @Before
    public void freshDatabase() throws Exception {
        // Each test has a new application and database; the session of an earlier test is dropped.
        Utils.init(RuntimeEnvironment.getApplication());
        // Clears the private static singleton field by reflection, so renaming that field breaks
        // the setup with NoSuchFieldException. Passing null as the target object works because the
        // field is static.
        Field instance = GreenDaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Derives the display name and title from the path. For example, "/works/a.mp3" gives display
     * name "a.mp3" and title "a". A name without a dot would make substring(0, -1) throw, which is
     * why the last test builds its dotless row directly.
     */
    private static MyAudio audio(String path, long modified) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return new MyAudio(null, null, path, name.substring(0, name.lastIndexOf('.')), name, "1000", modified);
    }

    @Test
    public void addsRenamesQueriesAndDeletes() {
        MyAudio older = audio("/works/a.mp3", 100);
        MyAudio newer = audio("/works/b.mp3", 200);
        MyAudioDbTool.add(older);
        MyAudioDbTool.add(newer);

        List<MyAudio> all = MyAudioDbTool.queryAll();
        assertEquals(2, all.size());
        // Rows come back newest first by modified time: b (200) before a (100).
        assertEquals("/works/b.mp3", all.get(0).getData());
        assertTrue(MyAudioDbTool.isExByTitle("a"));

        // Rename as MyAudioFragment does: new title and path, then update.
        older.setTitle("c");
        older.setData("/works/c.mp3");
        older.setModifiedTime(300);
        MyAudioDbTool.update(older);
        // Clearing the session's cached entities forces the following queries to read the rows
        // back from the database instead of returning the objects already held in memory.
        GreenDaoManager.getInstance().getSession().clear();
        assertFalse(MyAudioDbTool.isExByTitle("a"));
        assertTrue(MyAudioDbTool.isExByTitle("c"));
        // The update gave this row modified time 300, higher than 200, so it now sorts first.
        assertEquals("/works/c.mp3", MyAudioDbTool.queryAll().get(0).getData());
        assertEquals("c", MyAudioDbTool.queryById(older.getId()).getTitle());

        MyAudioDbTool.delete(older);
        // older's id was filled in when it was added, which is what makes the lookup by id
        // possible here.
        assertNull(MyAudioDbTool.queryById(older.getId()));
        assertEquals(1, MyAudioDbTool.queryAll().size());
    }

    @Test
    public void releaseNameSkipsTakenNames() {
        MyAudioDbTool.add(audio("/works/song.mp3", 1));
        MyAudioDbTool.add(audio("/works/song(1).mp3", 2));

        // "song.mp3" and "song(1).mp3" are both taken, so the counter moves on to (2). A name
        // nobody uses comes back unchanged.
        assertEquals("song(2).mp3", MyAudioDbTool.setReleaseNames("song.mp3"));
        assertEquals("tune.mp3", MyAudioDbTool.setReleaseNames("tune.mp3"));
    }

    @Test
    public void releaseNameKeepsDottedNamesAndNamesWithoutExtension() {
        MyAudioDbTool.add(audio("/works/live.2024.mp3", 1));
        MyAudioDbTool.add(new MyAudio(null, null, "/works/demo", "demo", "demo", "1000", 2L));

        // The counter goes before the last dot only, so earlier dots stay in the base name. A name
        // with no dot gets the counter at its end.
        assertEquals("live.2024(1).mp3", MyAudioDbTool.setReleaseNames("live.2024.mp3"));
        assertEquals("demo(1)", MyAudioDbTool.setReleaseNames("demo"));
    }
}
