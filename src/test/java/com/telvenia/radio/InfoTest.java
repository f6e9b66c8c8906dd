/*
 * Checks the info screen and the HTML view, both reached from the home grid. It covers the version
 * text, the cookie and privacy links, the website link opening a browser intent, and the URL the
 * web view loads. The start method brings up the test server and the app, and openInfo goes from
 * the home tile to the ActivityInfo screen.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telvenia.radio.activities.ActivityInfo;
import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.model.DataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class InfoTest {

    private BaseActivity home;

    @Before
    public void start() {
        AppDriver.startServer();
        home = AppDriver.startApp();
    }

    private ActivityInfo openInfo() {
        // Tapping Info gives a BaseActivity, which is passed to AppDriver.open to get the
        // ActivityInfo the tests inspect.
        BaseActivity view = AppDriver.tapAndOpen(home, "Info");
        return AppDriver.open(view);
    }

    @Test
    public void showsTheVersionAndOpensTheWebsite() {
        ActivityInfo info = openInfo();

        assertNotNull(AppDriver.find(info, "1.0"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.textCookie).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.textPrivacy).getVisibility());
        // Tapping the link text must start an ACTION_VIEW intent that carries the same URL.
        AppDriver.tap(info, "http://share.example/");
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://share.example/", browser.getDataString());
    }

    @Test
    public void cookieAndPrivacyShowOnlyAsAPair() {
        // Changes the shared config's cookie URL before the screen opens. With that value both
        // links must be hidden together, never just one of them.
        DataModel.getInstance().getRadioConfig().Result.Info.CookieUrl = "nessuno";
        ActivityInfo info = openInfo();

        assertEquals(View.GONE, info.findViewById(R.id.textCookie).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.textPrivacy).getVisibility());
    }

    @Test
    public void htmlViewLoadsItsUrl() {
        BaseActivity web = AppDriver.tapAndOpen(home, "Web");

        // The web view is expected as child 1 of viewContent.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(R.id.viewContent)).getChildAt(1);
        assertEquals("http://share.example/page.html", shadowOf(webView).getLastLoadedUrl());
    }
}
