/*
 * Checks UrlMasker.maskUrl on URLs, file paths, a trailing slash, an empty string and null.
 */
package com.huawei.openplatform.abl.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlMaskerTest {

    @Test
    public void masksUrlsPathsAndEmptyInput() {
        // The last name part keeps its first three characters ("ind", "exa", "son"), and keeps one
        // for the two-character "ab". With a path the host becomes ******, the scheme stays, and
        // "dir/" falls back to "dir".
        assertEquals("https://******/ind******", UrlMasker.maskUrl("https://example.com/a/b/index.html"));
        assertEquals("https://exa******", UrlMasker.maskUrl("https://example.com"));
        assertEquals("son******", UrlMasker.maskUrl("/sdcard/Music/song.mp3"));
        assertEquals("a******", UrlMasker.maskUrl("dir/ab"));
        assertEquals("dir******", UrlMasker.maskUrl("dir/"));
        assertEquals("", UrlMasker.maskUrl(""));
        assertEquals("", UrlMasker.maskUrl(null));
    }
}
