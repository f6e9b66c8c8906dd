package com.telvenia.radio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.activities.PlanningItemActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ScheduleTest {

    /** The days of the stub schedule (stubs/data/www/planning.json); Sunday has no shows. */
    private static final Map<String, String> DAYS = new HashMap<>();

    static {
        DAYS.put("mon", "Lunedì");
        DAYS.put("tue", "Martedì");
        DAYS.put("wed", "Mercoledì");
        DAYS.put("thu", "Giovedì");
        DAYS.put("fri", "Venerdì");
        DAYS.put("sat", "Sabato");
    }

    @Test
    public void showsTodayThenAnotherDayThenAShow() {
        AppDriver.startServer();
        BaseActivity schedule = AppDriver.tapAndOpen(AppDriver.startApp(), "Palinsesto");

        String today = DAYS.getOrDefault(new SimpleDateFormat("E", Locale.UK).format(new Date()).toLowerCase(), "Lunedì");
        AppDriver.waitUntil("today's shows", () -> AppDriver.find(schedule, "Mattino di " + today) != null);
        assertNull("a day with no shows has no button", AppDriver.find(schedule, "Domenica"));

        String other = today.equals("Sabato") ? "Venerdì" : "Sabato";
        AppDriver.tap(schedule, other);
        AppDriver.waitUntil("the other day's shows", () -> AppDriver.find(schedule, "Sera di " + other) != null);
        assertNull(AppDriver.find(schedule, "Sera di " + today));

        PlanningItemActivity show = AppDriver.tapAndOpen(schedule, "Sera di " + other);
        assertNotNull(AppDriver.find(show, "Sera di " + other));
        assertNotNull(AppDriver.find(show, "18:00 - 20:00"));
    }
}
