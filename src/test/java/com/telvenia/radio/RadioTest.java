/*
 * Tests the live radio screen and its link with the audio service. The setup starts the test
 * server, registers the stream at 60000 ms, collects every created MediaPlayer, binds the service
 * and opens the Diretta screen. The first test waits for the now-playing text and the show on air,
 * then taps the control and checks the stream source and the pause image. The second test checks
 * that the pause-for-podcast event stops the player and the podcast-ended event restarts that same
 * player.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.service.AudioService;
import com.telvenia.radio.service.events.MediaPlayerEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics mode makes decoded bitmaps hold real pixels, which the Bitmap.sameAs check of
 * the pause image depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1200dp")
public class RadioTest {

    private static final String STREAM = "http://share.example/media/sample.wav";
    private final List<MediaPlayer> players = new ArrayList<>();
    private AudioService service;
    private BaseActivity radio;

    @Before
    public void openTheRadio() {
        AppDriver.startServer();
        AppDriver.addMedia(STREAM, 60000);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        service = AppDriver.bindAudioService();
        radio = AppDriver.tapAndOpen(AppDriver.startApp(), "Diretta");
    }

    @Test
    public void playsTheStreamAndShowsNowPlayingAndTheShowOnAir() throws IOException {
        // The artist, the song and the show on air must all appear before the control is tapped.
        AppDriver.waitUntil("now playing", () -> AppDriver.find(radio, "Artista Demo") != null
                && AppDriver.find(radio, "Canzone Demo") != null && AppDriver.find(radio, AppDriver.showOnAir()) != null);

        ImageView control = radio.findViewById(R.id.imageControl);
        control.performClick();
        AppDriver.waitUntil("the stream to play", () -> !players.isEmpty() && players.get(0).isPlaying());

        assertEquals(DataSource.toDataSource(STREAM), shadowOf(players.get(0)).getDataSource());
        byte[] png = Files.readAllBytes(Paths.get("stubs/data/www/images/pause.png"));
        Bitmap pause = BitmapFactory.decodeByteArray(png, 0, png.length);
        AppDriver.waitUntil("the pause image", () -> control.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) control.getDrawable()).getBitmap().sameAs(pause));
    }

    @Test
    public void pausesForAPodcastAndResumesAfterIt() {
        radio.findViewById(R.id.imageControl).performClick();
        AppDriver.waitUntil("the stream to play", () -> !players.isEmpty() && players.get(0).isPlaying());
        // Kept so that the resume check applies to the very player that was paused.
        MediaPlayer player = players.get(0);

        // The stopped and resumed states are asserted straight after each post, with no wait.
        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PAUSE_FOR_PODCAST, null));
        assertFalse(player.isPlaying());

        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_ENDED, null));
        assertTrue(player.isPlaying());
    }
}
