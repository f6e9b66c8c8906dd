package com.telvenia.radio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the station config loaded at start. The single instance is created eagerly, like
 * AppDatabase.
 */
public class DataModel {

    private static DataModel ourInstance = new DataModel();

    private RadioConfig radioConfig;
    private int currentChannel = 0;

    private DataModel() {
    }

    public static DataModel getInstance() {
        return ourInstance;
    }

    public RadioConfig getRadioConfig() {
        return radioConfig;
    }

    public void setRadioConfig(RadioConfig radioConfig) {
        this.radioConfig = radioConfig;
    }

    public Channel getChannel(int position) {
        return radioConfig.Result.Channels.get(position);
    }

    public Channel getCurrentChannel() {
        return getChannel(currentChannel);
    }

    /**
     * The theme with the given id; an unknown or null id gives the first theme.
     */
    public Theme getTheme(Integer mobileAppThemeId) {
        for (Theme theme : radioConfig.Result.Themes) {
            if (theme.MobileAppThemeId != null && theme.MobileAppThemeId.equals(mobileAppThemeId)) {
                return theme;
            }
        }
        return radioConfig.Result.Themes.get(0);
    }

    /**
     * The channel's views that are shown in the grid (ShowGrid), in config order.
     */
    public List<RadioView> getViewsGrid(int position) {
        List<RadioView> views = new ArrayList<>();
        for (RadioView radioView : getChannel(position).Views) {
            if (radioView.ShowGrid) {
                views.add(radioView);
            }
        }
        return views;
    }
}
