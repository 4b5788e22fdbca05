/*
 * Shows a bottom sheet for picking the translation target language; its structure matches the
 * recognition-language sheet except that the result goes to TranslateLanguageChosen. The
 * constructor loads the language list once. Each show creates the sheet through MainActivity's
 * fragment manager and builds the list after inflation, highlighting and scrolling to the passed
 * index. Selecting a row dismisses the sheet, forwards the index to the callback and records it in
 * the adapter.
 */
package com.selrorex.textrecognition.fragments_settings.dialogs;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_camera.translate.adapters.AdapterTranslateLanguages;
import com.selrorex.textrecognition.fragments_settings.callbacks.TranslateLanguageChosen;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogTranslateLang implements OnClickLanguage {

    /**
     * Assigned by show; until then it is null, and dismissDialog does nothing.
     */
    private BaseBottomDialog bottomDialog = null;
    private RecyclerView recyclerView;
    private TextView tvCancel;
    private ArrayList<LanguageItem> listLanguages;
    private AdapterTranslateLanguages adapter;
    private Context context;
    private TranslateLanguageChosen translateLanguageChosen;


    public BottomDialogTranslateLang(Context context, TranslateLanguageChosen translateLanguageChosen) {
        this.context = context;
        this.translateLanguageChosen = translateLanguageChosen;
        listLanguages = ListAllLanguages.getList();
    }

    /**
     * The context must be a MainActivity or the cast fails; the view listener runs once the layout
     * is inflated and fills the fields used by initRecyclerView.
     */
    public void show(int position) {
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())
                .setViewListener(v -> {
                    recyclerView = v.findViewById(R.id.rv_languages);
                    tvCancel = v.findViewById(R.id.tv_done);
                    initRecyclerView(position);
                    tvCancel.setOnClickListener(v1 -> {
                        dismissDialog();
                    });
                })
                .setLayoutRes(R.layout.dialog_translate_language)
                .show();
    }

    /**
     * The adapter receives the current index to mark it, and scrollToPosition brings that row into
     * view; an index outside the list size would reach both calls unchecked.
     */
    private void initRecyclerView(int position) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        adapter = new AdapterTranslateLanguages(context, listLanguages, this, position);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(position);
    }

    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Called by the adapter with the index of the tapped row; the sheet closes first, then the
     * caller is told, and finally the adapter stores the index as its last selection.
     */
    @Override
    public void languageChosen(int position) {
        dismissDialog();
        translateLanguageChosen.onTranslateLanguageChosen(position);
        adapter.setOldPosition(position);
    }
}
