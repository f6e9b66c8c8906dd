/*
 * Covers the news feeds. The tests open a category and then an article, and check that an article
 * with audio hands its stream to the podcast player. A one-category feed must list its items at
 * once, and a feed that cannot be reached must report the failure. Navigation goes by visible
 * titles through AppDriver, after start brings up the test server. The error test also leaves the
 * screen before the feed arrives, once with the news file and once with null, and expects an empty
 * list both times.
 */
package com.telvenia.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvenia.radio.activities.ActivityPodcast;
import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.activities.FeedAndRssActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class NewsTest {

    @Before
    public void start() {
        AppDriver.startServer();
    }

    @Test
    public void opensACategoryAndAnArticle() {
        BaseActivity list = AppDriver.tapAndOpen(AppDriver.tapAndOpen(AppDriver.startApp(), "Notizie"), "Cronaca");
        FeedAndRssActivity article = AppDriver.tapAndOpen(list, "Nuovo palinsesto invernale");

        assertNotNull(AppDriver.find(article, "Nuovo palinsesto invernale"));
        // The description is trimmed before the comparison, so whitespace around the rendered text
        // does not matter.
        assertEquals("Da lunedì cambia il palinsesto della radio.",
                ((TextView) article.findViewById(R.id.textItemDescription)).getText().toString().trim());
        // This article has no audio, so its play button must be gone.
        assertEquals(View.GONE, article.findViewById(R.id.buttonItemPlay).getVisibility());
    }

    @Test
    public void anArticleWithAudioOpensThePodcastPlayer() {
        BaseActivity list = AppDriver.tapAndOpen(AppDriver.tapAndOpen(AppDriver.startApp(), "Notizie"), "Musica");
        FeedAndRssActivity article = AppDriver.tapAndOpen(list, "L'intervista della settimana");

        // The click must start ActivityPodcast with the article's audio URL and title as extras.
        // The intent is read from the started-activity queue rather than by running the player.
        article.findViewById(R.id.buttonItemPlay).performClick();

        Intent player = org.robolectric.Shadows.shadowOf(article).getNextStartedActivity();
        assertEquals(ActivityPodcast.class.getName(), player.getComponent().getClassName());
        assertEquals("http://share.example/media/sample.wav", player.getStringExtra(ActivityPodcast.INTENT_PARAM_STREAM));
        assertEquals("L'intervista della settimana", player.getStringExtra(ActivityPodcast.INTENT_PARAM_TITLE));
    }

    @Test
    public void aOneCategoryFeedOpensItsListAtOnce() {
        // Sport is tapped straight from home, and both of its items must show without a category
        // step.
        BaseActivity feed = AppDriver.tapAndOpen(AppDriver.startApp(), "Sport");

        AppDriver.waitUntil("the list", () -> AppDriver.find(feed, "Vittoria in casa") != null
                && AppDriver.find(feed, "Maratona di domenica") != null);
    }

    @Test
    public void aFeedThatCannotBeReachedSaysSoAndLeavingBeforeItCrashesNothing() throws Exception {
        BaseActivity home = AppDriver.startApp();
        // Points the Notizie view at an unreachable host before the tap, so loading fails. The
        // screen must then show the error toast and hide viewHUD.
        AppDriver.view("Notizie").Url = "http://nowhere.example/news.xml";
        BaseActivity feed = AppDriver.tapAndOpen(home, "Notizie");

        AppDriver.waitUntil("the toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Impossibile recuperare i dati", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, feed.findViewById(R.id.viewHUD).getVisibility());

        assertEquals(Collections.emptyList(), AppDriver.leaveBeforeTheAnswer("Notizie", (view, url) -> view.Url = url, "stubs/data/www/news.xml"));
        assertEquals(Collections.emptyList(), AppDriver.leaveBeforeTheAnswer("Notizie", (view, url) -> view.Url = url, null));
    }
}
