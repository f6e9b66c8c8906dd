/*
 * Stand-in for the Vitamio library's MediaPlayer: it wraps an android.media.MediaPlayer and
 * reports that player's video size; a speed other than 1 goes to its PlaybackParams.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    private final android.media.MediaPlayer player;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setPlaybackSpeed(float speed) {
        if (speed != 1.0f) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }
}
