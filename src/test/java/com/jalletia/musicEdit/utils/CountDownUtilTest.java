package com.jalletia.musicEdit.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountDownUtilTest {

    /** The tiles' double-click guard: a second tap inside the window is refused, a later one passes. */
    @Test
    public void refusesTapsInsideTheWindow() throws InterruptedException {
        Thread.sleep(60);
        assertFalse(CountDownUtil.isDoubleClick(50));
        assertTrue(CountDownUtil.isDoubleClick(50));
        Thread.sleep(60);
        assertFalse(CountDownUtil.isDoubleClick(50));
    }
}
