/*
 * Builds the themed frame shared by the app's screens and fills it from the intent extras.
 * onCreate first picks the theme: from the view in paramView, else from paramTheme, else from the
 * current channel. It then colours the header, title and background, and only after that calls
 * showView. showView puts one fragment into viewContent or forwards to ActivityInfo. mConnection
 * stores the bound AudioService for subclasses and calls onPostConnected once the service is
 * ready.
 */
package com.telvenia.radio.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.picasso.Picasso;
import com.telvenia.radio.R;
import com.telvenia.radio.fragments.AudioFragment;
import com.telvenia.radio.fragments.ChartCategoriesFragment;
import com.telvenia.radio.fragments.ChartListFragment;
import com.telvenia.radio.fragments.GridFragment;
import com.telvenia.radio.fragments.HtmlFragment;
import com.telvenia.radio.fragments.PlanningFragment;
import com.telvenia.radio.fragments.RecFragment;
import com.telvenia.radio.fragments.VideoFragment;
import com.telvenia.radio.fragments.VideoFragmentNew;
import com.telvenia.radio.fragments.VideoFragmentNew5;
import com.telvenia.radio.fragments.VideoFragmentNew8;
import com.telvenia.radio.fragments.rss.FeedCategoriesFragment;
import com.telvenia.radio.fragments.rss.FeedListFragment;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.model.ChartItem;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.RssItem;
import com.telvenia.radio.model.Theme;
import com.telvenia.radio.service.AudioService;
import com.telvenia.radio.service.events.MediaPlayerEvent;

import java.util.ArrayList;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * The screen of every view: a themed header, a background and the content of the view in
 * "paramView" (the home grid without one). Subclasses that set ignoreView fill viewStub instead.
 */
public class BaseActivity extends AppCompatActivity {

    ImageView imageBackground;
    View viewContainer;
    View viewTop;
    View viewSeparatorTop;
    IconTextView textTitle;
    RelativeLayout viewBanner;
    RelativeLayout viewBottom;
    RelativeLayout viewSocial;
    View viewContent;
    ViewStub viewStub;

    /**
     * Chosen once in onCreate and read by subclasses for their own colours.
     */
    protected Theme theme;
    /**
     * Set only from the paramView extra; null means the home screen or a theme-only screen.
     */
    protected RadioView radioView;
    /**
     * Read during super.onCreate, so it only counts when a subclass assigns it before that call.
     */
    protected boolean ignoreView = false;

    protected AudioService audioService;
    protected boolean mBound = false;
    /**
     * Used by subclasses that bind with it; audioService is usable only after onServiceConnected,
     * which is why onPostConnected exists.
     */
    protected ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            audioService = ((AudioService.AudioServiceBinder) service).getService();
            mBound = true;
            onPostConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; audioService still holds the last reference.
            mBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Binding comes after setContentView, because it looks views up in the layout just set.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("paramView")) {
            radioView = Parcels.unwrap(extras.getParcelable("paramView"));
            // The view's own MobileAppThemeId decides the colours, so two views of one channel can
            // look different.
            theme = DataModel.getInstance().getTheme(radioView.MobileAppThemeId);
        } else if (extras != null && extras.containsKey("paramTheme")) {
            theme = Parcels.unwrap(extras.getParcelable("paramTheme"));
        } else {
            // With no extras at all, as when SplashActivity opens the home, the theme of the
            // current channel is used.
            theme = DataModel.getInstance().getTheme(DataModel.getInstance().getCurrentChannel().MobileAppThemeId);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // theme colour used here must be a valid colour string.
        viewContainer.setBackgroundColor(Color.parseColor(theme.BackgroundColor));
        viewTop.setBackgroundColor(Color.parseColor(theme.HeaderBackgroundColor));
        viewSeparatorTop.setBackgroundColor(Color.parseColor(theme.ListViewDividerColor));
        textTitle.setTextColor(Color.parseColor(theme.HeaderTextColor));
        if (radioView == null) {
            textTitle.setText(DataModel.getInstance().getRadioConfig().Result.Info.NameOnDevice);
        } else if (StringUtils.isEmpty(radioView.GlyphIcon)) {
            textTitle.setText(radioView.ViewTitle);
        } else {
            // Iconify draws the braced name as an icon before the title; for example GlyphIcon
            // "fa-music" and ViewTitle "Live" give "{fa-music} Live".
            textTitle.setText("{" + radioView.GlyphIcon + "} " + radioView.ViewTitle);
        }
        setBackground(theme.BackgroundImage);

        // On recreation the fragment manager restores the fragment it already held, so adding one
        // again would stack a second copy.
        if (!ignoreView && savedInstanceState == null) {
            showView(extras);
        }
    }

    /**
     * Picks the content: a list handed on by a category screen, else the screen of the view's
     * ViewType, else (no view, no podcast theme) the home grid.
     */
    private void showView(Bundle extras) {
        if (radioView == null) {
            // A theme-only screen leaves viewContent empty for its subclass to fill.
            if (extras == null || !extras.containsKey("paramTheme")) {
                replaceFragment(GridFragment.newInstance(0));
            }
            return;
        }
        // extras cannot be null here, since in this class radioView is only ever set from them.
        ArrayList<RssItem> rssList = extras.getParcelableArrayList("paramRssList");
        ArrayList<ChartItem> chartList = extras.getParcelableArrayList("paramChartList");
        // Lists handed on by a category screen win over the ViewType, so the same view opens the
        // list instead of its categories again.
        if (rssList != null) {
            replaceFragment(FeedListFragment.newInstance(radioView, rssList));
            return;
        }
        if (chartList != null) {
            replaceFragment(ChartListFragment.newInstance(radioView, chartList));
            return;
        }
        // Locale.US keeps the lowercasing independent of the device language, so "Audio" and
        // "AUDIO" both match "audio"; an unknown type leaves the content empty.
        switch (radioView.ViewType.toLowerCase(Locale.US)) {
            case "audio":
                replaceFragment(AudioFragment.newInstance(radioView));
                break;
            case "video":
                replaceFragment(VideoFragment.newInstance(radioView));
                break;
            case "videonew":
                replaceFragment(VideoFragmentNew.newInstance(radioView));
                break;
            case "videonew5":
                replaceFragment(VideoFragmentNew5.newInstance(radioView));
                break;
            case "videonew8":
                replaceFragment(VideoFragmentNew8.newInstance(radioView));
                break;
            case "rss":
                replaceFragment(FeedCategoriesFragment.newInstance(radioView));
                break;
            case "chart":
                replaceFragment(ChartCategoriesFragment.newInstance(radioView));
                break;
            case "planning":
                replaceFragment(PlanningFragment.newInstance(radioView));
                break;
            case "rec":
                replaceFragment(RecFragment.newInstance(radioView));
                break;
            case "html":
                replaceFragment(HtmlFragment.newInstance(radioView));
                break;
            case "info":
                // The same extras go on to ActivityInfo and this screen finishes, so Back skips
                // it.
                Intent intent = new Intent(this, ActivityInfo.class);
                intent.putExtras(extras);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads an image URL behind the content; anything else leaves the background colour.
     */
    public void setBackground(String url) {
        if (StringUtils.isUrl(url)) {
            Picasso.with(this).load(url).into(imageBackground);
        }
    }

    /**
     * The views are looked up on each call; a second showHUD just replaces the message.
     */
    public void showHUD(String message) {
        findViewById(R.id.viewHUD).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.textHUD)).setText(message);
    }

    public void hideHUD() {
        findViewById(R.id.viewHUD).setVisibility(View.GONE);
    }

    public void replaceFragment(Fragment fragment) {
        // replace drops whatever fragment viewContent held; commit schedules the transaction on
        // the main thread rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.viewContent, fragment)
                .commit();
    }

    /**
     * Called once mConnection holds the bound AudioService.
     */
    public void onPostConnected() {
    }

    /**
     * Player events for subclasses that register on EventBus.
     */
    public void onEventMainThread(MediaPlayerEvent event) {
    }
}
