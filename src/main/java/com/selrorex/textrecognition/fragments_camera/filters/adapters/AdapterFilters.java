/*
 * Shows a horizontal strip of filter previews for one photo, with an unfiltered "Original" cell
 * first and one cell per Filter after it. Each bind shrinks the source bitmap to a 200×200
 * thumbnail and runs the row's filter on it. Glide then draws the result with rounded corners. A
 * tap reports the adapter position to OnClickThumbnailFilter, so callers must subtract one to
 * index listFilters, and position 0 means no filter.
 */
package com.selrorex.textrecognition.fragments_camera.filters.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickThumbnailFilter;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;
import com.zomato.photofilters.imageprocessors.Filter;

import java.util.List;

public class AdapterFilters extends RecyclerView.Adapter<AdapterFilters.ViewHolder> {

    private List<Filter> listFilters;
    /**
     * bitmap is the full source image passed in; thumbBitmap is recomputed from it on every bind.
     */
    private Bitmap bitmap, thumbBitmap;
    private Context context;
    private OnClickThumbnailFilter onClickThumbnailFilter;
    private int thumbnailSize;

    public AdapterFilters(Context context, List<Filter> listFilters, Bitmap bitmap, OnClickThumbnailFilter onClickThumbnailFilter) {
        this.context = context;
        this.listFilters = listFilters;
        this.bitmap = bitmap;
        this.onClickThumbnailFilter = onClickThumbnailFilter;
        // Cells are a fifth of the screen width: a 1080 px wide screen gives 216 px square cells.
        this.thumbnailSize = DimensionsUtils.countDimesionsWidth(context) / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The layout params are changed in place before the image loads, so every recycled cell
        // gets the same square size.
        holder.ivFilter.getLayoutParams().width = thumbnailSize;
        holder.ivFilter.getLayoutParams().height = thumbnailSize;

        Bitmap filteredBitmap;

        // extractThumbnail scales and centre-crops to exactly 200×200, so filters run on a small
        // image rather than the full bitmap.
        thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);

        // position 0 is the unfiltered original, filters are shifted by one
        if (position == 0) {
            holder.tvFiltersName.setText("Original");
            filteredBitmap = thumbBitmap;
        } else {
            filteredBitmap = listFilters.get(position - 1).processFilter(thumbBitmap);
            holder.tvFiltersName.setText(listFilters.get(position - 1).getName());
        }

        // The radius of 16 is in pixels and is applied by Glide after the bitmap is loaded.
        Glide.with(context)
                .asBitmap()
                .apply(new RequestOptions().transform(new RoundedCorners(16)))
                .load(filteredBitmap)
                .into(holder.ivFilter);

        // The captured position is the one from bind time, with 0 meaning Original.
        holder.itemView.setOnClickListener(view -> onClickThumbnailFilter.onFilterChosen(position));
    }

    @Override
    public int getItemCount() {
        // The extra row is the Original cell: 3 filters give 4 cells, and an empty list still
        // shows Original.
        return listFilters.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_filters_name)
        TextView tvFiltersName;
        @BindView(R.id.iv_filter)
        ImageView ivFilter;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
