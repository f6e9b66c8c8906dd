/*
 * Shows one channel's views as a grid of tiles and opens a tapped tile in its own screen. The
 * channel position given to newInstance travels through the fragment arguments. onCreate uses it
 * to pull the channel, its theme and its list of views from the shared DataModel, and onCreateView
 * builds the grid from those three, so onCreateView depends on onCreate having found arguments.
 * The theme supplies the column count and the grid's outer margins, and the fragment registers
 * itself as the adapter's click listener.
 */
package com.telvenia.radio.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenia.radio.R;
import com.telvenia.radio.activities.BaseActivity;
import com.telvenia.radio.adapters.ChannelAdapter;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.Channel;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.Theme;

import java.util.List;

import org.parceler.Parcels;

public class GridFragment extends Fragment implements OnItemClickListener {
    private static final String ARG_CHANNEL_POS = "channelPosition";
    private static final String ARG_THEME = "theme";
    @BindView(R.id.grid)
    RecyclerView grid;
    @BindView(R.id.gridBackground)
    ImageView gridBackground;
    List<RadioView> radioViews;
    private Channel channel;
    private Theme theme;
    private ChannelAdapter adapter;
    private int channelPosition;

    public GridFragment() {
    }

    /**
     * Only the position goes into the arguments; the channel, theme and views are looked up again
     * from DataModel in onCreate, so the fragment can be rebuilt from the arguments alone.
     */
    public static GridFragment newInstance(int channelPosition) {
        GridFragment fragment = new GridFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CHANNEL_POS, channelPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelPosition = getArguments().getInt(ARG_CHANNEL_POS);
            channel = DataModel.getInstance().getChannel(channelPosition);
            // The theme is found through the channel's theme id, so the channel lookup must
            // succeed first.
            theme = DataModel.getInstance().getTheme(channel.MobileAppThemeId);
            radioViews = DataModel.getInstance().getViewsGrid(channelPosition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);
        view.setBackgroundColor(Color.TRANSPARENT);
        ButterKnife.bind(this, view);
        grid.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), theme.GridItemsForRow);
        // Worked example with 3 per row: 7 views leave 7 % 3 = 1, so position 6 takes all 3 spans;
        // 8 views leave 2, so every item keeps a span of 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // a lone item in the last row spans the whole row
                return radioViews.size() % theme.GridItemsForRow == 1 && position == radioViews.size() - 1 ? theme.GridItemsForRow : 1;
            }
        });
        // The params object is changed in place below, and the cast assumes the grid sits in a
        // RelativeLayout.
        RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) grid.getLayoutParams();
        // GridMargins is a comma list in dp. Four values are read as top, right, bottom, left and
        // reordered for setMargins, so "4,8,4,8" gives 8 dp left and right and 4 dp top and
        // bottom. Any other count uses only the first value on all four sides. Each value goes
        // through Integer.valueOf, so it must be a bare integer with no spaces.
        String[] cellMargins = theme.GridMargins.split(",");
        if (cellMargins.length == 4) {
            int marginTop = UIHelper.convertDpToPixel(getActivity(), Integer.valueOf(cellMargins[0]));
            int marginRight = UIHelper.convertDpToPixel(getActivity(), Integer.valueOf(cellMargins[1]));
            int marginBottom = UIHelper.convertDpToPixel(getActivity(), Integer.valueOf(cellMargins[2]));
            int marginLeft = UIHelper.convertDpToPixel(getActivity(), Integer.valueOf(cellMargins[3]));
            gridParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        } else {
            int margin = UIHelper.convertDpToPixel(getActivity(), Integer.valueOf(cellMargins[0]));
            gridParams.setMargins(margin, margin, margin, margin);
        }
        grid.setLayoutManager(gridLayoutManager);
        adapter = new ChannelAdapter(getActivity(), radioViews, theme);
        grid.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClicked(int pos) {
        // The position indexes the adapter's own list. Views whose type is "empty" in any letter
        // case open nothing; the others go to BaseActivity, wrapped by Parceler under "paramView".
        RadioView radioView = adapter.getList().get(pos);
        if (!radioView.ViewType.toLowerCase().equals("empty")) {
            Intent intent = new Intent(getActivity(), BaseActivity.class);
            intent.putExtra("paramView", Parcels.wrap(radioView));
            startActivity(intent);
        }
    }
}
