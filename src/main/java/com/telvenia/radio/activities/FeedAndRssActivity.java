/*
 * Shows one feed article, passed as a Serializable JsonFeedItem, in the activity_item layout
 * inflated into BaseActivity's stub. Each optional part appears only when its value allows it. The
 * image and the link need URLs. The play button needs non-empty media, which it hands to
 * ActivityPodcast with the title, cover and current theme.
 */
package com.telvenia.radio.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconButton;
import com.telvenia.radio.R;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.model.JsonFeedItem;

import org.parceler.Parcels;

/**
 * One article: title, image, the description as HTML, the link, and a play control for its media.
 */
public class FeedAndRssActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity skips showView and leaves the stub to this
        // screen.
        ignoreView = true;
        super.onCreate(savedInstanceState);

        viewStub.setLayoutResource(R.layout.activity_item);
        View inflated = viewStub.inflate();
        // The extra is keyed by the class name, so the sender must use the same key.
        final JsonFeedItem feedItem = (JsonFeedItem) getIntent().getSerializableExtra(JsonFeedItem.class.getName());

        ImageView imageItem = inflated.findViewById(R.id.imageItem);
        TextView textItemTitle = inflated.findViewById(R.id.textItemTitle);
        TextView textItemDescription = inflated.findViewById(R.id.textItemDescription);
        TextView textItemLink = inflated.findViewById(R.id.textItemLink);
        IconButton buttonItemPlay = inflated.findViewById(R.id.buttonItemPlay);

        textItemTitle.setText(feedItem.title);
        textItemTitle.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        // A null description becomes an empty string before Html.fromHtml, so the field shows
        // blank.
        textItemDescription.setText(Html.fromHtml(feedItem.description == null ? "" : feedItem.description));
        textItemDescription.setTextColor(Color.parseColor(theme.ListViewTextColor2));
        if (StringUtils.isUrl(feedItem.image)) {
            UIHelper.loadImageWithLoader(theme, feedItem.image, imageItem);
        } else {
            // Hidden rather than left empty, so no blank image space is reserved.
            imageItem.setVisibility(View.GONE);
        }

        if (StringUtils.isUrl(feedItem.link)) {
            textItemLink.setVisibility(View.VISIBLE);
            textItemLink.setText(feedItem.link);
            textItemLink.setTextColor(Color.parseColor(theme.ListViewTextColor3));
            // The underline flag is OR-ed into the existing flags so the others already on the
            // view are kept.
            textItemLink.setPaintFlags(textItemLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textItemLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the link in whatever app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.link)));
                }
            });
        }

        if (!StringUtils.isEmpty(feedItem.media)) {
            buttonItemPlay.setVisibility(View.VISIBLE);
            buttonItemPlay.setTextColor(Color.parseColor(theme.PlayerTintColor));
            buttonItemPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FeedAndRssActivity.this, ActivityPodcast.class);
                    intent.putExtra(ActivityPodcast.INTENT_PARAM_STREAM, feedItem.media);
                    intent.putExtra(ActivityPodcast.INTENT_PARAM_TITLE, feedItem.title);
                    intent.putExtra(ActivityPodcast.INTENT_PARAM_COVER, feedItem.image);
                    // The theme travels as paramTheme, the key BaseActivity reads when there is no
                    // view, so the podcast screen keeps these colours.
                    intent.putExtra("paramTheme", Parcels.wrap(theme));
                    startActivity(intent);
                }
            });
        }
    }
}
