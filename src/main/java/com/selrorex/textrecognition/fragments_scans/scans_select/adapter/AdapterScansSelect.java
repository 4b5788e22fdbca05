/*
 * Supplies a RecyclerView in which the user picks scans to combine, mixing date header rows with
 * scan rows shown as a grid or a list. Selections live in a map keyed by scan name, and each holds
 * a combine order and a row position. Clicking a row adds it with the next order after the current
 * maximum, or removes it and shifts every higher order down by one. Each change redraws the
 * affected rows and reports the count, and whether more than one scan is chosen, through
 * OnScanSelected. A row with an empty name is a header that shows the date of the row after it.
 */
package com.selrorex.textrecognition.fragments_scans.scans_select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.scans_select.callback.OnScanSelected;
import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AdapterScansSelect extends RecyclerView.Adapter {
    private java.util.ArrayList<ItemScan> list;
    private android.content.Context context;

    /**
     * Prefix for PDF thumbnails in the cache's Thumbs folder; a PDF's thumbnail path is this plus
     * its id timestamp and ".jpg".
     */
    private final String PATH_THUMBNAIL;

    /**
     * Keyed by scan name, so two scans with the same name share one entry; the stored position is
     * what lets order changes redraw the right rows.
     */
    private HashMap<String, ItemOrderedSelection> selectedScans;

    private OnScanSelected onScanSelected;

    private RequestOptions requestOptions;

    private int imageSize;

    private static final int TYPE_GRID = 0;
    private static final int TYPE_LINEAR = 1;
    private static final int TYPE_TITLE = 2;

    /**
     * View type returned for every non-header row; setType switches it between the grid and list
     * layouts.
     */
    private int type = TYPE_GRID;

    /**
     * Holds the last value passed to setSelectedAll; clicking single rows leaves it unchanged.
     */
    private boolean selectedAll = false;

    private int counter = 0;

    public AdapterScansSelect(java.util.ArrayList<ItemScan> list, android.content.Context context, OnScanSelected onScanSelected) {
        this.list = list;
        this.context = context;
        this.onScanSelected = onScanSelected;



        selectedScans = new HashMap<>();

        // Every thumbnail is center-cropped and then given corners rounded with a 40-pixel radius.
        requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(40));


        PATH_THUMBNAIL = CacheUtils.getCacheDir(context)
                + File.separator
                + "Thumbs"
                + File.separator
                + "thumb_";

        // Grid thumbnails are squares: half the measured width, scaled by 0.9 and truncated; a
        // width of 1080 gives 540 * 0.9 = 486 pixels.
        imageSize = (int) (DimensionsUtils.countDimesionsWidth(context)/2 * 0.9);

    }

    /**
     * Gives the clicked scan the next combine order, redraws its row so the number appears, then
     * reports the new count.
     */
    private void addToSelected(int position){

        ItemOrderedSelection itemOrderedSelection = new ItemOrderedSelection();

        // getMaximum must run before the put so the new entry isn't counted; with orders 1 and 2
        // already taken this yields 3.
        itemOrderedSelection.setOrderToCombine(getMaximum());
        itemOrderedSelection.setWasSelected(true);
        itemOrderedSelection.setPosition(position);

        selectedScans.put(list.get(position).getName(),itemOrderedSelection);

        notifyItemChanged(position);

        onScanSelected.onScanSelected(selectedScans.size(),checkIfCanCombine());

    }


    /**
     * Combining needs at least two selections, so zero or one selection gives false.
     */
    public boolean checkIfCanCombine() {
        if(selectedScans.size() >1){
            return true;
        }else{
            return false;
        }
    }

    private void deleteSelected(int position) {

        // The order is read before removal, since afterwards the lookup by name would find
        // nothing.
        int lastOrder = selectedScans.get(list.get(position).getName()).getOrderToCombine();

        selectedScans.remove(list.get(position).getName());

        notifyItemChanged(position);

        // Closes the gap left by the removed order; removing 2 from orders 1, 2, 3 turns the 3
        // into 2.
        switchSelectedArray(lastOrder);

        onScanSelected.onScanSelected(selectedScans.size(),checkIfCanCombine());

    }

    /**
     * Returns the adapter's own map rather than a copy, so changes the caller makes alter the
     * selection shown here.
     */
    public java.util.HashMap<String,ItemOrderedSelection> getSelectedItem() {

        return selectedScans;
    }

    /**
     * Lowers every order above the removed one by one and redraws those rows through their stored
     * positions; putting a value back under an existing key during the keySet loop doesn't change
     * the map's structure.
     */
    private void switchSelectedArray(int order) {

        for (String s : selectedScans.keySet()) {

            int currentOrder = selectedScans.get(s).getOrderToCombine();

            if (currentOrder > order){

                ItemOrderedSelection itemOrderedSelection = selectedScans.get(s);
                itemOrderedSelection.setOrderToCombine(currentOrder-1);
                notifyItemChanged(itemOrderedSelection.getPosition());
                selectedScans.put(s, itemOrderedSelection);

            }
        }
    }

    /**
     * Returns one more than the highest order in use, or 1 when nothing is selected; orders 1, 2
     * and 4 give 5.
     */
    private int getMaximum() {
        int max =0;

        if (selectedScans.size() == 0){
            return 1;
        }

        for (String s : selectedScans.keySet()) {

            int currentOrder = selectedScans.get(s).getOrderToCombine();

            if (currentOrder > max) {
                max = currentOrder;
            }
        }

        return  max+1;
    }

    class ViewHolderSimple extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_files_name)
        TextView tvFilesName;

        @BindView(R.id.iv_scan)
        ImageView ivScan;

        @BindView(R.id.tv_pages)
        TextView tvPages;

        @BindView(R.id.tv_check_number)
        TextView tvCheckNumber;
        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.iv_check)
        ImageView ivCheck;

        @BindView(R.id.iv_pdf_bg)
        ImageView ivPdf;

        @BindView(R.id.v_selected_color)
        RelativeLayout vSelectedColor;

        ViewHolderSimple(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    class ViewHolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;


        ViewHolderTitle(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Grid and list rows share ViewHolderSimple and differ only in the layout inflated;
        // headers get their own holder.
        switch (viewType) {

            case TYPE_GRID: {
                return new ViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_grid_selected, parent, false));
            }
            case TYPE_LINEAR: {
                return new ViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_list_selected, parent, false));
            }
            case TYPE_TITLE: {
                return new ViewHolderTitle(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_title,parent,false));
            }
        }

        // Any view type other than the three known ones falls back to the grid layout.
        return new ViewHolderSimple(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan_grid_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);


        switch (viewType) {
            case TYPE_TITLE: {
                ViewHolderTitle viewHolderTitle = (ViewHolderTitle) holder;

                // A header shows the date of the scan directly below it, so a header row must not
                // be the last entry in the list.
                String date = list.get(position + 1).getDateCreated();
                viewHolderTitle.tvDate.setText(date);

                break;
            }
            default:
            {

                ViewHolderSimple viewHolderSimple = (ViewHolderSimple) holder;

                // Only grid rows are resized to the square thumbnail size; list rows keep the
                // sizes from their layout.
                if (viewType == TYPE_GRID){
                    setSizes(viewHolderSimple);
                }


                // Check mark, overlay and order number are set from the map on every bind, because
                // holders are reused for other rows.
                if (selectedScans.get(list.get(position).getName()) == null) {

                    viewHolderSimple.ivCheck.setImageResource(R.drawable.ic_no_selected_icon);
                    viewHolderSimple.vSelectedColor.setVisibility(View.INVISIBLE);
                    // Cleared here; the selected branch shows the combine order.
                    viewHolderSimple.tvCheckNumber.setText("");

                } else {

                    viewHolderSimple.ivCheck.setImageResource(R.drawable.ic_selected_icon);
                    viewHolderSimple.vSelectedColor.setVisibility(View.VISIBLE);
                    viewHolderSimple.tvCheckNumber.setText(String.valueOf(selectedScans.get(list.get(position).getName()).getOrderToCombine()));

                }

                // Rows without a name stop here, after the check state is set but before the
                // thumbnail, text and click listener.
                if (list.get(position).getName() == null) {
                    return;
                }

                if (list.get(position).getName().length() == 0) {
                    return;
                }

                ItemScan itemScan = list.get(position);

                // Scan rows hide their date label, so dates appear only in the header rows.
                viewHolderSimple.tvDate.setVisibility(View.GONE);

                viewHolderSimple.tvFilesName.setText(itemScan.getName());

                String path = "";

                // A PDF shows a cached thumbnail and its page count; any other scan loads the
                // image at its own path and shows no page text.
                if (itemScan.isPdf()) {
                    path = PATH_THUMBNAIL + itemScan.getIdTimestamp() + ".jpg";
                    viewHolderSimple.ivPdf.setVisibility(View.VISIBLE);
                    viewHolderSimple.tvPages.setText(itemScan.getPagesAmount() + " pages");

                } else {
                    viewHolderSimple.ivPdf.setVisibility(View.GONE);
                    path = itemScan.getPath();
                    viewHolderSimple.tvPages.setText("");
                }

                Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(path)
                        .into(viewHolderSimple.ivScan);


                // The listener keeps the position from bind time, so a click toggles whichever
                // scan was at that index when the row was last bound.
                viewHolderSimple.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedScans.get(list.get(position).getName()) == null) {
                            addToSelected(position);
                        } else {
                            deleteSelected(position);
                        }

                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        if (list != null){
            return list.size();
        }
        return 0;
    }

    /**
     * Sets the thumbnail, the selection overlay and the PDF badge to the same square size by
     * changing their existing layout params in place.
     */
    private void setSizes(ViewHolderSimple viewHolderSimple) {



        viewHolderSimple.ivScan.getLayoutParams().width = imageSize;
        viewHolderSimple.ivScan.getLayoutParams().height = imageSize;

        viewHolderSimple.vSelectedColor.getLayoutParams().width = imageSize;
        viewHolderSimple.vSelectedColor.getLayoutParams().height = imageSize;

        viewHolderSimple.ivPdf.getLayoutParams().width = imageSize;
        viewHolderSimple.ivPdf.getLayoutParams().height = imageSize;



    }

    /**
     * The value becomes the view type of every scan row (0 inflates the grid layout, 1 the list
     * layout); nothing here refreshes the list, so rows already shown keep their layout until they
     * are rebound.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Always starts from an empty selection; true then selects every named row and false leaves
     * none. The count is reported, but no rows are redrawn here.
     */
    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
        selectedScans.clear();

        if (selectedAll){

            for (int i = 0; i < list.size(); i++){
                if (list.get(i).getName() != null && !list.get(i).getName().isEmpty()){
                    addToSelectedAll(i);
                }
            }
        }

        onScanSelected.onScanSelected(selectedScans.size(),checkIfCanCombine());
    }

    private void addToSelectedAll(int i) {
        ItemOrderedSelection itemOrderedSelection = new ItemOrderedSelection();

        // Here the order is the row's list position rather than max + 1; with a header at 0 and
        // scans at 1 and 2, the orders are 1 and 2.
        itemOrderedSelection.setOrderToCombine(i);
        itemOrderedSelection.setWasSelected(true);
        itemOrderedSelection.setPosition(i);

        selectedScans.put(list.get(i).getName(),itemOrderedSelection);
    }


    public boolean isSelectedAll() {
        return selectedAll;
    }

    @Override
    public int getItemViewType(int position) {

        // An empty name marks a header row; every other row gets the current grid or list type.
        if (list.get(position).getName().length() == 0){
            return TYPE_TITLE;
        }

        return type;
    }
}
