/*
 * Backs a RecyclerView with a mixed list of scans, texts and folders, where any entry without a
 * name shows as a date title for the row below it. Each row is inflated in grid or linear form
 * according to the type field and bound with its name, date and page count, plus a Glide thumbnail
 * for scans. Taps and long presses go to OnScanItemClicked with the item's index. In select mode,
 * taps fill selectedFiles, keyed by item name with a tap order for combining, and each change
 * reports the count and combinability to OnScanSelected. activateSelectMove snapshots list and
 * selection for a move or duplicate, and filter rebuilds list from oldList.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.models.ItemLongTouch;
import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.OnScanItemClicked;
import com.selrorex.textrecognition.fragments_scans.scans_select.callback.OnScanSelected;
import com.selrorex.textrecognition.fragments_scans.scans_select.utils.ItemOrderedSelection;
import com.selrorex.textrecognition.fragments_scans.utils.ItemFolder;
import com.selrorex.textrecognition.fragments_scans.utils.ItemScan;
import com.selrorex.textrecognition.fragments_scans.utils.ItemText;
import com.selrorex.textrecognition.utils_main.CacheUtils;
import com.selrorex.textrecognition.utils_main.DimensionsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AdapterScans extends RecyclerView.Adapter {

    /**
     * View type codes. TYPE_GRID_SCAN also serves as the grid value of the type field, and any
     * other value of that field gives linear rows; the three *_VIEW codes only group grid and
     * linear kinds inside onBindViewHolder and are never returned by getItemViewType.
     */
    private static final int TYPE_LINEAR_SCAN = 1;
    private static final int TYPE_GRID_SCAN = 0;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_GRID_TEXT = 3;
    private static final int TYPE_LINEAR_TEXT = 4;
    private static final int TYPE_GRID_FOLDER = 5;
    private static final int TYPE_LINEAR_FOLDER = 6;
    private static final int TYPE_SCAN_VIEW = 7;
    private static final int TYPE_TEXT_VIEW = 8;
    private static final int TYPE_FOLDER_VIEW = 9;

    /**
     * Results of getTypeFiles.
     */
    private static final int SCAN_FILES = 1;
    private static final int TXT_FILES = 2;

    /**
     * Set by activateSelectMove and cleared by resetMoveOrDuplicate; while it is set, rebound scan
     * and text rows and every row's dots button are disabled.
     */
    private boolean isActiveMoveOrDuplicate;
    private Context context;
    /**
     * The rows shown; after filter this is a new list holding a subset of oldList.
     */
    private ArrayList<Object> list;
    /**
     * Base list for filter. The constructor and setList make it the same object as list, so
     * removeItem on an unfiltered adapter also removes from it, while removals made after a filter
     * do not reach it.
     */
    private ArrayList<Object> oldList;
    /**
     * Selection keyed by item name, so items sharing a name share one entry; each value holds the
     * combine order and the position the item had when it was selected.
     */
    private HashMap<String, ItemOrderedSelection> selectedFiles;
    /**
     * Copy of selectedFiles taken by activateSelectMove; rows whose name is in it show
     * selectorMove. The values are the same ItemOrderedSelection objects, so order changes made
     * later in selectedFiles show here too.
     */
    private HashMap<String, ItemOrderedSelection> listIfSelectedMove;
    /**
     * Snapshot of list taken by activateSelectMove, kept after resetMoveOrDuplicate until the next
     * activation.
     */
    private ArrayList<Object> listMoveOrDuplicate;
    private OnScanItemClicked onScanItemClicked;
    private OnScanSelected onScanSelected;
    /**
     * Layout mode read by getItemViewType: TYPE_GRID_SCAN for grid, anything else for linear.
     */
    private int type = TYPE_GRID_SCAN;
    /**
     * When true, row taps toggle selection instead of opening the item, and check marks replace
     * the dots buttons.
     */
    private boolean isActiveSelectFile;

    private RequestOptions requestOptions;

    /**
     * Prefix of cached thumbnail paths; the bind code appends the item's timestamp and an
     * extension.
     */
    private final String PATH_THUMBNAIL;
    /**
     * Square size for grid thumbnails: half the width from DimensionsUtils times 0.6, so 1080
     * gives 540 * 0.6 = 324.
     */
    private final int imageSize;

    public AdapterScans(ArrayList<Object> list, Context context, OnScanItemClicked onScanItemClicked, OnScanSelected onScanSelected) {
        this.list = list;
        this.context = context;
        this.onScanItemClicked = onScanItemClicked;
        selectedFiles = new HashMap<>();
        listIfSelectedMove = new HashMap<>();
        this.onScanSelected = onScanSelected;
        listMoveOrDuplicate = new ArrayList<>();
        // Shared by every scan thumbnail: center crop to the target, then round the corners with a
        // 20 pixel radius.
        requestOptions = new RequestOptions()
                .transforms(new CenterCrop(),
                        new RoundedCorners(20));

        oldList = list;

        // Built once as the cache dir followed by Thumbs and thumb_; a PDF with timestamp 42 then
        // loads that prefix plus 42.jpg.
        PATH_THUMBNAIL = CacheUtils.getCacheDir(context) + File.separator + "Thumbs" + File.separator + "thumb_";

        imageSize = (int) (DimensionsUtils.countDimesionsWidth(context) / 2 * 0.6);

    }

    /**
     * True for names that were selected when move mode started, even if the selection has changed
     * since.
     */
    public boolean isSelectedForMove(String name) {
        return listIfSelectedMove.get(name) != null;
    }

    /**
     * Returns the live map, not a copy; resetSelectedFile swaps in a new map, so a reference held
     * from before keeps the old entries.
     */
    public HashMap<String, ItemOrderedSelection> getSelectedItem() {
        return selectedFiles;
    }

    public HashMap<String, ItemOrderedSelection> getListIfSelectedMove() {
        return listIfSelectedMove;
    }

    public ArrayList<Object> getListMoveOrDuplicate() {
        return listMoveOrDuplicate;
    }

    /**
     * Starts move or duplicate mode from the current selection and rows. It does not notify the
     * adapter, so rows show the move marks and the disabled state only once they are rebound.
     */
    public void activateSelectMove() {
        listMoveOrDuplicate = new ArrayList<>();
        listMoveOrDuplicate.addAll(list);
        isActiveMoveOrDuplicate = true;
        // Cleared before copying, so names from an earlier move that are no longer selected do not
        // stay marked.
        listIfSelectedMove.clear();
        listIfSelectedMove.putAll(selectedFiles);
    }

    /**
     * Drops the move marks and rebinds all rows; listMoveOrDuplicate stays as it was.
     */
    public void resetMoveOrDuplicate() {
        listIfSelectedMove.clear();
        notifyDataSetChanged();
        isActiveMoveOrDuplicate = false;
    }

    /**
     * Toggles by name, not by position; the position must be a valid index into the shown list.
     */
    public void selectOrDeselect(int position) {

        if (selectedFiles.get(getNameFile(position)) == null) {
            addToSelected(position);
        } else {
            deleteSelected(position);
        }
    }

    /**
     * Replaces both the shown list and the filter base without notifying, so any filter is dropped
     * and the caller must refresh the rows; the selection, keyed by name, is kept.
     */
    public void setList(ArrayList<Object> list) {
        this.list = list;
        oldList = list;
    }

    /**
     * Switching mode rebinds every row so check marks, dots and click behaviour follow the flag;
     * the selection itself is left unchanged.
     */
    public void isActiveSelect(boolean isActive) {
        this.isActiveSelectFile = isActive;
        notifyDataSetChanged();
    }

    /**
     * Replaces the map rather than clearing it, then reports a count of 0, for which
     * checkIfCanCombine gives false.
     */
    public void resetSelectedFile() {
        selectedFiles = new HashMap<>();
        onScanSelected.onScanSelected(selectedFiles.size(), checkIfCanCombine());

        notifyDataSetChanged();
    }

    /**
     * Only the tapped row is rebound before the new count and combinability go out.
     */
    private void addToSelected(int position) {

        addToSelectedItem(position);

        notifyItemChanged(position);
        onScanSelected.onScanSelected(selectedFiles.size(), checkIfCanCombine());

    }

    /**
     * True only when two or more entries are selected, none is a PDF scan or a folder, and all
     * rows found share one class. Rows are found through the position stored at selection time,
     * and entries whose position is past the end of the list are skipped. For example two image
     * scans give true, an image scan and a text give false, and a single text gives false.
     */
    public boolean checkIfCanCombine() {
        boolean isCanCombine = false;
        int m = 0;
        String lastFiletype = "";

        for (ItemOrderedSelection itemOrderedSelection : selectedFiles.values()) {
            m = itemOrderedSelection.getPosition();

            if (list.size() > m) {
                // Full class name of the row, compared across entries to detect mixed kinds.
                String nameFileType = list.get(m).getClass().toString();
                if (list.get(m) instanceof ItemScan) {
                    if (((ItemScan) list.get(m)).isPdf()) {
                        return false;
                    }
                }
                if (list.get(m) instanceof ItemFolder) {
                    return false;
                }

                // A class string is never empty, so the length checks only matter for the first
                // entry, whose empty lastFiletype lets it set the type without a mismatch.
                if (!nameFileType.equals(lastFiletype) && nameFileType.length() > 0 && lastFiletype.length() > 0) {
                    return false;
                } else {
                    lastFiletype = nameFileType;
                }
            }
        }

        // Reached only if no entry failed above; a single selected item cannot be combined.
        if (selectedFiles.size() > 1) {
            isCanCombine = true;
        }
        return isCanCombine;

    }

    /**
     * Looks only at the first selected row of the shown list, found by name, as stored positions
     * may be stale after removal or filtering; a mixed selection yields the type of that row.
     * Empty selection gives SCAN_FILES.
     */
    public int getTypeFiles() {
        for (int m = 0; m < list.size(); m++) {
            if (selectedFiles.get(getNameFile(m)) != null) {
                if (list.get(m) instanceof ItemScan) {
                    return SCAN_FILES;
                } else {
                    return TXT_FILES;
                }
            }
        }
        return SCAN_FILES;
    }

    /**
     * The combine order follows the order of tapping: each new item goes after the highest order
     * held, so no two selected items share one.
     */
    private void addToSelectedItem(int position) {
        ItemOrderedSelection orderedSelection = new ItemOrderedSelection();
        orderedSelection.setOrderToCombine(getMaximum());
        orderedSelection.setWasSelected(true);
        // Position in the shown list at this moment; later removals or filtering do not update it.
        orderedSelection.setPosition(position);
        // Putting a name that is already present overwrites its order; selectAllFiles clears the
        // map first, and selectOrDeselect only adds absent names.
        selectedFiles.put(getNameFile(position), orderedSelection);
    }

    /**
     * Removes the row's entry and closes the gap in combine orders. Requires an entry for the
     * row's name, which selectOrDeselect checks before calling.
     */
    private void deleteSelected(int position) {

        String name = getNameFile(position);
        // Read before removal so switchSelectedArray knows which orders to shift.
        int order = selectedFiles.get(name).getOrderToCombine();
        selectedFiles.remove(name);
        notifyItemChanged(position);
        // With orders A=1, B=2, C=3 and B removed, C drops to 2, leaving 1 and 2.
        switchSelectedArray(order);
        onScanSelected.onScanSelected(selectedFiles.size(), checkIfCanCombine());

    }

    /**
     * Name of the row's item, or an empty string for any other object; getItemViewType turns that
     * empty string into a title row.
     */
    private String getNameFile(int position) {
        if (list.get(position) instanceof ItemScan) {
            return ((ItemScan) list.get(position)).getName();
        } else if (list.get(position) instanceof ItemText) {
            return ((ItemText) list.get(position)).getName();
        } else if (list.get(position) instanceof ItemFolder) {
            return ((ItemFolder) list.get(position)).getName();
        }
        return "";
    }

    /**
     * Same lookup as getNameFile but over oldList, for filter.
     */
    private String getNameFileOld(int position) {
        if (oldList.get(position) instanceof ItemScan) {
            return ((ItemScan) oldList.get(position)).getName();
        } else if (oldList.get(position) instanceof ItemText) {
            return ((ItemText) oldList.get(position)).getName();
        } else if (oldList.get(position) instanceof ItemFolder) {
            return ((ItemFolder) oldList.get(position)).getName();
        }
        return "";
    }

    /**
     * Selects every named row in list order, skipping titles; each call to addToSelectedItem takes
     * the next order, so rows title, A, B give A=1 and B=2. One report and one full rebind follow
     * the loop.
     */
    public void selectAllFiles() {
        selectedFiles.clear();

        for (int i = 0; i < list.size(); i++) {
            if (getNameFile(i) != null && !getNameFile(i).isEmpty()) {
                addToSelectedItem(i);
            }
        }

        onScanSelected.onScanSelected(selectedFiles.size(), checkIfCanCombine());

        notifyDataSetChanged();
    }

    private void switchSelectedArray(int fromOrder) {
        // Writing back to an existing key does not change the map's structure, so the put inside
        // the key loop does not break the iteration.
        for (String s : selectedFiles.keySet()) {
            int orderCombine = selectedFiles.get(s).getOrderToCombine();
            if (orderCombine > fromOrder) {
                ItemOrderedSelection selection = selectedFiles.get(s);
                selection.setOrderToCombine(orderCombine - 1);
                selectedFiles.put(s, selection);
            }
        }
    }

    /**
     * Next free combine order: 1 for an empty map, otherwise the highest order plus one, so orders
     * 1 and 3 give 4.
     */
    private int getMaximum() {
        int max = 0;

        if (selectedFiles.size() == 0) return 1;

        for (String s : selectedFiles.keySet()) {
            int orderCombine = selectedFiles.get(s).getOrderToCombine();

            if (orderCombine > max) {
                max = orderCombine;
            }
        }
        return max + 1;
    }

    /**
     * The shown list, which after filter is the filtered copy and not the list passed in.
     */
    public ArrayList<Object> getList() {
        return list;
    }

    /**
     * Compares with the rows of the shown list that selectAllFiles adds, title rows left out.
     */
    public boolean isSelectedAll() {
        int countFiles = 0;
        for (int i = 0; i < list.size(); i++) {
            if (getNameFile(i) != null && !getNameFile(i).isEmpty()) countFiles++;
        }
        // Only the counts are compared, not the names.
        return selectedFiles.size() == countFiles;
    }

    /**
     * Makes grid thumbnails square at imageSize by editing the existing layout params; called only
     * for grid rows.
     */
    private void setSizes(ViewHolderScan holder) {
        holder.ivScan.getLayoutParams().width = imageSize;
        holder.ivScan.getLayoutParams().height = imageSize;
        holder.ivPdf.getLayoutParams().width = imageSize;
        holder.ivPdf.getLayoutParams().height = imageSize;
    }

    /**
     * Text rows size their content container rather than an image.
     */
    private void setSizes(ViewHolderText holder) {
        holder.rlContainer.getLayoutParams().width = imageSize;
        holder.rlContainer.getLayoutParams().height = imageSize;
        holder.ivPdf.getLayoutParams().width = imageSize;
        holder.ivPdf.getLayoutParams().height = imageSize;
    }

    private void setSizes(ViewHolderFolder folder) {
        folder.ivScan.getLayoutParams().width = imageSize;
        folder.ivScan.getLayoutParams().height = imageSize;
        folder.ivPdf.getLayoutParams().width = imageSize;
        folder.ivPdf.getLayoutParams().height = imageSize;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Inflates the layout for the code from getItemViewType without attaching it, since
     * RecyclerView attaches the view itself; codes not listed fall back to the grid scan layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {

            case TYPE_GRID_SCAN:
                return new ViewHolderScan(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_scan_grid_new, parent, false));
            case TYPE_LINEAR_SCAN:
                return new ViewHolderScan(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_scan_list, parent, false));
            case TYPE_TITLE:
                return new ViewHolderTitle(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_scan_title, parent, false));
            case TYPE_GRID_TEXT:
                return new ViewHolderText(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_texts_grid_new, parent, false));
            case TYPE_LINEAR_TEXT:
                return new ViewHolderText(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_texts_list_new, parent, false));
            case TYPE_GRID_FOLDER:
                return new ViewHolderFolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_folder_grid, parent, false));
            case TYPE_LINEAR_FOLDER:
                return new ViewHolderFolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_folder_list, parent, false));

        }
        return new ViewHolderScan(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scan_grid_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Recomputed from the current item and layout mode rather than read from the holder.
        int type = getItemViewType(position);
        // Folds each grid and linear pair into one binding case; type keeps the grid or linear
        // choice for sizing.
        int typesNew = type;
        if (type == TYPE_GRID_SCAN || type == TYPE_LINEAR_SCAN) {
            typesNew = TYPE_SCAN_VIEW;
        }
        if (type == TYPE_GRID_TEXT || type == TYPE_LINEAR_TEXT) {
            typesNew = TYPE_TEXT_VIEW;
        }

        if (type == TYPE_GRID_FOLDER || type == TYPE_LINEAR_FOLDER) {
            typesNew = TYPE_FOLDER_VIEW;
        }

        switch (typesNew) {
            case TYPE_TITLE:
                // A title row shows the creation date of the row that follows it; the last row's
                // title is not bound.
                if (position + 1 < list.size()) {
                    String date;
                    ViewHolderTitle titleHolder = (ViewHolderTitle) holder;
                    if (list.get(position + 1) instanceof ItemScan) {
                        date = ((ItemScan) list.get(position + 1)).getDateCreated();
                    } else if (list.get(position + 1) instanceof ItemFolder) {
                        date = ((ItemFolder) list.get(position + 1)).getDateCreatedFormat();
                    } else {
                        date = ((ItemText) list.get(position + 1)).getDateCreated();
                    }
                    titleHolder.tvDate.setText(date);
                }
                break;

            case TYPE_FOLDER_VIEW:
                ViewHolderFolder folderHolder = (ViewHolderFolder) holder;
                ItemFolder itemFolder = (ItemFolder) list.get(position);

                if (itemFolder != null) {
                    folderHolder.tvFilesName.setText(itemFolder.getName());
                    folderHolder.tvPages.setText(String.valueOf(itemFolder.getCountFiles()));
                    folderHolder.dateFiles.setText(itemFolder.getDateCreatedFormat());

                    // The check icon and the overlay reflect whether this folder's name is in the
                    // selection.
                    if (selectedFiles.get(itemFolder.getName()) != null) {
                        folderHolder.checkFile.setImageResource(R.drawable.ic_selected_icon);
                        folderHolder.selectorLayout.setVisibility(View.VISIBLE);
                    } else {
                        folderHolder.checkFile.setImageResource(R.drawable.ic_no_selected_icon);
                        folderHolder.selectorLayout.setVisibility(View.INVISIBLE);
                    }

                    // Taps report the item's place in the shown list at tap time, so rows that
                    // moved after an insert or removal without a rebind still act on their item.
                    folderHolder.itemView.setOnClickListener(v -> {
                        if (isActiveSelectFile) {
                            selectOrDeselect(list.indexOf(itemFolder));
                        } else {
                            onScanItemClicked.onFolderPreviewClicked(itemFolder.getName(), itemFolder.getIdMap(), itemFolder.getIdRootMap());
                        }
                    });

                    // Select mode hides the dots button and shows the check mark; otherwise the
                    // reverse.
                    folderHolder.ivDots.setVisibility(isActiveSelectFile ? View.INVISIBLE : View.VISIBLE);
                    folderHolder.checkFile.setVisibility(isActiveSelectFile ? View.VISIBLE : View.INVISIBLE);

                    // FolderLongClickListener is handed the position at bind time, unlike the
                    // click and dots handlers, which look the item up when tapped.
                    folderHolder.itemView.setOnLongClickListener(new FolderLongClickListener(this, holder, folderHolder, position, itemFolder));

                    // Reports the same folder callback as a long press, with the row's screen
                    // location and size and its views.
                    folderHolder.ivDots.setOnClickListener(v -> {

                        int[] viewLocation = new int[2];
                        holder.itemView.getLocationOnScreen(viewLocation);
                        int[] viewSize = new int[2];
                        viewSize[0] = holder.itemView.getWidth();
                        viewSize[1] = holder.itemView.getHeight();

                        ItemLongTouch itemLongTouch = new ItemLongTouch();
                        itemLongTouch.setImageFile(folderHolder.ivScan);
                        itemLongTouch.setNameFile(folderHolder.tvFilesName);
                        itemLongTouch.setDateCreatedFile(folderHolder.dateFiles);
                        itemLongTouch.setNumberPage(folderHolder.tvPages);

                        onScanItemClicked.onItemLongFolderPressed(list.indexOf(itemFolder), viewLocation, viewSize, itemLongTouch, itemFolder);

                    });

                    // Names are unique per position: position 3 gives folder3|image,
                    // folder3|tvPages and so on.
                    String transitionCommonName = "folder" + position;

                    ViewCompat.setTransitionName(folderHolder.ivScan, transitionCommonName + "|image");
                    ViewCompat.setTransitionName(folderHolder.tvPages, transitionCommonName + "|tvPages");
                    ViewCompat.setTransitionName(folderHolder.tvFilesName, transitionCommonName + "|tvFilesName");
                    ViewCompat.setTransitionName(folderHolder.dateFiles, transitionCommonName + "|dateFiles");

                    // A folder in the move snapshot is marked and disabled itself, while other
                    // folders stay tappable; scan and text rows are instead disabled for the whole
                    // move mode.
                    folderHolder.selectorMove.setVisibility(isSelectedForMove(itemFolder.getName()) ? View.VISIBLE : View.INVISIBLE);
                    folderHolder.itemView.setEnabled(!isSelectedForMove(itemFolder.getName()));
                    folderHolder.ivDots.setEnabled(!isActiveMoveOrDuplicate);

                }
                break;

            case TYPE_SCAN_VIEW:
                ViewHolderScan holderScan = (ViewHolderScan) holder;
                ItemScan item = ((ItemScan) list.get(position));
                String pathToOpen = "";

                // Sizing happens before the early return below, so a skipped grid row still gets
                // the square size.
                if (type == TYPE_GRID_SCAN) {
                    setSizes(holderScan);
                }

                if (item == null || item.getName().length() == 0) return;

                holderScan.tvDate.setVisibility(View.GONE);
                holderScan.tvFilesName.setText(item.getName());

                // PDFs show their cached JPEG thumbnail and stored page count, image scans load
                // their own file and always show one page, and the type badge follows the same
                // split.
                if (item.isPdf()) {
                    pathToOpen = PATH_THUMBNAIL + item.getIdTimestamp() + ".jpg";
                    holderScan.ivPdf.setVisibility(View.VISIBLE);
                    holderScan.tvPages.setText(String.valueOf(item.getPagesAmount()));
                    holderScan.typeFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pdf_file));
                } else {
                    holderScan.ivPdf.setVisibility(View.GONE);
                    pathToOpen = item.getPath();
                    holderScan.tvPages.setText("1");
                    holderScan.typeFile.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_jpg_file));
                }

                holderScan.dateFiles.setText(item.getDateCreated());

                // Loaded as a bitmap with the shared crop and rounded corner options; Glide ties
                // the request to the ImageView, so a recycled row drops its earlier load.
                Glide.with(context)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(pathToOpen)
                        .into(holderScan.ivScan);

                // pathToOpen is reassigned above, so the lambdas need this final copy.
                String finalPathToOpen = pathToOpen;
                // ScanClickListener gets the bind-time position and the resolved path.
                holderScan.ivDots.setOnClickListener(new ScanClickListener(this, holder, position, item, finalPathToOpen));

                // Select mode toggles the item; otherwise PDFs and images open through separate
                // callbacks, both given the item's index at tap time.
                holderScan.itemView.setOnClickListener(v -> {

                    if (isActiveSelectFile) {
                        selectOrDeselect(list.indexOf(item));
                    } else {
                        if (item.isPdf()) {
                            onScanItemClicked.onScanPdfClicked(list.indexOf(item));
                        } else {
                            onScanItemClicked.onScanImageClicked(list.indexOf(item));
                        }
                    }


                });

                // Consumes the long press and reports the row's screen position and size, its
                // views and the path the thumbnail came from.
                holderScan.itemView.setOnLongClickListener(v -> {
                    int[] viewLocation = new int[2];
                    v.getLocationOnScreen(viewLocation);
                    int[] viewSize = new int[2];
                    viewSize[0] = v.getWidth();
                    viewSize[1] = v.getHeight();

                    ItemLongTouch itemLongTouch = new ItemLongTouch();
                    itemLongTouch.setImageFile(holderScan.ivScan);
                    itemLongTouch.setNameFile(holderScan.tvFilesName);
                    itemLongTouch.setDateCreatedFile(holderScan.dateFiles);
                    itemLongTouch.setNumberPage(holderScan.tvPages);

                    onScanItemClicked.onItemLongScanPressed(list.indexOf(item), viewLocation, viewSize, itemLongTouch, item, finalPathToOpen);

                    return true;
                });

                // Keyed by the displayed path rather than by position: a PDF with timestamp 42
                // gets the thumbnail prefix plus 42.jpg|image.
                String transitionCommonName = finalPathToOpen;

                ViewCompat.setTransitionName(holderScan.ivScan, transitionCommonName + "|image");
                ViewCompat.setTransitionName(holderScan.tvPages, transitionCommonName + "|tvPages");
                ViewCompat.setTransitionName(holderScan.tvFilesName, transitionCommonName + "|tvFilesName");
                ViewCompat.setTransitionName(holderScan.dateFiles, transitionCommonName + "|dateFiles");

                holderScan.ivDots.setVisibility(isActiveSelectFile ? View.INVISIBLE : View.VISIBLE);
                holderScan.checkFile.setVisibility(isActiveSelectFile ? View.VISIBLE : View.INVISIBLE);

                if (selectedFiles.get(item.getName()) != null) {
                    holderScan.checkFile.setImageResource(R.drawable.ic_selected_icon);
                    holderScan.selectorLayout.setVisibility(View.VISIBLE);
                } else {
                    holderScan.checkFile.setImageResource(R.drawable.ic_no_selected_icon);
                    holderScan.selectorLayout.setVisibility(View.INVISIBLE);
                }

                holderScan.selectorMove.setVisibility(isSelectedForMove(item.getName()) ? View.VISIBLE : View.INVISIBLE);

                // The whole row and its dots are disabled for the entire move mode.
                holderScan.itemView.setEnabled(!isActiveMoveOrDuplicate);
                holderScan.ivDots.setEnabled(!isActiveMoveOrDuplicate);

                break;
            case TYPE_TEXT_VIEW:

                ViewHolderText holderText = (ViewHolderText) holder;

                ItemText itemText = (ItemText) list.get(position);

                // Grid text rows get the square container before the checks below.
                if (type == TYPE_GRID_TEXT) {
                    setSizes(holderText);
                }

                if (list == null || itemText.getName() == null || itemText.getName().length() == 0)
                    return;

                // A thumbnail-style path with a .txt ending; here it serves only as the key for
                // the transition names below.
                pathToOpen = PATH_THUMBNAIL + itemText.getIdTimestamp() + ".txt";

                holderText.tvContent.setText(itemText.getPreview().trim());
                holderText.tvDate.setVisibility(View.GONE);
                holderText.tvFilesName.setText(itemText.getName());

                // TextClickListener receives the bind-time position, whereas the long press below
                // looks up the index when pressed.
                holderText.ivDots.setOnClickListener(new TextClickListener(this, holder, holderText, position, itemText));

                holderText.itemView.setOnLongClickListener(v -> {
                    int[] viewLocation = new int[2];
                    holder.itemView.getLocationOnScreen(viewLocation);
                    int[] viewSize = new int[2];
                    viewSize[0] = holder.itemView.getWidth();
                    viewSize[1] = holder.itemView.getHeight();

                    ItemLongTouch itemLongTouch = new ItemLongTouch();
                    itemLongTouch.setImageFile(holderText.ivScan);
                    itemLongTouch.setNameFile(holderText.tvFilesName);
                    itemLongTouch.setDateCreatedFile(holderText.dateFiles);
                    itemLongTouch.setNumberPage(holderText.tvPages);

                    onScanItemClicked.onItemLongTextPressed(list.indexOf(itemText), viewLocation, viewSize, itemLongTouch, itemText);
                    return true;
                });

                holderText.ivDots.setVisibility(isActiveSelectFile ? View.INVISIBLE : View.VISIBLE);
                holderText.checkFile.setVisibility(isActiveSelectFile ? View.VISIBLE : View.INVISIBLE);

                holderText.dateFiles.setText(itemText.getDateCreated());

                if (selectedFiles.get(itemText.getName()) != null) {
                    holderText.checkFile.setImageResource(R.drawable.ic_selected_icon);
                    holderText.selectorLayout.setVisibility(View.VISIBLE);
                } else {
                    holderText.checkFile.setImageResource(R.drawable.ic_no_selected_icon);
                    holderText.selectorLayout.setVisibility(View.INVISIBLE);
                }

                // Text rows always show one page.
                holderText.tvPages.setText("1");
                holderText.tvPages.setVisibility(View.VISIBLE);

                // The ivPdf overlay marks combined texts.
                if (itemText.isTextCombined()) {
                    holderText.ivPdf.setVisibility(View.VISIBLE);
                } else {
                    holderText.ivPdf.setVisibility(View.INVISIBLE);
                }

                // Same split as scan rows: toggle in select mode, otherwise open the preview at
                // the index found when tapped.
                holderText.itemView.setOnClickListener(v -> {

                    if (isActiveSelectFile) {
                        selectOrDeselect(list.indexOf(itemText));
                    } else {
                        onScanItemClicked.onTextPreviewClicked(list.indexOf(itemText));
                    }
                });

                ViewCompat.setTransitionName(holderText.ivScan, pathToOpen + "|image");
                ViewCompat.setTransitionName(holderText.tvPages, pathToOpen + "|tvPages");
                ViewCompat.setTransitionName(holderText.tvFilesName, pathToOpen + "|tvFilesName");
                ViewCompat.setTransitionName(holderText.dateFiles, pathToOpen + "|dateFiles");

                // Text rows show the move mark by name but, like scans, are disabled for the whole
                // mode.
                holderText.selectorMove.setVisibility(isSelectedForMove(itemText.getName()) ? View.VISIBLE : View.INVISIBLE);
                holderText.itemView.setEnabled(!isActiveMoveOrDuplicate);
                holderText.ivDots.setEnabled(!isActiveMoveOrDuplicate);

                break;
        }
    }

    /**
     * Click and long-click handlers of the rows, set through ScanClickListener (scan "⋮"),
     * TextClickListener (text "⋮") and FolderLongClickListener (folder long-press).
     */
    void onScanDotsClicked(RecyclerView.ViewHolder holder, int position, ItemScan item, String finalPathToOpen, View v) {
        // Measures the whole row, not the tapped view v, and passes the position given at bind
        // time; the row's long press passes list.indexOf at press time instead, so the two can
        // differ once rows shift without a rebind.
        int[] viewLocation = new int[2];
        holder.itemView.getLocationOnScreen(viewLocation);
        int[] viewSize = new int[2];
        viewSize[0] = holder.itemView.getWidth();
        viewSize[1] = holder.itemView.getHeight();

        ItemLongTouch itemLongTouch = new ItemLongTouch();
        itemLongTouch.setImageFile(((ViewHolderScan) holder).ivScan);
        itemLongTouch.setNameFile(((ViewHolderScan) holder).tvFilesName);
        itemLongTouch.setDateCreatedFile(((ViewHolderScan) holder).dateFiles);
        itemLongTouch.setNumberPage(((ViewHolderScan) holder).tvPages);

        onScanItemClicked.onItemLongScanPressed(position, viewLocation, viewSize, itemLongTouch, item, finalPathToOpen);
    }

    void onTextDotsClicked(RecyclerView.ViewHolder holder, ViewHolderText holderText, int position, ItemText itemText, View v) {
        // Same measurements as onScanDotsClicked, reported through the text callback.
        int[] viewLocation = new int[2];
        holder.itemView.getLocationOnScreen(viewLocation);
        int[] viewSize = new int[2];
        viewSize[0] = holder.itemView.getWidth();
        viewSize[1] = holder.itemView.getHeight();

        ItemLongTouch itemLongTouch = new ItemLongTouch();
        itemLongTouch.setImageFile(holderText.ivScan);
        itemLongTouch.setNameFile(holderText.tvFilesName);
        itemLongTouch.setDateCreatedFile(holderText.dateFiles);
        itemLongTouch.setNumberPage(holderText.tvPages);

        onScanItemClicked.onItemLongTextPressed(position, viewLocation, viewSize, itemLongTouch, itemText);
    }

    boolean onFolderLongClicked(RecyclerView.ViewHolder holder, ViewHolderFolder folderHolder, int position, ItemFolder itemFolder, View v) {
        int[] viewLocation = new int[2];
        holder.itemView.getLocationOnScreen(viewLocation);
        int[] viewSize = new int[2];
        viewSize[0] = holder.itemView.getWidth();
        viewSize[1] = holder.itemView.getHeight();

        ItemLongTouch itemLongTouch = new ItemLongTouch();
        itemLongTouch.setImageFile(folderHolder.ivScan);
        itemLongTouch.setNameFile(folderHolder.tvFilesName);
        itemLongTouch.setDateCreatedFile(folderHolder.dateFiles);
        itemLongTouch.setNumberPage(folderHolder.tvPages);

        onScanItemClicked.onItemLongFolderPressed(position, viewLocation, viewSize, itemLongTouch, itemFolder);

        // Returns true, the value that marks a long click as consumed.
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Empty names mark title rows. Otherwise the kind comes from the item class and the grid
        // or linear form from the type field; since getNameFile gives an empty name for any other
        // class, the last branch only sees folders. For example, linear mode and an ItemText give
        // TYPE_LINEAR_TEXT, which is 4.
        if (getNameFile(position).length() == 0) {
            return TYPE_TITLE;
        } else {

            if (list.get(position) instanceof ItemScan) {
                return type == TYPE_GRID_SCAN ? TYPE_GRID_SCAN : TYPE_LINEAR_SCAN;
            } else if (list.get(position) instanceof ItemText) {
                return type == TYPE_GRID_SCAN ? TYPE_GRID_TEXT : TYPE_LINEAR_TEXT;
            } else {
                return type == TYPE_GRID_SCAN ? TYPE_GRID_FOLDER : TYPE_LINEAR_FOLDER;
            }
        }
    }

    /**
     * Does not notify; rows switch layout only once the caller refreshes the adapter.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Views are found by ButterKnife.bind through the matching binding class; the fields stay
     * package-visible so that class can assign them.
     */
    public class ViewHolderScan extends RecyclerView.ViewHolder {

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

        @BindView(R.id.typeFile)
        ImageView typeFile;

        @BindView(R.id.dateFiles)
        TextView dateFiles;

        @BindView(R.id.checkFile)
        ImageView checkFile;

        @BindView(R.id.selectorLayout)
        RelativeLayout selectorLayout;

        @BindView(R.id.selectorMove)
        RelativeLayout selectorMove;

        ViewHolderScan(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds rlContainer, sized in grid mode, and tvContent, which shows the text preview.
     */
    public class ViewHolderText extends RecyclerView.ViewHolder {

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

        @BindView(R.id.typeFile)
        ImageView typeFile;

        @BindView(R.id.dateFiles)
        TextView dateFiles;

        @BindView(R.id.checkFile)
        ImageView checkFile;

        @BindView(R.id.selectorLayout)
        RelativeLayout selectorLayout;

        @BindView(R.id.selectorMove)
        RelativeLayout selectorMove;

        @BindView(R.id.rl_container)
        RelativeLayout rlContainer;

        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolderText(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like ViewHolderScan without the type badge.
     */
    public class ViewHolderFolder extends RecyclerView.ViewHolder {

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

        @BindView(R.id.dateFiles)
        TextView dateFiles;

        @BindView(R.id.checkFile)
        ImageView checkFile;

        @BindView(R.id.selectorLayout)
        RelativeLayout selectorLayout;

        @BindView(R.id.selectorMove)
        RelativeLayout selectorMove;

        ViewHolderFolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds only the date of a title row.
     */
    public class ViewHolderTitle extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolderTitle(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Positions out of range are ignored. Selection entries keep their stored positions, and while
     * list is still the same object as oldList the item also leaves the filter base.
     */
    public void removeItem(int position) {
        if (list.size() > position) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Case-insensitive substring match of each oldList name against text, using the default
     * locale. Title rows have an empty name, so an empty query keeps every row, titles included,
     * while any other query drops all titles: with rows title, Receipt, Notes and the query re,
     * only Receipt stays.
     */
    public void filter(String text) {
        ArrayList<Object> filteredList = new ArrayList<>();
        for (int position = 0; position < oldList.size(); position++) {
            String name = getNameFileOld(position);
            if (name.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(oldList.get(position));
            }
        }

        filterList(filteredList);
    }

    /**
     * list becomes a new object while oldList stays the full list, so each filter starts from all
     * rows; every row is rebound, since any position may have changed.
     */
    private void filterList(ArrayList<Object> filteredList) {
        list = filteredList;
        notifyDataSetChanged();
    }
}
