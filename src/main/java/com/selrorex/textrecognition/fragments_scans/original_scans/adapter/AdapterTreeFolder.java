/*
 * Holds the path of open folders as an ordered list and shows one row per entry; the last entry is
 * the current folder. The host adds a folder with addFolderInTree, removes the last with toBack or
 * empties the path with resetToHome. Tapping a row trims the path to that entry and reports it
 * through onFolderPreviewClicked. After each change, and once at construction, the adapter sends
 * isExistTree through setVisibleTreeFolder and then redraws every row.
 */
package com.selrorex.textrecognition.fragments_scans.original_scans.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_scans.original_scans.callbacks.OnScanItemClicked;
import com.selrorex.textrecognition.fragments_scans.original_scans.models.TreeObject;

import java.util.ArrayList;

public class AdapterTreeFolder extends RecyclerView.Adapter{
    private OnScanItemClicked onScanItemClicked;
    private ArrayList<TreeObject> listFolder;
    private Context context;

    public AdapterTreeFolder(Context context, ArrayList<TreeObject> listFolder, OnScanItemClicked onScanItemClicked) {
        // The path is a new list, so later adds or removes on the caller's list do not change it.
        this.listFolder = new ArrayList<>(listFolder);
        this.onScanItemClicked = onScanItemClicked;
        this.context = context;
        onScanItemClicked.setVisibleTreeFolder(isExistTree());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new ViewHolderTree(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tree_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TreeObject treeObject = listFolder.get(position);
        ViewHolderTree holder = (ViewHolderTree) viewHolder;
        // The first entry hides iconTree; every later entry shows it.
        holder.iconTree.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.nameFolder.setText(treeObject.getNameFolder());
        // Only the last entry, the current folder, is drawn white; the others use
        // colorInactiveTree.
        holder.nameFolder.setTextColor(isLast(position) ? Color.WHITE : context.getResources().getColor(R.color.colorInactiveTree));
        // The lambda keeps the bind-time position. Every change calls notifyDataSetChanged, so all
        // rows rebind and the kept position matches the list.
        holder.itemView.setOnClickListener(view -> setCurrentFolder(position));
    }

    private boolean isLast(int position) {
        return listFolder.size() > 0 && listFolder.size() - 1 == position;
    }

    public void toBack() {
        // Removes the last entry. It expects a non-empty list: when empty, the index falls to 0
        // and remove(0) throws IndexOutOfBoundsException.
        int position = listFolder.size() > 0 ? listFolder.size() - 1  : 0;
        listFolder.remove(position);
        onScanItemClicked.setVisibleTreeFolder(isExistTree());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listFolder.size();
    }

    public TreeObject getCurrentFolder() {
        // Uses the same index rule as toBack, so it needs at least one entry or get(0) throws.
        int position = listFolder.size() > 0 ? listFolder.size() - 1 : 0;
        return listFolder.get(position);
    }

    public void addFolderInTree(TreeObject treeFolder) {
        listFolder.add(treeFolder);
        onScanItemClicked.setVisibleTreeFolder(isExistTree());
        notifyDataSetChanged();
    }

    /**
     * Keeps entries 0..position and reports the tapped one. For example, [A, B, C, D] with a tap
     * on 1 leaves [A, B] and passes B's name, idMap and idRootMap. The callback runs inside the
     * loop, before the list is replaced, so the host still sees the old path. A position past the
     * end empties the list with no callback.
     */
    private void setCurrentFolder(int position) {
        ArrayList<TreeObject> tempList = new ArrayList<>();
        if(position < listFolder.size()) {
            for (int i = 0; i < listFolder.size(); i++) {
                TreeObject treeObject = listFolder.get(i);
                if (i <= position) {
                    tempList.add(treeObject);
                }

                if (i == position) {
                    onScanItemClicked.onFolderPreviewClicked(treeObject.getNameFolder(), treeObject.getIdMap(), treeObject.getIdRootMap());
                }
            }
        }

        listFolder.clear();
        listFolder.addAll(tempList);
        onScanItemClicked.setVisibleTreeFolder(isExistTree());
        notifyDataSetChanged();
    }

    public void resetToHome() {
        // Assigns a new empty list, leaving no path, and then reports false to the host.
        this.listFolder = new ArrayList<>();
        onScanItemClicked.setVisibleTreeFolder(isExistTree());
        notifyDataSetChanged();
    }

    public class ViewHolderTree extends RecyclerView.ViewHolder{
        @BindView(R.id.iconTree)
        ImageView iconTree;
        @BindView(R.id.nameFolder)
        TextView nameFolder;

        ViewHolderTree(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * True while the path has at least one entry. This is the flag sent through
     * setVisibleTreeFolder.
     */
    public boolean isExistTree() {
        return listFolder.size() > 0;
    }
}
