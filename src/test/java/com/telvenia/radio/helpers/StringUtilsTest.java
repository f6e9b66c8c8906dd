/*
 * Checks StringUtils time formatting, the conversion between a position and a percentage, and the
 * classification of URLs.
 */
package com.telvenia.radio.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void timesShowHoursOnlyFromOneHourOn() {
        // Under an hour, minutes are not padded and seconds are padded to two digits: 5000 ms
        // gives 0:05, and 3599000 ms gives 59:59.
        assertEquals("0:05", StringUtils.milliSecondsToTimer(5000));
        assertEquals("59:59", StringUtils.milliSecondsToTimer(3599000));
        // 3605000 ms is 1 h 0 min 5 s; once hours show, minutes are padded to two digits.
        assertEquals("1:00:05", StringUtils.milliSecondsToTimer(3605000));
    }

    @Test
    public void progressIsAPercentageAndBack() {
        // 15000 of 60000 is 25; a zero total gives 0 instead of a division error.
        assertEquals(25, StringUtils.getProgressPercentage(15000, 60000));
        assertEquals(0, StringUtils.getProgressPercentage(15000, 0));
        // 75 percent of 60000 ms is 45000.
        assertEquals(45000, StringUtils.progressToTimer(75, 60000));
    }

    @Test
    public void urlsAreToldApartByKind() {
        assertTrue(StringUtils.isUrl("http://share.example/a"));
        assertFalse(StringUtils.isUrl("share.example/a"));
        assertFalse(StringUtils.isUrl(null));
        // The extension match ignores case.
        assertTrue(StringUtils.isImageUrl("http://share.example/a.PNG"));
        assertFalse(StringUtils.isImageUrl("http://share.example/a.mp3"));
        // A query after the extension does not stop the match.
        assertTrue(StringUtils.isMediaUrl("http://share.example/a.mp3?x=1"));
        assertFalse(StringUtils.isMediaUrl("http://share.example/a.jpg"));
        assertTrue(StringUtils.isEmpty(" "));
    }
}
