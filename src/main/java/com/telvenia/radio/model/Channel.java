package com.telvenia.radio.model;

import java.util.List;

/**
 * Plain data holder with public fields, filled from the config JSON.
 */
public class Channel {
    public Integer MobileAppThemeId;
    public String HomeUrl;
    public List<RadioView> Views;
}
