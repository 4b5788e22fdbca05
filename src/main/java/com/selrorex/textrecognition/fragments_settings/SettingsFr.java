/*
 * Shows the settings screen as a full-screen dialog that cannot be cancelled, and stores each
 * choice in SettingsSharedPreferences. onCreate loads the saved positions and flags and builds the
 * picker dialogs. onCreateView fills the views from those values, and onViewCreated attaches the
 * listeners. This order matters, because the views read list and preferences, which only onCreate
 * sets. Language and font size choices come back through the three callback methods; the volume
 * bar and the switches write straight to preferences.
 */
package com.selrorex.textrecognition.fragments_settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_settings.callbacks.FontSizeChosen;
import com.selrorex.textrecognition.fragments_settings.callbacks.OcrLanguageChosen;
import com.selrorex.textrecognition.fragments_settings.callbacks.TranslateLanguageChosen;
import com.selrorex.textrecognition.fragments_settings.dialogs.AlertDialogInfo;
import com.selrorex.textrecognition.fragments_settings.dialogs.BottomDialogFontSize;
import com.selrorex.textrecognition.fragments_settings.dialogs.BottomDialogOcrLang;
import com.selrorex.textrecognition.fragments_settings.dialogs.BottomDialogTranslateLang;
import com.selrorex.textrecognition.fragments_settings.utils.ItemFontSize;
import com.selrorex.textrecognition.fragments_settings.utils.ListUtilsSettings;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;

import java.util.ArrayList;
import java.util.Objects;

public class SettingsFr extends DialogFragment implements OcrLanguageChosen, TranslateLanguageChosen, FontSizeChosen {

    @BindView(R.id.tv_ocr_language)
    TextView tvOcrLanguage;
    @BindView(R.id.tv_font_size)
    TextView tvFontSize;
    @BindView(R.id.tv_translate_language)
    TextView tvTranslateLanguage;

    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;

    @BindView(R.id.ll_terms)
    LinearLayout llTerms;

    @BindView(R.id.ll_help)
    LinearLayout llHelp;

    @BindView(R.id.sb_volume)
    SeekBar sbVolume;

    @BindView(R.id.switch_image_autosave)
    Switch switchImageAutoSave;

    @BindView(R.id.switch_text_autosave)
    Switch switchTextAutoSave;

    @BindView(R.id.closeSettings)
    ImageView closeSettings;

    private SettingsSharedPreferences preferences;
    private BottomDialogOcrLang bottomDialogOcrLang;
    private BottomDialogFontSize bottomDialogFontSize;
    private BottomDialogTranslateLang bottomDialogTranslateLang;
    private AlertDialogInfo alertDialogInfo;

    /**
     * Font size entries; the same instance goes to the font size dialog, so a position picked
     * there indexes this list.
     */
    private ArrayList<ItemFontSize> list;

    /**
     * Indices into ListAllLanguages for OCR and translation, and into list for font size; onCreate
     * replaces these defaults with stored values.
     */
    private int positionOcr = 0;
    private int positionTranslate = 0;
    private int positionFontSize = 2;

    private boolean textAutoSave;
    private boolean imageAutosave;

    private Dialog dialog;

    @Override
    public void onStart() {
        super.onStart();
        // The window is set again here, when the dialog is about to show: full screen with a
        // transparent backdrop, so only the layout's own background is drawn.
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationSettings;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must run before content is added to the window, which is why it is done
        // here and not once the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With both disabled, neither back nor an outside tap closes the dialog; the close button
        // calling dismiss is the way out shown here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppThemeMenu);

        // Copies prepareList into a new ArrayList owned by this fragment.
        list = new ArrayList<>(new ListUtilsSettings().prepareList());
        // Each picker receives this fragment as its callback, which is how a choice reaches the
        // three on...Chosen methods below.
        bottomDialogOcrLang = new BottomDialogOcrLang(getContext(), this);
        bottomDialogTranslateLang = new BottomDialogTranslateLang(getContext(), this);
        bottomDialogFontSize = new BottomDialogFontSize(getContext(), list, this);
        alertDialogInfo = new AlertDialogInfo(getContext());

        preferences = new SettingsSharedPreferences(getContext());
        positionOcr = preferences.getOcrLanguage();
        positionTranslate = preferences.getTranslationLanguage();
        positionFontSize = preferences.getFontSize();
        textAutoSave = preferences.getTextAutosave();
        imageAutosave = preferences.getImageAutosave();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        tvFontSize.setText(list.get(positionFontSize).getName());
        tvTranslateLanguage.setText(ListAllLanguages.getItem(positionTranslate).getName());
        tvOcrLanguage.setText(ListAllLanguages.getItem(positionOcr).getName());
        // The stored volume is scaled by 10 to the bar's integer progress: 0.5 shows as 5, and the
        // cast truncates, so 0.57 also shows as 5.
        sbVolume.setProgress((int) (10f * preferences.getVolume()));
        // The switches are set before onViewCreated adds their listeners, so restoring the values
        // writes nothing back to preferences.
        switchImageAutoSave.setChecked(imageAutosave);
        switchTextAutoSave.setChecked(textAutoSave);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each picker opens at the current position so it can mark the present choice.
        tvOcrLanguage.setOnClickListener(v -> bottomDialogOcrLang.show(positionOcr));
        tvTranslateLanguage.setOnClickListener(v -> bottomDialogTranslateLang.show(positionTranslate));

        llPrivacy.setOnClickListener(v -> goToWebPage("http://www.textapp.example/privacy"));
        llTerms.setOnClickListener(v -> goToWebPage("http://www.textapp.example/terms"));
        llHelp.setOnClickListener(v -> alertDialogInfo.createDialog("Enter text message", "Send Feedback"));

        tvFontSize.setOnClickListener(v -> bottomDialogFontSize.show(positionFontSize));


        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Saved only when the finger lifts, not on every step; progress 7 is stored as 0.7,
            // the inverse of the scaling in onCreateView.
            public void onStopTrackingTouch(SeekBar seekBar) {
                preferences.setVolume(seekBar.getProgress() / 10f);
            }
        });

        switchTextAutoSave.setOnCheckedChangeListener((buttonView, isChecked) -> {
            textAutoSave = isChecked;
            preferences.setTextAutosave(isChecked);
        });

        switchImageAutoSave.setOnCheckedChangeListener((buttonView, isChecked) -> {
            imageAutosave = isChecked;
            preferences.setImageAutosave(isChecked);
        });

        closeSettings.setOnClickListener(v -> dismiss());
    }


    /**
     * Opens the address in any app that handles ACTION_VIEW; with none installed, startActivity
     * throws ActivityNotFoundException, which becomes a short toast instead of a crash.
     */
    private void goToWebPage(String webPage) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The label, the cached position and the stored preference change together, so the next show
     * of the picker opens at this item.
     */
    @Override
    public void onOcrLanguageChosen(int position) {
        LanguageItem item = ListAllLanguages.getItem(position);
        tvOcrLanguage.setText(item.getName());
        positionOcr = position;
        preferences.setOcrLanguage(position);
    }

    /**
     * Same three updates as for OCR, for the translation language.
     */
    @Override
    public void onTranslateLanguageChosen(int position) {
        LanguageItem item = ListAllLanguages.getItem(position);
        tvTranslateLanguage.setText(item.getName());
        positionTranslate = position;
        preferences.setTranslationLanguage(position);
    }

    /**
     * The position indexes list, the same list the font size dialog was given.
     */
    @Override
    public void onFontSizeChosen(int position) {
        ItemFontSize item = list.get(position);
        tvFontSize.setText(item.getName());
        positionFontSize = position;
        preferences.setFontSize(position);
    }
}
