/*
 * Opens each video layout from the home grid and checks that the stream reaches a player. Two
 * layouts are checked through the list of created MediaPlayers, and the VideoView layouts through
 * their video URI. The start method registers the stream at 60000 ms and records every created
 * player. The open method waits until planningText1 shows the show on air, so each check runs
 * after the schedule has loaded. The own-controls layout is also checked for fullscreen toggling
 * and pause, and a loop checks a failed schedule and an early leave for three of the layouts.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvenia.radio.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class VideoTest {

    private static final String STREAM = "http://share.example/media/live.mp4";
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        AppDriver.startServer();
        // The data source is built from the app context and a Uri, the same way
        // assertPlayerGotTheStream builds it for the comparison.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppDriver.app(), Uri.parse(STREAM)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private BaseActivity open(String title) {
        BaseActivity video = AppDriver.tapAndOpen(AppDriver.startApp(), title);
        AppDriver.waitUntil("the show on air", () -> AppDriver.showOnAir().contentEquals(((TextView) video.findViewById(R.id.planningText1)).getText()));
        return video;
    }

    private void assertPlayerGotTheStream() {
        // Passes if any created player has the stream as its source, not only the first one.
        assertTrue(players.stream().anyMatch(p -> DataSource.toDataSource(AppDriver.app(), Uri.parse(STREAM)).equals(shadowOf(p).getDataSource())));
    }

    @Test
    public void fullscreenVideoLayoutPlaysTheStream() {
        open("Video");
        assertPlayerGotTheStream();
    }

    @Test
    public void vitamioPlayerPlaysTheStream() {
        open("Video HD");
        assertPlayerGotTheStream();
    }

    @Test
    public void mediaControllerPlayerPlaysTheStream() {
        BaseActivity video = open("Video 5");
        assertEquals(STREAM, shadowOf((VideoView) video.findViewById(R.id.videoPlayer)).getVideoURIString());
    }

    @Test
    public void ownControlsPlayerGoesFullscreenAndBackAndPauses() {
        BaseActivity video = open("Video 8");
        VideoView player = video.findViewById(R.id.videoPlayer);
        assertEquals(STREAM, shadowOf(player).getVideoURIString());

        // Records layoutVideo's parent and the content root's first child before toggling, so both
        // can be checked after each click.
        View layoutVideo = video.findViewById(R.id.layoutVideo);
        ViewGroup parent = (ViewGroup) layoutVideo.getParent();
        ViewGroup content = video.findViewById(android.R.id.content);
        View screen = content.getChildAt(0);

        // The first click moves layoutVideo under the content root and hides the former screen.
        // The second click puts it back under its old parent and shows the screen again.
        video.findViewById(R.id.controlFullscreen).performClick();
        assertSame(content, layoutVideo.getParent());
        assertEquals(View.GONE, screen.getVisibility());

        video.findViewById(R.id.controlFullscreen).performClick();
        assertSame(parent, layoutVideo.getParent());
        assertEquals(View.VISIBLE, screen.getVisibility());

        // The pause control toggles: the first click leaves the player playing and the second
        // stops it.
        video.findViewById(R.id.controlPause).performClick();
        assertTrue(player.isPlaying());
        video.findViewById(R.id.controlPause).performClick();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aFailedScheduleHidesTheShowAndLeavingBeforeItCrashesNothing() throws Exception {
        for (String title : new String[] {"Video HD", "Video 5", "Video 8"}) {
            AtomicReference<BaseActivity> video = new AtomicReference<>();
            // For each title, answerLate with a null answer on the view's PlanningUrl must hide
            // layoutPlanning. Leaving before the onair file arrives must then give an empty list.
            // The title is used as the assertion message, so a failure names the layout.
            assertEquals(title, Collections.emptyList(), AppDriver.answerLate(title, (view, url) -> view.PlanningUrl = url, null, screen -> video.set(screen.get())));
            AppDriver.waitUntil("the show hidden", () -> video.get().findViewById(R.id.layoutPlanning).getVisibility() == View.GONE);
            assertEquals(title, Collections.emptyList(), AppDriver.leaveBeforeTheAnswer(title, (view, url) -> view.PlanningUrl = url, "stubs/data/www/onair.json"));
        }
    }
}
