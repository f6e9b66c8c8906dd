/*
 * Fetches the station config from Config.BASE_URL, parses it with Gson and stores it in DataModel
 * before opening BaseActivity, which then shows the home grid. A failed request, a non-success
 * status or unparseable JSON only shows a long toast, and the splash stays open.
 */
package com.telvenia.radio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.telvenia.radio.Config;
import com.telvenia.radio.R;
import com.telvenia.radio.helpers.gson.GsonHelper;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioConfig;
import com.telvenia.radio.rest.RestClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The launcher: shows the splash while the station config loads, then opens the home. When the
 * config cannot be had it says so and stays.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // OkHttp runs these callbacks on a background thread, so each UI step goes through
        // runOnUiThread.
        new RestClient().requestGETAsync(Config.BASE_URL, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    error();
                    return;
                }
                final RadioConfig radioConfig;
                try {
                    // string() reads and closes the body; only JsonParseException is caught here,
                    // so an IOException while reading the body leaves through onResponse.
                    radioConfig = GsonHelper.getGson().fromJson(response.body().string(), RadioConfig.class);
                } catch (JsonParseException e) {
                    error();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The config is stored before BaseActivity starts, since its onCreate
                        // reads the current channel and the app name from DataModel.
                        DataModel.getInstance().setRadioConfig(radioConfig);
                        startActivity(new Intent(SplashActivity.this, BaseActivity.class));
                        // Finishing keeps the splash out of the back stack.
                        finish();
                    }
                });
            }
        });
    }

    private void error() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashActivity.this, "Impossibile recuperare i dati", Toast.LENGTH_LONG).show();
            }
        });
    }
}
