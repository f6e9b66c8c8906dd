/*
 * Checks the app's launch. The tests cover the home grid built from the channel config, a click on
 * the grid's extra cell, and the splash screen when no config can be fetched. The server is
 * started once for the whole class. The test that points the server at a missing directory
 * restores the data directory in finally, so later tests still get their data even if an assertion
 * fails.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.activities.SplashActivity;
import com.telvenia.radio.stub.StationServer;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class StartTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void launcherShowsTheHomeGridOfTheChannel() {
        BaseActivity home = AppDriver.startApp();

        // All thirteen tile titles must appear, the first text must be the channel name, and a
        // view without ShowGrid must be left out.
        List<String> titles = Arrays.asList("Diretta", "Video", "Video HD", "Video 5", "Video 8",
                "Notizie", "Sport", "Classifica", "Top 3", "Palinsesto", "Messaggio", "Web", "Info");
        AppDriver.waitUntil("the grid's titles", () -> AppDriver.texts(home).containsAll(titles));
        assertEquals("Radio Demo", AppDriver.texts(home).get(0));
        assertFalse("a view without ShowGrid stays out", AppDriver.texts(home).contains("Nascosta"));
    }

    @Test
    public void emptyCellOpensNothing() {
        BaseActivity home = AppDriver.startApp();
        android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.grid);
        // Fourteen children are expected: the thirteen titled tiles and one more. The one at index
        // 13 must start no activity when clicked.
        AppDriver.waitUntil("the grid", () -> grid.getChildCount() == 14);

        grid.getChildAt(13).performClick();

        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void configNotFoundShowsTheErrorAndStays() {
        StationServer.setData(new File("target/no-data"));
        try {
            // With no config, the splash screen must show the error toast, stay open and start
            // nothing.
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppDriver.waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);

            assertEquals("Impossibile recuperare i dati", ShadowToast.getTextOfLatestToast());
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            StationServer.setData(new File("stubs/data"));
        }
    }
}
