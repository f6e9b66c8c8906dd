/*
 * Binds each RadioView of the list to a grid cell and reports taps, by adapter position, to the
 * listener. The list is held as given. getList lets the caller turn a position back into its view,
 * and changes to the list need a notify call.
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

import com.squareup.picasso.Picasso;
import com.telvenia.radio.R;
import com.telvenia.radio.helpers.StringUtils;
import com.telvenia.radio.helpers.UIHelper;
import com.telvenia.radio.interfaces.OnItemClickListener;
import com.telvenia.radio.model.RadioView;
import com.telvenia.radio.model.Theme;

import java.util.List;

/**
 * The home grid: a cell a view, with its IconUrl image and ViewTitle, spaced by GridCellsMargins.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {

    private final Context context;
    private final List<RadioView> list;
    private final Theme theme;
    /**
     * Optional, and read on each tap, so it may be set at any time.
     */
    private OnItemClickListener onItemClickListener;

    public ChannelAdapter(Context context, List<RadioView> list, Theme theme) {
        this.context = context;
        this.list = list;
        this.theme = theme;
    }

    public List<RadioView> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the cell itself, while parent still
        // supplies the layout params whose margins are set on bind.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RadioView radioView = list.get(position);

        // GridCellsMargins is a string of density-independent pixels, converted to pixels for all
        // four margins; Integer.valueOf throws NumberFormatException if it is not a whole number.
        int margin = UIHelper.convertDpToPixel(context, Integer.valueOf(theme.GridCellsMargins));
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(margin, margin, margin, margin);

        holder.textGridTitle.setText(radioView.ViewTitle);
        holder.textGridTitle.setTextColor(Color.parseColor(theme.GridTextViewColor));
        if (StringUtils.isUrl(radioView.IconUrl)) {
            Picasso.with(context).load(radioView.IconUrl).into(holder.imageGridIcon);
        } else {
            // Cells are recycled, so the image is cleared or the previous view's icon would stay.
            holder.imageGridIcon.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it stays right after items move; taps
                    // with no listener are ignored.
                    onItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageGridIcon;
        TextView textGridTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imageGridIcon = itemView.findViewById(R.id.imageGridIcon);
            textGridTitle = itemView.findViewById(R.id.textGridTitle);
        }
    }
}
