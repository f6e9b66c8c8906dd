/*
 * Shows a list of RSS items received through its arguments. When an item is tapped, it copies the
 * item into a JsonFeedItem and opens FeedAndRssActivity with it. onCreate reads the items and the
 * RadioView, and onCreateView hands the same list to RssFeedAdapter, so click positions index
 * straight into rssfeeds.
 */
package com.telvenia.radio.fragments.rss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenia.radio.R;
import com.telvenia.radio.activities.FeedAndRssActivity;
import com.telvenia.radio.adapters.RssFeedAdapter;
import com.telvenia.radio.fragments.BaseFragment;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.JsonFeedItem;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.RssItem;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FeedListFragment extends BaseFragment implements OnItemClickListener {

    private static final String ARG_ITEM_RSS_LIST = "argRSSList";

    // UI reference
    @BindView(R.id.listFeed) RecyclerView listFeed;

    private RssFeedAdapter adapter;
    /**
     * Starts empty so the adapter gets a list when no arguments are set.
     */
    List<RssItem> rssfeeds = new ArrayList<>();

    /**
     * The items go in with putParcelableArrayList, so RssItem must be Parcelable itself, while
     * RadioView goes through Parcels.wrap.
     */
    public static FeedListFragment newInstance(RadioView radioView, ArrayList<RssItem> rssitems) {

        Bundle args = new Bundle();

        args.putParcelable("radioView", Parcels.wrap(radioView));
        args.putParcelableArrayList(ARG_ITEM_RSS_LIST, rssitems);

        FeedListFragment feedListFragment = new FeedListFragment();

        feedListFragment.setArguments(args);

        return feedListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the key is absent this yields null and replaces the empty default.
            rssfeeds = getArguments().getParcelableArrayList(ARG_ITEM_RSS_LIST);
            radioView = Parcels.unwrap(getArguments().getParcelable("radioView"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        ButterKnife.bind(this, view);

        // Setting the RecyclerView
        listFeed.setHasFixedSize(true);
        UIHelper.setDivider(listFeed, theme.ListViewDividerColor);
        listFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RssFeedAdapter(getActivity(), this.radioView);
        adapter.setList(this.rssfeeds);
        listFeed.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClicked(int pos) {

        JsonFeedItem feedItem = new JsonFeedItem();
        // pos indexes the same list the adapter was given.
        RssItem item = rssfeeds.get(pos);
        feedItem.title = item.getTITLE();
        feedItem.subtitle = null;
        feedItem.short_description = null;
        // The content:encoded text is used first, and the description takes its place when that
        // text is blank.
        feedItem.description = item.getCONTENT().trim().equals("") ? item.getDESCRIPTION() : item.getCONTENT();
        // The single enclosure URL becomes the image or the media link, depending on which
        // StringUtils check it passes, and is empty otherwise.
        feedItem.thumbnail = StringUtils.isImageUrl(item.getENCLOSURE()) ? item.getENCLOSURE() : "";
        feedItem.image = feedItem.thumbnail;
        feedItem.media = StringUtils.isMediaUrl(item.getENCLOSURE()) ? item.getENCLOSURE() : "";
        feedItem.link = item.getLINK();

        Intent intent = new Intent(getActivity(), FeedAndRssActivity.class);
        // The extra is keyed by the class name, so the receiver must read it under JsonFeedItem's
        // full name.
        intent.putExtra(JsonFeedItem.class.getName(), feedItem);
        intent.putExtra("paramView", Parcels.wrap(radioView));
        startActivity(intent);
    }
}
