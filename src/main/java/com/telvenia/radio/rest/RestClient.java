package com.telvenia.radio.rest;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * GET requests through one shared OkHttpClient. The callback runs on OkHttp's worker thread.
 */
public class RestClient {

    private static final OkHttpClient client = new OkHttpClient();

    public void requestGETAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }
}
