/*
 * Binds RssItem rows into the shared item_row holder with the title and publication date, and
 * passes the tapped position to the OnItemClickListener. The thumbnail follows the view's
 * HideThumbnail switch and whether the enclosure is an image URL.
 */
package com.telvenia.radio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenia.radio.R;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.DataModel;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.RssItem;
import com.telvenia.radio.model.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed rows: title, date and, unless HideThumbnail, the enclosure's image.
 */
public class RssFeedAdapter extends RecyclerView.Adapter<ChartCategoryAdapter.ViewHolder> {

    private final Context context;
    private final RadioView radioView;
    private final Theme theme;
    private List<RssItem> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RssFeedAdapter(Context context, RadioView radioView) {
        this.context = context;
        this.radioView = radioView;
        this.theme = DataModel.getInstance().getTheme(radioView.MobileAppThemeId);
    }

    /**
     * Keeps the given list itself; the caller notifies the RecyclerView.
     */
    public void setList(List<RssItem> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChartCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChartCategoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChartCategoryAdapter.ViewHolder holder, int position) {
        RssItem item = list.get(position);
        holder.textRow1.setText(item.getTITLE());
        holder.textRow1.setTextColor(Color.parseColor(theme.ListViewTextColor1));
        holder.textRow2.setVisibility(View.VISIBLE);
        holder.textRow2.setText(item.getPUBDATE());
        holder.textRow2.setTextColor(Color.parseColor(theme.ListViewTextColor2));

        UIHelper.setRowAndImageSize(context, holder.itemView, holder.imageRow, theme);
        // The thumbnail shows only when the view does not hide thumbnails and the enclosure is an
        // image URL. Both branches set visibility because holders are recycled, and a hidden image
        // would otherwise stay hidden.
        if (radioView.HideThumbnail || !StringUtils.isImageUrl(item.getENCLOSURE())) {
            holder.imageRow.setVisibility(View.GONE);
        } else {
            holder.imageRow.setVisibility(View.VISIBLE);
            UIHelper.loadPathIntoView(item.getENCLOSURE(), holder.imageRow, theme);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time; a listener must be set before rows are tapped.
                onItemClickListener.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
