package com.telvenia.radio;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

/**
 * Sets up Iconify's FontAwesome icons, which the "{fa-...}" texts of the screens use.
 */
public class RadioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Iconify.with(new FontAwesomeModule());
    }
}
