/*
 * Owns two MediaPlayers, one for the live stream and one for podcasts, and hands itself to local
 * clients through a Binder. Each player is made fresh on start, prepared asynchronously and
 * started from its prepared listener, and the podcast's prepared flag guards the calls made on it
 * afterward. The radio is paused and resumed by events received in onEvent, while the podcast
 * player posts its prepare, buffer, completion and position updates on EventBus. EventBus
 * registration lasts from onCreate to onDestroy, which also releases both players.
 */
package com.telvenia.radio.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.telvenia.radio.Config;
import com.telvenia.radio.service.events.MediaPlayerEvent;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Plays the live radio stream and the podcasts. The radio pauses on ACTION_PAUSE_FOR_PODCAST and
 * resumes on ACTION_PODCAST_ENDED; the podcast player reports on EventBus.
 */
public class AudioService extends Service {

    /**
     * What a podcast screen offers and what it is told by the player.
     */
    public interface PodcastController {
        void startPodcast(String path);

        void playPodcast();

        void pausePodcast();

        void seekTo(int pos);

        int getDuration();

        int getCurrentPosition();

        void onBufferUpdated(int percent);

        void onCompleted();

        void onPrepared();
    }

    public class AudioServiceBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * Returned by onBind so a client in the same process can call getService and use the methods
     * directly.
     */
    private final IBinder binder = new AudioServiceBinder();
    /**
     * MediaPlayer calls and events all run on the main thread, whatever thread asks for them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer radioPlayer;
    private boolean radioPrepared;
    private boolean pausedForPodcast;

    private MediaPlayer podcastPlayer;
    private boolean podcastPrepared;

    /**
     * Posts the podcast position every second while it plays.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Re-posting only while playing ends the loop by itself once playback pauses or stops;
            // the position goes out as a Long, e.g. 90000 after a minute and a half.
            if (isPlayingPodcast()) {
                EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_TIMER, (long) podcastPlayer.getCurrentPosition()));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Events reach onEvent only while registered; greenrobot EventBus finds that handler by
        // its method name.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        stopRadio();
        stopPodcast();
        super.onDestroy();
    }

    public void onEvent(MediaPlayerEvent event) {
        switch (event.action) {
            case ACTION_PAUSE_FOR_PODCAST:
                // The radio is paused only if it is actually playing, and the flag records that
                // this service paused it.
                if (radioPlayer != null && radioPrepared && radioPlayer.isPlaying()) {
                    radioPlayer.pause();
                    pausedForPodcast = true;
                }
                break;
            case ACTION_PODCAST_ENDED:
                // Only a radio paused here is restarted, so one the user stopped stays silent; the
                // flag is cleared either way, so a second ENDED does nothing.
                if (pausedForPodcast && radioPlayer != null) {
                    radioPlayer.start();
                }
                pausedForPodcast = false;
                break;
            default:
                break;
        }
    }

    /**
     * Starts the live stream; onPrepared is told when it plays.
     */
    public void startRadio(String url, final MediaPlayer.OnPreparedListener onPrepared) {
        // Releasing the previous player first keeps a single radio player and resets radioPrepared
        // until the new stream is ready.
        stopRadio();
        radioPlayer = new MediaPlayer();
        radioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        radioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag is set before start so a later pause request finds the radio prepared;
                // the caller's listener hears only after playback has begun.
                radioPrepared = true;
                mp.start();
                if (onPrepared != null) {
                    onPrepared.onPrepared(mp);
                }
            }
        });
        try {
            radioPlayer.setDataSource(url);
            radioPlayer.prepareAsync();
        } catch (IOException e) {
            // stopRadio releases the failed player, so isPlayingRadio turns false again.
            Log.e(Config.APP_TAG, "Radio: " + e);
            stopRadio();
        }
    }

    public void stopRadio() {
        if (radioPlayer != null) {
            radioPlayer.release();
            radioPlayer = null;
        }
        radioPrepared = false;
        pausedForPodcast = false;
    }

    /**
     * True from startRadio until stopRadio, preparing included.
     */
    public boolean isPlayingRadio() {
        return radioPlayer != null;
    }

    public boolean isRadioPrepared() {
        return radioPrepared;
    }

    public void startPodcast(final String path) {
        // Posted rather than run directly, so a call from a worker thread returns at once and the
        // old podcast is released before the new one is made.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopPodcast();
                podcastPlayer = new MediaPlayer();
                podcastPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                podcastPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Prepared is set before start so getDuration and seekTo work from here
                        // on; listeners then hear PREPARED and the first timer tick follows.
                        podcastPrepared = true;
                        mp.start();
                        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_PREPARED, null));
                        handler.post(timerTask);
                    }
                });
                podcastPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_BUFFER_UPD, percent));
                    }
                });
                podcastPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The ticks stop here, but podcastPrepared stays true, so playPodcast can
                        // start the finished podcast again.
                        handler.removeCallbacks(timerTask);
                        EventBus.getDefault().post(new MediaPlayerEvent(MediaPlayerEvent.ACTION.ACTION_PODCAST_COMPLETED, null));
                    }
                });
                try {
                    podcastPlayer.setDataSource(path);
                    podcastPlayer.prepareAsync();
                } catch (IOException e) {
                    Log.e(Config.APP_TAG, "Podcast: " + e);
                }
            }
        });
    }

    public void stopPodcast() {
        // Removed first so no queued tick is left after the player goes.
        handler.removeCallbacks(timerTask);
        if (podcastPlayer != null) {
            podcastPlayer.release();
            podcastPlayer = null;
        }
        podcastPrepared = false;
    }

    public void pausePodcast() {
        if (isPlayingPodcast()) {
            podcastPlayer.pause();
            handler.removeCallbacks(timerTask);
        }
    }

    public void playPodcast() {
        // Ignored until preparing ends; posting the timer again resumes the position events that
        // pausePodcast stopped.
        if (podcastPrepared && !podcastPlayer.isPlaying()) {
            podcastPlayer.start();
            handler.post(timerTask);
        }
    }

    public boolean isPlayingPodcast() {
        // The flag short-circuits, so podcastPlayer is not touched while null or still preparing.
        return podcastPrepared && podcastPlayer.isPlaying();
    }

    public int getDuration() {
        return podcastPrepared ? podcastPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return podcastPrepared ? podcastPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int pos) {
        if (podcastPrepared) {
            podcastPlayer.seekTo(pos);
        }
    }
}
