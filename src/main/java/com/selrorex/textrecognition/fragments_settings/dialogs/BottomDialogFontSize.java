/*
 * Shows a bottom sheet listing font sizes, with the given position passed to the adapter as the
 * current choice. The context must be a MainActivity, because its support fragment manager hosts
 * the sheet. Views are looked up only when the sheet's layout is inflated, so the list is built
 * inside the view listener. When the adapter reports a tap through ElementFontChosen, the sheet is
 * dismissed and the position is forwarded to the FontSizeChosen callback.
 */
package com.selrorex.textrecognition.fragments_settings.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_settings.adapters.AdapterFontSize;
import com.selrorex.textrecognition.fragments_settings.callbacks.ElementFontChosen;
import com.selrorex.textrecognition.fragments_settings.callbacks.FontSizeChosen;
import com.selrorex.textrecognition.fragments_settings.utils.ItemFontSize;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogFontSize implements ElementFontChosen {

    /**
     * Stays null until show runs, which is why dismissDialog checks for null.
     */
    private BaseBottomDialog bottomDialog = null;
    private RecyclerView recyclerView;
    private TextView tvCancel;
    private AdapterFontSize adapter;
    private Context context;
    private ArrayList<ItemFontSize> list;
    private FontSizeChosen fontSizeChosen;

    public BottomDialogFontSize(Context context, ArrayList<ItemFontSize> list, FontSizeChosen fontSizeChosen) {
        this.context = context;
        this.list = list;
        this.fontSizeChosen = fontSizeChosen;
    }

    /**
     * The position is handed to the adapter each time the sheet's view is created; the cancel text
     * closes the sheet without reporting any choice.
     */
    public void show(int position) {
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    recyclerView = v.findViewById(R.id.rv_font_size);
                    tvCancel = v.findViewById(R.id.tv_cancel);
                    initRecyclerView(position);
                    tvCancel.setOnClickListener(v1 -> {
                        dismissDialog();
                    });
                })
                .setLayoutRes(R.layout.dialog_font_size)
                .show();
    }

    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Runs only from the view listener, after recyclerView has been found in the inflated layout;
     * the vertical manager set last replaces the one set earlier.
     */
    private void initRecyclerView(int position) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        adapter = new AdapterFontSize(context, list, position, this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Closes the sheet first, then passes the same index on unchanged, so the caller receives an
     * index into the list it supplied.
     */
    @Override
    public void onFontClicked(int fontPos) {
        dismissDialog();
        fontSizeChosen.onFontSizeChosen(fontPos);
    }
}
