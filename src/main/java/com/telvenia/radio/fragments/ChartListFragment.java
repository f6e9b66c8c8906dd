/*
 * Shows one chart's items as a list through ChartAdapter and opens ActivityPodcast for a tapped
 * item. newInstance puts the RadioView and the items into the arguments, and onCreate reads them
 * back. onCreateView builds the RecyclerView with the theme that BaseFragment.onCreate resolved.
 * The adapter reports clicks as positions into the same chartItems list, which onItemClicked turns
 * into intent extras for the player.
 */
package com.telvenia.radio.fragments;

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
import com.telvenia.radio.activities.ActivityPodcast;
import com.telvenia.radio.adapters.ChartAdapter;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.ChartItem;
import com.telvenia.radio.model.RadioView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ChartListFragment extends BaseFragment implements OnItemClickListener {
    @BindView(R.id.listFeed) RecyclerView mRecycleView;

    /**
     * Replaced by the list from the arguments in onCreate. The adapter is handed this same list,
     * so its positions index into it directly.
     */
    List<ChartItem> chartItems = new ArrayList<>();
    private ChartAdapter adapter;

    /**
     * Argument key for the items list; newInstance and onCreate both use this constant.
     */
    final private static String ARG_ITEM_CHART_LIST = "argRSSList";

    public static ChartListFragment newInstance(RadioView radioView, List<ChartItem> itemsList) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_RADIO_VIEW, Parcels.wrap(radioView));
        // The raw cast needs itemsList to be an ArrayList, because putParcelableArrayList takes an
        // ArrayList of Parcelable items.
        args.putParcelableArrayList(ARG_ITEM_CHART_LIST, (ArrayList) itemsList);
        ChartListFragment chartListFragment = new ChartListFragment();
        chartListFragment.setArguments(args);
        return chartListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            chartItems = getArguments().getParcelableArrayList(ARG_ITEM_CHART_LIST);
            this.radioView = Parcels.unwrap(getArguments().getParcelable(ARG_RADIO_VIEW));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        ButterKnife.bind(this, view);

        mRecycleView.setHasFixedSize(true);
        // theme is set by BaseFragment.onCreate, which runs before the view is created.
        UIHelper.setDivider(mRecycleView, theme.ListViewDividerColor);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChartAdapter(getActivity(), radioView);
        adapter.setList(chartItems);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClicked(int pos) {
        final Intent intent = new Intent(getActivity(), ActivityPodcast.class);
        // The theme is passed Parcels-wrapped, the same way the RadioView is passed in the
        // arguments.
        intent.putExtra("paramTheme", Parcels.wrap(this.theme));
        intent.putExtra(ActivityPodcast.INTENT_PARAM_STREAM, chartItems.get(pos).media);
        intent.putExtra(ActivityPodcast.INTENT_PARAM_TITLE, chartItems.get(pos).title);

        // The artwork value is used as the cover when StringUtils.isUrl accepts it. Otherwise the
        // item's image field is sent instead.
        if (StringUtils.isUrl(chartItems.get(pos).artwork)) {
            intent.putExtra(ActivityPodcast.INTENT_PARAM_COVER, chartItems.get(pos).artwork);
        } else {
            intent.putExtra(ActivityPodcast.INTENT_PARAM_COVER, chartItems.get(pos).image);
        }
        startActivity(intent);
    }
}
