/*
 * Drives the chart screens end to end under Robolectric, from the home grid to the chart list and
 * the podcast player. Each test starts the test server and taps through the screens by their
 * visible titles, then checks what the list and the player show. The players list is filled by the
 * MediaPlayer create listener set in start, so tests can find the player the app builds and check
 * its source and playing state. The audio service is bound before any screen opens. One test
 * checks that leaving a chart screen before its data arrives gives an empty list from the driver.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvenia.radio.activities.ActivityPodcast;
import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.service.events.MediaPlayerEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ChartTest {

    private static final String MEDIA = "http://share.example/media/sample.wav";
    /**
     * Filled in creation order by the listener set in start, so index 0 is the first player the
     * app made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        AppDriver.startServer();
        // Registers MEDIA with a 60000 ms length, which the timer assertions below rely on.
        AppDriver.addMedia(MEDIA, 60000);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppDriver.bindAudioService();
    }

    @Test
    public void playsAChartRowInThePodcastPlayer() {
        BaseActivity categories = AppDriver.tapAndOpen(AppDriver.startApp(), "Classifica");
        BaseActivity list = AppDriver.tapAndOpen(categories, "Dance");
        ActivityPodcast podcast = AppDriver.tapAndOpen(list, "Salto");

        // The list may still be empty right after the tap, so both its size and the playing state
        // are polled.
        AppDriver.waitUntil("the podcast to play", () -> !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(MEDIA), shadowOf(players.get(0)).getDataSource());
        assertEquals("Salto", ((TextView) podcast.findViewById(R.id.textPodcastTitle)).getText().toString());

        // A timer event at 30000 ms of the 60000 ms media: the screen must show 0:30 in the
        // elapsed field and 1:00 in the end field, and the seek bar must sit at 50, half of the
        // length.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_TIMER, 30000L));
        assertEquals("0:30", ((TextView) podcast.findViewById(R.id.textTimeFromStart)).getText().toString());
        assertEquals("1:00", ((TextView) podcast.findViewById(R.id.textTimeToEnd)).getText().toString());
        assertEquals(50, ((SeekBar) podcast.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void rowsShowTheirTrendAndOnlyPlayableRowsPlay() {
        BaseActivity list = AppDriver.tapAndOpen(AppDriver.tapAndOpen(AppDriver.startApp(), "Classifica"), "Top");
        RecyclerView rows = list.findViewById(R.id.listFeed);
        // The Top list must hold exactly three rows, which the checks below read in the order up,
        // down, stable.
        AppDriver.waitUntil("the rows", () -> rows.getChildCount() == 3);

        TextView up = rows.getChildAt(0).findViewById(R.id.textTrend);
        TextView down = rows.getChildAt(1).findViewById(R.id.textTrend);
        TextView stable = rows.getChildAt(2).findViewById(R.id.textTrend);
        // Each trend kind is checked by its text color. The up row's text must also end in 2 and
        // the down row's in 1, while the stable row is checked by color only.
        assertEquals(Color.parseColor("#43A047"), up.getCurrentTextColor());
        assertTrue(up.getText().toString().endsWith("2"));
        assertEquals(Color.parseColor("#E53935"), down.getCurrentTextColor());
        assertTrue(down.getText().toString().endsWith("1"));
        assertEquals(Color.parseColor("#757575"), stable.getCurrentTextColor());

        // Row 1 has no play button, so a click on it must report no handling and start no
        // activity.
        View notPlayable = rows.getChildAt(1);
        assertEquals(View.GONE, notPlayable.findViewById(R.id.buttonPlayChart).getVisibility());
        assertFalse(notPlayable.performClick());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.buttonPlayChart).getVisibility());

        // a row scrolled out is bound again to another row
        RecyclerView.ViewHolder recycled = rows.getChildViewHolder(rows.getChildAt(0));
        // Rebinding the holder of playable row 0 to position 1 must hide its play button and drop
        // its click. Rebinding the non-playable holder to position 0 must show the button again,
        // so each bind has to reset both states rather than only set them.
        rows.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.buttonPlayChart).getVisibility());
        assertFalse(recycled.itemView.performClick());
        recycled = rows.getChildViewHolder(notPlayable);
        rows.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.buttonPlayChart).getVisibility());
    }

    @Test
    public void leavingBeforeTheChartsArriveCrashesNothing() throws Exception {
        // Runs the leave-early case twice, setting the answer through the view's Url field: once
        // with the charts file and once with null. Both runs must give an empty list.
        assertEquals(Collections.emptyList(), AppDriver.leaveBeforeTheAnswer("Classifica", (view, url) -> view.Url = url, "stubs/data/www/charts.json"));
        assertEquals(Collections.emptyList(), AppDriver.leaveBeforeTheAnswer("Classifica", (view, url) -> view.Url = url, null));
    }

    @Test
    public void aOneCategoryChartOpensItsListAtOnce() {
        // Top 3 is tapped straight from the home grid, and its rows must appear without a category
        // step in between.
        BaseActivity chart = AppDriver.tapAndOpen(AppDriver.startApp(), "Top 3");

        AppDriver.waitUntil("the list", () -> AppDriver.find(chart, "Primo") != null && AppDriver.find(chart, "Artista Due") != null);
    }

    @Test
    public void thePodcastCompletingClosesThePlayer() {
        // Registers MEDIA again with a 1000 ms length, so playback can reach its end within the
        // wait and the podcast activity is expected to finish on its own.
        AppDriver.addMedia(MEDIA, 1000);
        BaseActivity list = AppDriver.tapAndOpen(AppDriver.tapAndOpen(AppDriver.startApp(), "Classifica"), "Top");
        ActivityPodcast podcast = AppDriver.tapAndOpen(list, "Estate");

        AppDriver.waitUntil("the end of the podcast", podcast::isFinishing);
    }
}
