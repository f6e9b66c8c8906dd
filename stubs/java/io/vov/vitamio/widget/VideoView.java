/*
 * Stand-in for the Vitamio library's VideoView, a plain video renderer: it hands the URI to an
 * android.media.MediaPlayer that draws on this surface, and reports when that player is prepared.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * Playback starts as soon as the player is prepared unless pause() came first, unlike Vitamio's
 * VideoView, which waits for start(). setVideoLayout does nothing here.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    private android.media.MediaPlayer player;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private boolean prepared;
    private boolean startWhenPrepared = true;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoURI(Uri uri) {
        if (player != null) {
            player.release();
        }
        prepared = false;
        player = new android.media.MediaPlayer();
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(new MediaPlayer(mp));
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e("VideoView", "Cannot open " + uri + ": " + e);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * Vitamio's layout modes (original, scale, stretch, zoom) and aspect ratio; the surface here
     * keeps the size its layout gives it.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
