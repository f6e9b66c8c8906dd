/*
 * Constants for the channel id, a log tag equal to the build flavor, and the config URL that ends
 * in that id.
 */
package com.telvenia.radio;

public class Config {

    public static final int channelID = 297;
    public static final String APP_TAG = BuildConfig.FLAVOR;
    public static final String BASE_URL = "http://share.example/mobileapps/native/config2.php?id=" + channelID;

}
