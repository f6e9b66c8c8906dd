/*
 * Stand-in for the Vitamio library, which no registry serves: its native decoders need no
 * initialising here, since playback goes through android.media.MediaPlayer.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
