/*
 * Shows a bottom sheet for picking the text-recognition language, reusing the shared language
 * adapter and layout. The language list is read once in the constructor, so every later show uses
 * that same list. show builds the list when the sheet's view is inflated, marks the given position
 * and scrolls to it. A tap reaches languageChosen through OnClickLanguage; that method dismisses
 * the sheet, reports the index to OcrLanguageChosen and updates the adapter's stored position.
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
import com.selrorex.textrecognition.fragments_settings.callbacks.OcrLanguageChosen;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogOcrLang implements OnClickLanguage {

    private BaseBottomDialog bottomDialog = null;
    private RecyclerView recyclerView;
    private TextView tvCancel;
    private ArrayList<LanguageItem> listLanguages;
    private AdapterTranslateLanguages adapter;
    private Context context;
    private OcrLanguageChosen ocrLanguageChosen;


    public BottomDialogOcrLang(Context context, OcrLanguageChosen ocrLanguageChosen) {
        this.context = context;
        this.ocrLanguageChosen = ocrLanguageChosen;
        // Loaded here rather than in show, so reopening the sheet does not rebuild the list.
        listLanguages = ListAllLanguages.getList();
    }

    /**
     * Requires a MainActivity context for the cast; the tv_done view, kept in tvCancel, only
     * closes the sheet and reports nothing.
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
     * Scrolling to the given position keeps the current language visible even when it is far down
     * the list, for example at index 40 of a long list.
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
     * The adapter is non-null here because only the adapter created in initRecyclerView calls this
     * method; the position is reported before the adapter's stored position is updated.
     */
    @Override
    public void languageChosen(int position) {
        dismissDialog();
        ocrLanguageChosen.onOcrLanguageChosen(position);
        adapter.setOldPosition(position);
    }
}
