/*
 * Tests the message recorder screen. Holding the record button records, and releasing it stops the
 * recording and offers play, cancel and send. Play hands the recording to a MediaPlayer, and send
 * resets the buttons. The test sits in the fragments package so it can read RecFragment's
 * myAudioRecorder field directly. A nested shadow makes MediaRecorder.start throw, and the second
 * test uses it to check the error toast and that the record button stays.
 */
package com.telvenia.radio.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvenia.radio.AppDriver;
import com.telvenia.radio.R;
import com.telvenia.radio.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RecTest {

    /**
     * Dispatches one touch event of the given action at (1, 1) with no meta state, so a press and
     * a release are sent as two separate calls.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static int visibility(BaseActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void recordsPlaysBackAndSends() {
        AppDriver.startServer();
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a 3000 ms length, so the recording file can be prepared and
        // played even though no media info was registered for it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AppDriver.bindAudioService();
        BaseActivity rec = AppDriver.tapAndOpen(AppDriver.startApp(), "Messaggio");
        RecFragment fragment = (RecFragment) rec.getSupportFragmentManager().findFragmentById(R.id.viewContent);

        touch(rec.findViewById(R.id.buttonRec), MotionEvent.ACTION_DOWN);
        // The shadow is taken right after the press and kept, so its state can be checked again
        // after the release.
        ShadowMediaRecorder recorder = shadowOf(fragment.myAudioRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        AppDriver.waitUntil("the timer", () -> ((TextView) rec.findViewById(R.id.textTimer)).getText().length() > 0);

        touch(rec.findViewById(R.id.buttonRec), MotionEvent.ACTION_UP);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(View.GONE, visibility(rec, R.id.buttonRec));
        assertEquals(View.VISIBLE, visibility(rec, R.id.buttonPlay));
        assertEquals(View.VISIBLE, visibility(rec, R.id.buttonCancel));
        assertEquals(View.VISIBLE, visibility(rec, R.id.buttonSend));

        rec.findViewById(R.id.buttonPlay).performClick();
        // The newest player is the one checked, and its source must equal the recorder's output
        // path.
        AppDriver.waitUntil("the recording to play", () -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        assertEquals(DataSource.toDataSource(recorder.getOutputPath()), shadowOf(players.get(players.size() - 1)).getDataSource());

        // Send must bring back only the record button.
        rec.findViewById(R.id.buttonSend).performClick();
        assertEquals(View.VISIBLE, visibility(rec, R.id.buttonRec));
        assertEquals(View.GONE, visibility(rec, R.id.buttonPlay));
        assertEquals(View.GONE, visibility(rec, R.id.buttonCancel));
        assertEquals(View.GONE, visibility(rec, R.id.buttonSend));
    }

    /** The device's recorder failing to start, as when another app holds the microphone. */
    @Implements(MediaRecorder.class)
    public static class ShadowRecorderNotStarting extends ShadowMediaRecorder {
        /**
         * Throws when the recorder starts, so the app's start call fails with
         * IllegalStateException.
         */
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("start failed");
        }
    }

    @Test
    @Config(shadows = ShadowRecorderNotStarting.class)
    public void aRecordingThatCannotStartSaysSoAndKeepsTheRecordButton() {
        AppDriver.startServer();
        AppDriver.bindAudioService();
        BaseActivity rec = AppDriver.tapAndOpen(AppDriver.startApp(), "Messaggio");

        // Press and release come with no wait between them. The failed start must show the error
        // toast, keep the record button and never show play.
        touch(rec.findViewById(R.id.buttonRec), MotionEvent.ACTION_DOWN);
        touch(rec.findViewById(R.id.buttonRec), MotionEvent.ACTION_UP);

        assertEquals("Impossibile registrare", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(rec, R.id.buttonRec));
        assertEquals(View.GONE, visibility(rec, R.id.buttonPlay));
    }
}
