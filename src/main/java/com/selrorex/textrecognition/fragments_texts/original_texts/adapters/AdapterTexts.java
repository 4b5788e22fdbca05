/*
 * Feeds a RecyclerView with ItemText rows. An item with an empty name becomes a date title row,
 * and every other item becomes a text card shown as a grid tile or a list row. Two references are
 * kept: oldList is the full list given to the constructor or setList, and list is what is
 * displayed, which filter swaps for a keyword-matched copy. Binding reads content from list, but
 * clicks go out through OnTextItemClicked as indices into oldList, so callers can index their full
 * list even during a search.
 */
package com.selrorex.textrecognition.fragments_texts.original_texts.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_texts.original_texts.callbacks.OnTextItemClicked;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;

import java.util.ArrayList;

public class AdapterTexts extends RecyclerView.Adapter {

    /**
     * Grid and linear are the values setType takes for all non-title rows; title is chosen per
     * item by getItemViewType.
     */
    private static final int TYPE_GRID = 0;
    private static final int TYPE_LINEAR = 1;
    private static final int TYPE_TITLE = 2;
    private int type = TYPE_GRID;
    private Context context;
    private ArrayList<ItemText> list, oldList;
    private final int imageSize;
    private OnTextItemClicked onTextItemClicked;

    public AdapterTexts(ArrayList<ItemText> list, Context context, OnTextItemClicked onTextItemClicked) {
        this.list = list;
        this.context = context;
        this.onTextItemClicked = onTextItemClicked;
        this.oldList = list;
        // The tile side is 90% of half the measured width, so two tiles fit across; a width of
        // 1080 gives 1080 / 2 * 0.9 = 486.
        imageSize = (int) (DimensionsUtils.countDimesionsWidth(context) / 2  * 0.9);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Grid and linear rows share ViewHolderSimple with different layouts; an unknown type
        // falls back to the grid layout.
        switch (viewType) {
            case TYPE_GRID:
                return new ViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texts_grid, parent, false));
            case TYPE_LINEAR:
                return new ViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texts_list, parent, false));
            case TYPE_TITLE:
                return new ViewHolderTitle(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_title, parent, false));

            default:
                return new ViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texts_grid, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_TITLE:
                // A title row shows the creation date of the item that follows it
                int nextPosition = position + 1;
                // A title at the last position has no following item, so its text is not set.
                if (nextPosition < list.size()) {
                    final ViewHolderTitle viewHolderTitle = (ViewHolderTitle) holder;
                    String title = list.get(nextPosition).getDateCreated();
                    viewHolderTitle.tvDate.setText(title);
                    break;
                } else {
                    break;
                }

            case TYPE_GRID:
            case TYPE_LINEAR:
            default:
                ViewHolderSimple viewHolderSimple = (ViewHolderSimple) holder;
                // Only grid tiles get the fixed square size; list rows keep their layout's own
                // dimensions.
                if (viewType == TYPE_GRID) {
                    setSizes(viewHolderSimple);
                }
                if (list != null && list.get(position).getName() != null) {
                    ItemText item = list.get(position);
                    if (item != null && item.getName().length() != 0) {
                        // List rows show no preview text; grid tiles show the trimmed preview.
                        viewHolderSimple.tvContent.setText(viewType == TYPE_LINEAR
                                ? ""
                                : item.getPreview().trim());
                        // List rows show an icon picked by whether the item combines several
                        // texts. Grid rows show the bg_pdf background, visible only for combined
                        // items.
                        if (viewType == TYPE_LINEAR) {
                            if (item.isTextCombined()) {
                                viewHolderSimple.ivPdfBackground.setImageResource(R.drawable.ic_documentsicon);
                            } else {
                                viewHolderSimple.ivPdfBackground.setImageResource(R.drawable.ic_documenticon);
                            }
                        } else {
                            viewHolderSimple.ivPdfBackground.setImageResource(R.drawable.bg_pdf);
                        }

                        // A combined item with three pages shows "3 texts". For a single text the
                        // counter is INVISIBLE, so it still takes its space.
                        if (item.isTextCombined()) {
                            viewHolderSimple.tvPages.setVisibility(View.VISIBLE);
                            viewHolderSimple.tvPages.setText(item.getPagesAmount() + " texts");
                            if (viewType == TYPE_GRID) {
                                viewHolderSimple.ivPdfBackground.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolderSimple.tvPages.setVisibility(View.INVISIBLE);
                            if (viewType == TYPE_GRID) {
                                viewHolderSimple.ivPdfBackground.setVisibility(View.INVISIBLE);
                            }
                        }
                        viewHolderSimple.tvDate.setVisibility(View.GONE);
                        viewHolderSimple.tvFilesName.setText(item.getName());
                        // The clicks report the item's position in the unfiltered list, the one the
                        // caller indexes, also while a search filters the rows.
                        viewHolderSimple.ivDots.setOnClickListener(view -> onTextItemClicked.onEditClicked(oldList.indexOf(item)));

                        // Listeners are set on every bind because holders are recycled across
                        // positions. Each lambda captures this row's item, not the adapter
                        // position.
                        viewHolderSimple.itemView.setOnClickListener(view -> onTextItemClicked.onTextPreviewClicked(oldList.indexOf(item)));
                    }
                }
                break;
        }
    }

    private void setSizes(ViewHolderSimple viewHolderSimple) {
        viewHolderSimple.rlContainer.getLayoutParams().width = imageSize;
        viewHolderSimple.rlContainer.getLayoutParams().height = imageSize;
        viewHolderSimple.ivPdfBackground.getLayoutParams().width = imageSize;
        viewHolderSimple.ivPdfBackground.getLayoutParams().height = imageSize;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Items with an empty name act as date section titles
        return list != null && list.get(position).getName().length() == 0
                ? TYPE_TITLE
                : type;
    }

    public void removeItem(int position) {
        // The index refers to the displayed list, and only that row is animated out; later rows
        // shift down by one.
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Points both the shown and full lists at the new list, dropping any filter, without notifying
     * the view.
     */
    public void setList(ArrayList<ItemText> list) {
        this.list = list;
        this.oldList = list;
    }

    /**
     * Matching is a case-insensitive substring test on names over the full list, so a shorter
     * keyword can widen the result again. An empty keyword matches every item, while any other
     * keyword drops the title rows, whose names are empty. For example, "Note" keeps "my notes"
     * and "NOTE 2".
     */
    public void filter(String keyword) {
        ArrayList<ItemText> newList = new ArrayList<>();
        for (int i = 0; i < oldList.size(); i++) {
            if (oldList.get(i)
                    .getName()
                    .toLowerCase()
                    .contains(keyword.toLowerCase())) {
                newList.add(oldList.get(i));
            }
        }
        filterList(newList);
    }

    private void filterList(ArrayList<ItemText> newList) {
        list = newList;
        // The whole view is rebuilt, since rows may be added, removed and reordered at once.
        notifyDataSetChanged();
    }

    class ViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolderTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for both card layouts, so each layout must contain all seven bound ids.
     */
    class ViewHolderSimple extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_files_name) TextView tvFilesName;
        @BindView(R.id.tv_pages) TextView tvPages;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.iv_dots) ImageView ivDots;
        @BindView(R.id.rl_container) RelativeLayout rlContainer;
        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.iv_pdf_bg) ImageView ivPdfBackground;

        ViewHolderSimple(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
