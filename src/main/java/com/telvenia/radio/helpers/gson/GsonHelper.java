package com.telvenia.radio.helpers.gson;

import com.google.gson.Gson;

/**
 * One shared Gson for every JSON the app reads; Gson is thread safe.
 */
public class GsonHelper {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
