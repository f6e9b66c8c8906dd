/*
 * Exercises the schedule screen against the planning file. The tests cover today's shows,
 * switching to another day, opening one show, a schedule that cannot be reached, and a schedule
 * with no shows or one left early. DAYS maps lowercase English short weekday names to the day
 * labels the screen shows. The current weekday decides which shows must appear first, so the
 * expected titles are built from it at run time.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.activities.PlanningItemActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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

    @Before
    public void start() {
        AppDriver.startServer();
    }

    @Test
    public void showsTodayThenAnotherDayThenAShow() {
        BaseActivity schedule = AppDriver.tapAndOpen(AppDriver.startApp(), "Palinsesto");

        // The weekday comes from the "E" pattern in the UK locale, lowercased, so a Tuesday gives
        // "tue" and then Martedì. On a Sunday, "sun" is not in DAYS, so today falls back to
        // Lunedì.
        String today = DAYS.getOrDefault(new SimpleDateFormat("E", Locale.UK).format(new Date()).toLowerCase(), "Lunedì");
        AppDriver.waitUntil("today's shows", () -> AppDriver.find(schedule, "Mattino di " + today) != null);
        // Domenica has no shows, so no button with that label may exist.
        assertNull("a day with no shows has no button", AppDriver.find(schedule, "Domenica"));

        // Picks a day other than today: Sabato, or Venerdì when today is Sabato. After the tap,
        // that day's evening show must appear and today's must be gone.
        String other = today.equals("Sabato") ? "Venerdì" : "Sabato";
        AppDriver.tap(schedule, other);
        AppDriver.waitUntil("the other day's shows", () -> AppDriver.find(schedule, "Sera di " + other) != null);
        assertNull(AppDriver.find(schedule, "Sera di " + today));

        PlanningItemActivity show = AppDriver.tapAndOpen(schedule, "Sera di " + other);
        assertNotNull(AppDriver.find(show, "Sera di " + other));
        // The show screen must repeat the title and give its time range.
        assertNotNull(AppDriver.find(show, "18:00 - 20:00"));
    }

    @Test
    public void aScheduleThatCannotBeReachedSaysSoAndStopsLoading() {
        BaseActivity home = AppDriver.startApp();
        // Points the schedule at an unreachable host, so the screen must show the ERRORE toast and
        // hide viewHUD.
        AppDriver.view("Palinsesto").Url = "http://nowhere.example/planning.json";
        BaseActivity schedule = AppDriver.tapAndOpen(home, "Palinsesto");

        AppDriver.waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("ERRORE", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, schedule.findViewById(R.id.viewHUD).getVisibility());
    }

    @Test
    public void aScheduleWithNoShowsOrLeftEarlyCrashesNothing() throws Exception {
        // Writes a planning with empty Monday and Sunday lists. Once this answer arrives late,
        // viewHUD must go and viewDays must hold no day buttons.
        Files.write(Paths.get("target/planning-empty.json"), "{\"days\":{\"mon\":[],\"sun\":[]}}".getBytes(StandardCharsets.UTF_8));
        AtomicReference<BaseActivity> schedule = new AtomicReference<>();
        // The last argument receives the screen and stores it, so the checks below can reach it
        // after answerLate returns.
        assertEquals(Collections.emptyList(), AppDriver.answerLate("Palinsesto", (view, url) -> view.Url = url, "target/planning-empty.json", screen -> schedule.set(screen.get())));
        AppDriver.waitUntil("the loader to go", () -> schedule.get().findViewById(R.id.viewHUD).getVisibility() == View.GONE);
        assertEquals(0, ((ViewGroup) schedule.get().findViewById(R.id.viewDays)).getChildCount());

        // Leaves before the answer arrives, once with the planning file and once with null, and
        // expects an empty list both times.
        assertEquals(Collections.emptyList(), AppDriver.leaveBeforeTheAnswer("Palinsesto", (view, url) -> view.Url = url, "stubs/data/www/planning.json"));
        assertEquals(Collections.emptyList(), AppDriver.leaveBeforeTheAnswer("Palinsesto", (view, url) -> view.Url = url, null));
    }
}
