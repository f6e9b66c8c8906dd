package com.telvenia.radio.helpers;

import java.util.Locale;

/**
 * Checks on URLs and texts, and the time strings of the podcast player.
 */
public class StringUtils {

    /**
     * The same pattern ChartAdapter matches against: an http, https, ftp or file URL.
     */
    private static final String URL_PATTERN = "\\b(https?|ftp|file)://[-a-zA-Z\\p{L}0-9+&@()#/%?=~_|!:,.;]*[-a-zA-Z\\p{L}0-9+&@#/%=~_|]";

    public static boolean isUrl(String text) {
        return text != null && text.matches(URL_PATTERN);
    }

    /**
     * True for null and for text that is only white space.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isImageUrl(String text) {
        return isUrl(text) && text.toLowerCase(Locale.ENGLISH).matches(".*\\.(jpe?g|png|gif|bmp|webp)(\\?.*)?");
    }

    public static boolean isMediaUrl(String text) {
        return isUrl(text) && text.toLowerCase(Locale.ENGLISH).matches(".*\\.(mp3|m4a|aac|ogg|wav|3gp|mp4)(\\?.*)?");
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour on. For example 65000 gives "1:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
    }

    /**
     * The position as a percentage of the duration, 0 when the duration is not known.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * A 0-100 progress back into a position of the given duration.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
