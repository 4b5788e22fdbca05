/*
 * Feeds a RecyclerView from a list of ItemFilesScan rows, and sorts each row into a date
 * separator, a text document or a scan. getItemCount and getItemViewType read the current list;
 * setList replaces that list and removeItem shrinks it. The constructor computes three values
 * once: a thumbnail path prefix, Glide options for center-cropped rounded images, and a square
 * image size that setSizes applies to a row's two images.
 */
package com.selrorex.textrecognition.fragmentFiles.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragmentFiles.model.ItemFilesScan;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Goal: Adapter for Files
 * <p>
 * Description: This adapter is for Files Scanner Fragment.
 */

public class AdapterFiles extends RecyclerView.Adapter {

    private int type = 0;
    private Context context;
    private static final int TYPE_TITLE_DATE = 0;
    private static final int TYPE_SCAN_CONTENT = 1;
    private static final int TYPE_TXT_CONTENT = 2;
    private ArrayList<ItemFilesScan> list;
    private final int imageSize;
    /**
     * After construction and after every setList, oldList and list point to the same ArrayList, so
     * a removal through one is seen through the other.
     */
    private ArrayList<ItemFilesScan> oldList;
    private RequestOptions requestOptions;
    private int COUNT_GRID;
    private final String PATH_THUMBNAIL;

    public AdapterFiles(ArrayList<ItemFilesScan> list, Context context, int COUNT_GRID) {
        this.list = list;
        this.context = context;
        this.COUNT_GRID = COUNT_GRID;
        // CenterCrop runs first, so the 40-pixel corner rounding is applied to the already cropped
        // image.
        requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(40));
        oldList = list;
        // Prefix under the cache directory's Thumbs folder, ending in thumb_; whatever names a
        // thumbnail is appended directly after it.
        PATH_THUMBNAIL = CacheUtils.getCacheDir(context) + File.separator + "Thumbs" + File.separator + "thumb_";
        // Just under half the measured width: for a width of 1080, 1080 / 2 * 0.90 gives 486.
        imageSize = (int) (DimensionsUtils.countDimesionsWidth(context) / 2 * 0.90);
    }

    /**
     * No change notification is sent here; the shown rows update only when a notify call follows.
     */
    public void setList(ArrayList<ItemFilesScan> newList) {
        this.list = newList;
        oldList = newList;
    }

    public ArrayList<ItemFilesScan> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
    }

    /**
     * Makes the scan image and the PDF image the same imageSize square, so every row's thumbnails
     * match.
     */
    private void setSizes(ViewHolderSimple sizesHolder) {
        sizesHolder.ivScan.getLayoutParams().width = imageSize;
        sizesHolder.ivScan.getLayoutParams().height = imageSize;
        sizesHolder.ivPdf.getLayoutParams().width = imageSize;
        sizesHolder.ivPdf.getLayoutParams().height = imageSize;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Separator rows return TYPE_TITLE_DATE (0); text rows TYPE_TXT_CONTENT and the other rows
     * TYPE_SCAN_CONTENT. The list must be non-null here.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        ItemFilesScan itemFilesScan = list.get(position);

        if (itemFilesScan.isSeparatorDay()) {
            type = TYPE_TITLE_DATE;
        } else {
            type = itemFilesScan.getItemFiles() instanceof TextDocument ? TYPE_TXT_CONTENT : TYPE_SCAN_CONTENT;
        }
        return type;
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored silently. A negative position still passes this
        // check and makes ArrayList.remove throw IndexOutOfBoundsException.
        if (list.size() > position) {
            list.remove(position);
            // Notifying only this position lets the RecyclerView drop the one row instead of
            // rebinding all of them.
            notifyItemRemoved(position);
        }
    }

    /**
     * The tvDate field is filled by ButterKnife.bind through
     * AdapterFiles$ViewHolderTitle_ViewBinding.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolderTitle(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * All six fields are filled by ButterKnife.bind through
     * AdapterFiles$ViewHolderSimple_ViewBinding; setSizes expects ivScan and ivPdf to be bound
     * already.
     */
    class ViewHolderSimple extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_files_name)
        TextView tvFilesName;
        @BindView(R.id.iv_scan)
        ImageView ivScan;

        @BindView(R.id.tv_pages)
        TextView tvPages;
        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.iv_dots)
        ImageView ivDots;
        @BindView(R.id.iv_pdf_bg)
        ImageView ivPdf;

        ViewHolderSimple(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    public void filter(String searchFrom) {

    }

    private void filterList(ArrayList<ItemFilesScan> filteredList) {
        notifyDataSetChanged();
    }

}
