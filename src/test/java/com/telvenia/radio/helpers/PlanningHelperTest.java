/*
 * Unit tests, without Android, of how PlanningHelper picks the current show and of parsePlanning
 * on a schedule with no days. WEEK is a Wednesday and Thursday schedule parsed with the app's
 * Gson. The thursdayAt helper builds a time on one fixed Thursday in the default time zone.
 */
package com.telvenia.radio.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.model.Planning;
import com.telvenia.radio.model.PlanningItem;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class PlanningHelperTest {

    /**
     * Thursday starts at 06:00 and has a gap from 12:00 to 14:00, and Wednesday ends with a show
     * that runs to 23:59. Each case below relies on one of these edges.
     */
    private static final Planning WEEK = GsonHelper.getGson().fromJson("{\"days\":{"
            + "\"wed\":[{\"hour_start\":\"06:00\",\"hour_end\":\"22:00\",\"title\":\"Wed day\"},"
            + "{\"hour_start\":\"22:00\",\"hour_end\":\"23:59\",\"title\":\"Wed night\"}],"
            + "\"thu\":[{\"hour_start\":\"06:00\",\"hour_end\":\"10:00\",\"title\":\"Morning\"},"
            + "{\"hour_start\":\"10:00\",\"hour_end\":\"12:00\",\"title\":\"Late morning\"},"
            + "{\"hour_start\":\"14:00\",\"hour_end\":\"18:00\",\"title\":\"Afternoon\"}]}}", Planning.class);

    /** Thursday 17 December 2026 at the given time. */
    private static Date thursdayAt(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.DECEMBER, 17, hour, minute, 0);
        return calendar.getTime();
    }

    @Test
    public void beforeTodaysFirstStartYesterdaysLastShowIsOnAir() {
        // 05:30 is before Thursday's first start at 06:00, so Wednesday's last show is expected.
        assertEquals("Wed night", PlanningHelper.getCurrentPlanning(WEEK, thursdayAt(5, 30)).title);
    }

    @Test
    public void theLaterShowWinsASharedMinute() {
        // 10:00 is both the end of Morning and the start of Late morning, and at that minute the
        // later show must win.
        assertEquals("Morning", PlanningHelper.getCurrentPlanning(WEEK, thursdayAt(9, 59)).title);
        assertEquals("Late morning", PlanningHelper.getCurrentPlanning(WEEK, thursdayAt(10, 0)).title);
    }

    @Test
    public void withNoMatchTodaysLastShowRunsOn() {
        // 13:00 falls in the gap and 23:00 comes after the last end. Both must give Afternoon,
        // Thursday's last show.
        assertEquals("Afternoon", PlanningHelper.getCurrentPlanning(WEEK, thursdayAt(13, 0)).title);
        assertEquals("Afternoon", PlanningHelper.getCurrentPlanning(WEEK, thursdayAt(23, 0)).title);
    }

    @Test
    public void anUnreadableScheduleGivesNoShow() {
        // Starts non-null, so the null check passes only if the callback ran and received null.
        final PlanningItem[] result = {new PlanningItem()};
        PlanningHelper.parsePlanning("{\"days\":{}}", item -> result[0] = item);
        assertNull(result[0]);
    }
}
