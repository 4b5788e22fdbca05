/*
 * Shows a list of texts as a grid or a linear list, with date title rows between them, and keeps a
 * multi-selection keyed by item name. getItemViewType sends empty-name items to title rows and
 * every other item to the current type. onBindViewHolder fills the row and attaches a click
 * handler that adds or removes the item's selection. Each selected entry carries a 1-based combine
 * order: adding gives the next number, and removing shifts later numbers down. Each selection
 * change reports the selected count, and whether more than one item is selected, to
 * OnTextSelected.
 */
package com.selrorex.textrecognition.fragments_texts.texts_select.adapter;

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
import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.fragments_texts.texts_select.callbacks.OnTextSelected;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterTextsSelect extends RecyclerView.Adapter {

    /**
     * Holds both text items and title entries. Selection is keyed by getName(), so items with
     * equal names share one entry.
     */
    private ArrayList<ItemText> list;

    private Context context;

    /**
     * View type returned for every non-title row. setType stores the value as given; 0 and 1 match
     * TYPE_GRID and TYPE_LINEAR.
     */
    private int type = TYPE_GRID;
    private static final int TYPE_GRID = 0;
    private static final int TYPE_LINEAR = 1;
    private static final int TYPE_TITLE = 2;
    /**
     * Side length in pixels of the square grid cells, fixed at construction.
     */
    private final int imageSize;

    private boolean selectedAll = false;

    private OnTextSelected onTextSelected;
    /**
     * Maps item name to its selection data. A row counts as selected exactly when its name has an
     * entry here.
     */
    private HashMap<String, ItemOrderedSelection> selectedTexts;

    public AdapterTextsSelect(ArrayList<ItemText> list, Context context, OnTextSelected onTextSelected) {
        this.list = list;
        this.context = context;
        this.onTextSelected = onTextSelected;
        selectedTexts = new HashMap<>();

        int width = DimensionsUtils.countDimesionsWidth(context);
        // Integer division happens before the scaling: a width of 1080 gives 540 * 0.9 = 486, and
        // 1081 gives the same 486.
        this.imageSize = (int) (width / 2 * 0.9);
    }

    private void addToSelected(int position) {
        ItemOrderedSelection item = new ItemOrderedSelection();
        // Takes the order after the current highest, so the newest selection is combined last.
        item.setOrderToCombine(getMaximum());
        item.setWasSelected(true);
        item.setPosition(position);
        selectedTexts.put(list.get(position).getName(), item);

        notifyItemChanged(position);
        onTextSelected.onTextSelected(selectedTexts.size(), checkIfCanCombine());
    }

    public boolean checkIfCanCombine() {
        return selectedTexts.size() > 1;
    }

    private void deleteSelected(int position) {
        // Assumes the row is selected; the click handler calls this only when an entry exists.
        ItemOrderedSelection item = selectedTexts.get(list.get(position).getName());
        int order = item.getOrderToCombine();
        selectedTexts.remove(list.get(position).getName());
        notifyItemChanged(position);
        // Runs after the removal, using the removed order. Example: orders A=1, B=2, C=3; removing
        // B makes C 2, while A stays 1.
        switchSelectedArray(order);
        onTextSelected.onTextSelected(selectedTexts.size(), checkIfCanCombine());
    }

    /**
     * Returns the adapter's own map, not a copy, so changes made by a caller change the selection.
     */
    public HashMap<String, ItemOrderedSelection> getSelectedItem() {
        return selectedTexts;
    }

    private void switchSelectedArray(int order) {
        // Only values of existing keys are replaced during the loop, so the key set never changes
        // structurally while it is iterated.
        for (String key : selectedTexts.keySet()) {
            int currentOrder = selectedTexts.get(key).getOrderToCombine();
            if (currentOrder > order) {
                ItemOrderedSelection currentItem = selectedTexts.get(key);
                currentItem.setOrderToCombine(currentOrder - 1);
                notifyItemChanged(currentItem.getPosition());
                selectedTexts.put(key, currentItem);
            }
        }
    }

    private int getMaximum() {
        // An empty selection starts the orders at 1.
        if (selectedTexts.size() == 0) {
            return 1;
        }
        int max = 0;
        for (String key : selectedTexts.keySet()) {
            int current = selectedTexts.get(key).getOrderToCombine();
            if (current > max) {
                max = current;
            }
        }
        // Example: orders {1, 3} give 4.
        return max + 1;
    }

    private void addToSelectedAll(int position) {
        ItemOrderedSelection itemOrdered = new ItemOrderedSelection();
        // Uses the list position as the order, so the skipped title rows leave gaps. With titles
        // at 0 and 3, the orders are 1, 2, 4. Unlike addToSelected, this neither redraws the row
        // nor reports anything.
        itemOrdered.setOrderToCombine(position);
        itemOrdered.setWasSelected(true);
        itemOrdered.setPosition(position);
        selectedTexts.put(list.get(position).getName(), itemOrdered);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GRID:
                return new ViewHolderSimple(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texts_grid_selected, parent, false)
                );
            case TYPE_LINEAR:
                return new ViewHolderSimple(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texts_list_selected, parent, false)
                );
            case TYPE_TITLE:
                return new ViewHolderTitle(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_title, parent, false)
                );
            // Any unknown view type falls back to the grid layout.
            default:
                return new ViewHolderSimple(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texts_grid_selected, parent, false)
                );
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_TITLE) {
            ViewHolderSimple viewHolder = (ViewHolderSimple) holder;
            if (viewType == TYPE_GRID) {
                // Recycled holders can come from another binding, so the grid size is set again on
                // every bind.
                setSizes(viewHolder);
            }

            if (selectedTexts.get(list.get(position).getName()) != null) {
                viewHolder.ivCheck.setImageResource(R.drawable.ic_selected_icon);
                viewHolder.vSelectedColor.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCheck.setImageResource(R.drawable.ic_no_selected_icon);
                viewHolder.vSelectedColor.setVisibility(View.INVISIBLE);
            }

            if (list.get(position).getName() != null) {
                ItemText item = list.get(position);
                if (item.getName().length() != 0) {
                    viewHolder.tvDate.setVisibility(View.GONE);

                    viewHolder.tvFilesName.setText(item.getName());
                    if (viewType == TYPE_LINEAR) {
                        // Linear rows show no preview. The icon tells a single text from a
                        // combined one.
                        viewHolder.tvContent.setText("");
                        if (!item.isTextCombined()) {
                            viewHolder.ivPdf.setImageResource(R.drawable.ic_documenticon);
                        } else {
                            viewHolder.ivPdf.setImageResource(R.drawable.ic_documentsicon);
                        }
                    } else {
                        viewHolder.tvContent.setText(item.getPreview().trim());
                        viewHolder.ivPdf.setImageResource(R.drawable.bg_pdf);
                    }
                    if (item.isTextCombined()) {
                        viewHolder.tvPages.setVisibility(View.VISIBLE);
                        // Example: getPagesAmount() of 3 shows "3 texts".
                        viewHolder.tvPages.setText(item.getPagesAmount() + " texts");

                        if (viewType == TYPE_GRID) {
                            viewHolder.ivPdf.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.tvPages.setVisibility(View.INVISIBLE);
                        if (viewType == TYPE_GRID) {
                            viewHolder.ivPdf.setVisibility(View.INVISIBLE);
                        }

                    }

                    // The lambda keeps the position from bind time and checks the selection when
                    // it is clicked, so each click toggles the item.
                    viewHolder.itemView.setOnClickListener(view -> {
                        if (selectedTexts.get(list.get(position).getName()) == null) {
                            addToSelected(position);
                        } else {
                            deleteSelected(position);
                        }
                    });
                }

            }
        } else {
            ViewHolderTitle viewHolder = (ViewHolderTitle) holder;
            // A title row shows the creation date of the item right after it
            String title = list.get(position + 1).getDateCreated();
            viewHolder.tvDate.setText(title);
        }
    }

    /**
     * Gives the container, the background image and the selection overlay the same square size, so
     * the overlay covers the whole cell.
     */
    private void setSizes(ViewHolderSimple holder) {
        holder.rlContainer.getLayoutParams().width = imageSize;
        holder.rlContainer.getLayoutParams().height = imageSize;

        holder.ivPdf.getLayoutParams().width = imageSize;
        holder.ivPdf.getLayoutParams().height = imageSize;

        holder.vSelectedColor.getLayoutParams().width = imageSize;
        holder.vSelectedColor.getLayoutParams().height = imageSize;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelectedAll(boolean selected) {
        selectedAll = selected;
        // Clears first, so deselecting all leaves the selection empty, and selecting all rebuilds
        // it from scratch.
        selectedTexts.clear();
        if (selected) {
            for (int i = 0; i < list.size(); i++) {
                // Title entries, whose names are empty, are left out of select-all.
                if (list.get(i).getName() != null &&
                        !list.get(i).getName().isEmpty()) {
                    addToSelectedAll(i);
                }
            }
        }
        onTextSelected.onTextSelected(selectedTexts.size(), checkIfCanCombine());
    }

    public boolean isSelectedAll() {
        // Returns the flag from the last setSelectedAll call. Clicking single rows does not change
        // it.
        return selectedAll;
    }

    // Items with an empty name are date section titles
    @Override
    public int getItemViewType(final int position) {
        // getName() must not be null here, or length() throws.
        if (list.get(position).getName().length() == 0) {
            return TYPE_TITLE;
        }
        return type;
    }

    /**
     * Serves both grid and linear layouts, so both must contain all eight ids bound below.
     */
    class ViewHolderSimple extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_files_name)
        TextView tvFilesName;
        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_pages)
        TextView tvPages;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_pdf_bg)
        ImageView ivPdf;
        @BindView(R.id.v_selected_color)
        RelativeLayout vSelectedColor;

        ViewHolderSimple(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a missing id fails here, when the holder
            // is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the date label of a section title row.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolderTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
