/*
 * Fills a scrolling list of chart rows from a list of ChartItem, colouring and sizing each row
 * with the Theme resolved once from the RadioView's theme id. onBindViewHolder reads the item at
 * the row's position and sets texts, trend icon, images and visibility. A click listener that
 * reports the row position to the OnItemClickListener is attached only for rows whose media value
 * matches the URL pattern. Each bind resets the per-row state it touches, such as play button
 * visibility, click listener and trend text, because row views are recycled between items.
 */
package com.telvenia.radio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telvenia.radio.R;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.ChartItem;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.Theme;
import com.telvenia.radio.widget.MyIconTextView;
import com.telvenia.radio.widget.RoundedTransformation;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setList is called. setList swaps in the
     * caller's list reference and sends no change notification.
     */
    List<ChartItem> list = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    private final Context context;
    private final RadioView radioView;
    private final Theme theme;

    public ChartAdapter(Context context, RadioView radioView) {
        this.context = context;
        this.radioView = radioView;
        // The theme is resolved only here, and every bind reads its colour strings and sizes, so a
        // different theme needs a new adapter.
        this.theme = DataModel.getInstance().getTheme(radioView.MobileAppThemeId);
    }

    public void setList(List<ChartItem> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the row XML's layout params are kept.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chart, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ChartItem item = list.get(position);

        // Colors :
        holder.textPosition.setTextColor(Color.parseColor(theme.ListViewTextColor3));
        // Color.parseColor throws on a string it cannot parse, so the theme colour fields have to
        // hold colour values such as #RRGGBB.
        holder.textChartArtist.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        holder.textChartTitle.setTextColor(Color.parseColor(theme.ListViewTextColor2));

        UIHelper.loadPathIntoView(item.image, holder.imageChart, theme);

        // The play button gets a fixed gray background drawable. It is resized and rounded by the
        // same theme rules as the cover image it is laid over.
        RequestCreator requestCreator = Picasso.with(context).load(R.drawable.chart_background_gray);

        if(theme != null){
            // Example: ListViewImageSize 48 is converted from dp to pixels by
            // UIHelper.convertDpToPixel and used as both width and height. A value of 0 or less
            // leaves the drawable at its own size.
            if (theme.ListViewImageSize > 0) {
                requestCreator.resize(UIHelper.convertDpToPixel(context, theme.ListViewImageSize), UIHelper.convertDpToPixel(context, theme.ListViewImageSize));
            }

            if(theme.ListViewImageBorderRadius > 0){
                requestCreator.transform(new RoundedTransformation(context, theme, 0));
            }
        }

        requestCreator.into(holder.buttonPlayChart);
        holder.textPosition.setText(item.position);

        // The background image loads only when the string matches the URL pattern: an http, https,
        // ftp or file scheme, then "://", ending on a letter, digit or one of the listed symbols.
        // Anything else, including null, makes the view INVISIBLE, so it keeps its space in the
        // row.
        if (theme.ChartPositionBackgroundImage != null && theme.ChartPositionBackgroundImage.matches("\\b(https?|ftp|file)://[-a-zA-Z\\p{L}0-9+&@()#/%?=~_|!:,.;]*[-a-zA-Z\\p{L}0-9+&@#/%=~_|]")) {
            Picasso.with(context).load(theme.ChartPositionBackgroundImage).into(holder.imagePosition);
        } else {
            holder.imagePosition.setVisibility(View.INVISIBLE);
        }

        holder.textChartTitle.setText(item.title);
        holder.textChartArtist.setText(item.artist);

        // Manage trend
        if (item.trend != null && !item.trend.isEmpty()) {
            // Example: "+3" becomes "{fa-caret-up}3" in the up colour and "-2" becomes
            // "{fa-caret-down}2" in the down colour. replace swaps every occurrence of the sign,
            // not only the first. Any other non-empty value shows "{fa-minus}" in the stable
            // colour.
            String trendString = item.trend;
            if (trendString.startsWith("+") || trendString.startsWith("-")) {
                if (trendString.startsWith("+")) {
                    trendString = trendString.replace("+", "{fa-caret-up}");
                    holder.textTrend.setTextColor(Color.parseColor(theme.ChartIconUpColor));
                } else {
                    trendString = trendString.replace("-", "{fa-caret-down}");
                    holder.textTrend.setTextColor(Color.parseColor(theme.ChartIconDownColor));
                }
                holder.textTrend.setText(trendString);
            } else {
                holder.textTrend.setText("{fa-minus}");
                holder.textTrend.setTextColor(Color.parseColor(theme.ChartIconStableColor));
            }
        } else {
            holder.textTrend.setText("");
        }


        // Image size
        UIHelper.setRowAndImageSize(context, holder.itemView, holder.imageChart, theme);
        // Reuses the cover image's layout params, just sized by setRowAndImageSize, so the play
        // button covers exactly the cover's area. Both views hold the same params object.
        holder.buttonPlayChart.setLayoutParams(holder.imageChart.getLayoutParams());

        // HideThumbnail hides cover and button. The media branch below can show the button again
        // only when HideThumbnail is false.
        if(radioView.HideThumbnail){
            holder.imageChart.setVisibility(View.GONE);
            holder.buttonPlayChart.setVisibility(View.GONE);
        }


        // Rows without a URL-like media value lose the button, and lose any click listener left
        // from a recycled row. The same URL pattern as the position background is used.
        if (item.media == null || !item.media.matches("\\b(https?|ftp|file)://[-a-zA-Z\\p{L}0-9+&@()#/%?=~_|!:,.;]*[-a-zA-Z\\p{L}0-9+&@#/%=~_|]")) {
            holder.buttonPlayChart.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else{
            holder.buttonPlayChart.setVisibility(radioView.HideThumbnail ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when this row was bound. It indexes the list
                    // that the listener owner handed to setList.
                    onItemClickListener.onItemClicked(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row holder whose fields are filled by ButterKnife.bind in the constructor, through the
     * binding class in this package.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textPosition) TextView textPosition;
        @BindView(R.id.imagePosition) ImageView imagePosition;
        @BindView(R.id.testChartArtist) TextView textChartArtist;
        @BindView(R.id.textChartTitle) TextView textChartTitle;
        @BindView(R.id.textTrend) IconTextView textTrend;
        @BindView(R.id.imageChart) ImageView imageChart;
        @BindView(R.id.buttonPlayChart) MyIconTextView buttonPlayChart;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
