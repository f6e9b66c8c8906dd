package com.telvenia.radio.model;

import java.util.List;

/**
 * The station config as the server sends it: {"Result":{"Info":..,"Themes":[..],"Channels":[..]}}.
 */
public class RadioConfig {
    public Result Result;

    public static class Result {
        public Info Info;
        public List<Theme> Themes;
        public List<Channel> Channels;
    }
}
