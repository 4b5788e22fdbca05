/*
 * Shows a bottom sheet of every language from ListAllLanguages and reports the picked index to a
 * TranslateLanguageChosen callback. show builds the dialog on the host MainActivity's fragment
 * manager, so the context passed in must be a MainActivity. Once the layout is inflated, its view
 * listener wires the recycler view and the tv_done label. The adapter gets this object as its
 * OnClickLanguage, so a tap arrives in languageChosen, which closes the sheet, forwards the index
 * and records it in the adapter.
 */
package com.selrorex.textrecognition.fragments_camera.got_text.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.callbacks.OnClickLanguage;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_camera.translate.adapters.AdapterTranslateLanguages;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.TranslateLanguageChosen;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import java.util.ArrayList;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

public class BottomDialogTranslate implements OnClickLanguage {

    /**
     * Stays null until show runs, so a dismiss before that does nothing.
     */
    private BaseBottomDialog bottomDialog = null;
    private Context context;
    private RecyclerView recyclerView;
    private AdapterTranslateLanguages adapter;
    private ArrayList<LanguageItem> listLanguages;
    private TextView tvCancel;
    private TranslateLanguageChosen translateLanguageChosen;

    public BottomDialogTranslate(Context context, TranslateLanguageChosen translateLanguageChosen) {
        this.context = context;
        this.translateLanguageChosen = translateLanguageChosen;
        // Fetched once per instance and reused by every later show.
        listLanguages = ListAllLanguages.getList();
    }


    /**
     * The position is handed unchanged to the adapter as its starting position.
     */
    public void show(int position) {
        bottomDialog = BottomDialog.create(((MainActivity) context).getSupportFragmentManager())

                .setViewListener(view -> {
                    recyclerView = view.findViewById(R.id.rv_languages);
                    tvCancel = view.findViewById(R.id.tv_done);

                    // The views exist only inside the inflated layout, so the adapter can only be
                    // built here and not in the constructor.
                    initRecyclerView(position);
                    tvCancel.setOnClickListener(v -> {
                        dismissDialog();
                    });

                })
                .setLayoutRes(R.layout.dialog_translate_language)
                .show();
    }

    private void initRecyclerView(int position) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // This vertical manager is set last, after the adapter, so it replaces the one set a few
        // lines above and is the one in effect.
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        adapter = new AdapterTranslateLanguages(context, listLanguages, this,position);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(llm);
    }

    private void dismissDialog() {
        if (bottomDialog != null)
            bottomDialog.dismiss();
    }

    @Override
    public void languageChosen(int position) {
        // The adapter is dereferenced here, so this relies on initRecyclerView having created it
        // first.
        dismissDialog();
        translateLanguageChosen.onSelectedLanguage(position);
        adapter.setOldPosition(position);
    }
}
