package com.selrorex.textrecognition.fragments_camera.translate.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_camera.translate.adapters.AdapterTranslateLanguages;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.OriginalLanguageChosen;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * Bottom sheet listing all languages for the original text; a pick dismisses the sheet and then
 * reports the index to the OriginalLanguageChosen callback.
 */
public class BottomDialogOriginal implements OnClickLanguage {

    private BaseBottomDialog bottomDialog = null;
    private Context context;
    private RecyclerView recyclerView;
    private AdapterTranslateLanguages adapter;
    private ArrayList<LanguageItem> listLanguages;
    private TextView tvCancel;
    private OriginalLanguageChosen originalLanguageChosen;

    public BottomDialogOriginal(Context context, OriginalLanguageChosen originalLanguageChosen) {
        this.context = context;
        this.originalLanguageChosen = originalLanguageChosen;
        listLanguages = ListAllLanguages.getList();
    }

    /**
     * Requires a MainActivity context; position is the highlighted row.
     */
    public void show(int position) {
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(view -> {
                    recyclerView = view.findViewById(R.id.rv_languages);
                    tvCancel = view.findViewById(R.id.tv_done);
                    initRecyclerView(position);
                    tvCancel.setOnClickListener(view1 -> dismissDialog());
                })
                .setLayoutRes(R.layout.dialog_translate_language)
                .show();
    }

    private void initRecyclerView(int position) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new AdapterTranslateLanguages(context, listLanguages, this, position);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(position);
    }

    private void dismissDialog() {
        if (bottomDialog != null)
            bottomDialog.dismiss();
    }

    @Override
    public void languageChosen(int position) {
        dismissDialog();
        originalLanguageChosen.onSelectedOriginalLanguage(position);
        adapter.setOldPosition(position);
    }
}
