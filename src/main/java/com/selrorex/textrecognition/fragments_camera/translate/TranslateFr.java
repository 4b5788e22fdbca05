/*
 * Shows a recognized or saved text next to its translation and lets the user translate, listen to,
 * copy, share and save both parts. The text comes from one of two places: cloud OCR of an image
 * passed in the arguments, or a saved file whose original and translated halves are joined by
 * TEXT_DIVIDER. The fields languageItem and languageItemTranslation, with their list positions,
 * are the shared state that OCR, language identification, the language dialogs, translation,
 * speech and saving all read or replace. onCreate must resolve pathImage and both languages before
 * onCreateView and onViewCreated use them. Dialogs and helpers built in onCreate report back
 * through the callback methods this class implements.
 */
package com.selrorex.textrecognition.fragments_camera.translate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.MainActivity;
import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.advertising.PublishedBanner;
import com.selrorex.textrecognition.apprate.rateimplementation.RateImplementation;
import com.selrorex.textrecognition.apprate.rateimplementation.RateInit;
import com.selrorex.textrecognition.apprate.rateimplementation.callback.FinishingRate;
import com.selrorex.textrecognition.callbacks_main.ExitWithoutSaving;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;
import com.selrorex.textrecognition.callbacks_main.LimitedSharingSelected;
import com.selrorex.textrecognition.callbacks_main.SpeechEnds;
import com.selrorex.textrecognition.dialogs.ExitDialog;
import com.selrorex.textrecognition.dialogs.LimitedMultiSelectDialog;
import com.selrorex.textrecognition.dialogs.LimitedSharingDialog;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_camera.got_text.dialog.BottomDialogTranslate;
import com.selrorex.textrecognition.fragments_camera.translate.async_tasks.AsyncTaskSaveTranslatedText;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.OriginalLanguageChosen;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.TextSaveTypeChosen;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.TranslateLanguageChosen;
import com.selrorex.textrecognition.fragments_camera.translate.dialogs.BottomDialogOriginal;
import com.selrorex.textrecognition.fragments_camera.translate.dialogs.BottomDialogSaveText;
import com.selrorex.textrecognition.fragments_camera.translate.utils.TranslateUtils;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_settings.utils.ListUtilsSettings;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.fragments_texts.original_texts.TextsFr;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.premium.OfferFreeConditions;
import com.selrorex.textrecognition.text_recognition.ImageConverterFirebase;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.CopyTextUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;
import com.selrorex.textrecognition.utils_main.ShareText;
import com.selrorex.textrecognition.utils_main.TTS;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.languageid.FirebaseLanguageIdentification;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.google.firebase.ml.vision.text.RecognizedLanguage;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Every dialog, the TTS helper and the rate helper are created with this fragment as their
 * listener, so user choices made in them return through the interface methods below.
 */
public class TranslateFr extends Fragment implements SpeechEnds, ExitWithoutSaving, TranslateLanguageChosen, OriginalLanguageChosen,
        TextSaveTypeChosen, LimitedSharingSelected, LimitedPremiumClicked, FinishingRate{
    @BindView(R.id.ll_camera) LinearLayout llCamera;
    @BindView(R.id.ll_history) LinearLayout llHistoryTexts;
    @BindView(R.id.iv_copy_text) ImageView ivCopyOriginal;
    @BindView(R.id.iv_copy_text_2) ImageView ivCopyTranslated;
    @BindView(R.id.iv_share_original) ImageView ivShareOriginal;
    @BindView(R.id.iv_share_translated) ImageView ivShareTranslated;
    @BindView(R.id.iv_dynamic_original) ImageView ivDynamicOriginal;
    @BindView(R.id.iv_dynamic_translated) ImageView ivDynamicTranslated;
    @BindView(R.id.iv_translate) CircleButton cbTranslate;
    @BindView(R.id.et_original) EditText etOriginal;
    @BindView(R.id.et_translated) EditText etTranslated;
    @BindView(R.id.iv_flag) ImageView ivFlag;
    @BindView(R.id.tv_language_name) TextView tvLanguageName;
    @BindView(R.id.ll_original_language) LinearLayout llOriginalLanguage;
    @BindView(R.id.iv_flag_2) ImageView ivFlagTranslation;
    @BindView(R.id.tv_language_name_2) TextView tvLanguageNameTranslation;
    @BindView(R.id.ll_translate_language) LinearLayout llTranslateLanguage;
    @BindView(R.id.iv_go_back) ImageView ivGoBack;
    @BindView(R.id.tv_save) TextView tvSave;

    /**
     * Holds the saved text file path when selectedSaved is true, and otherwise the image location.
     * It is empty only when there are no arguments, which hides the back arrow.
     */
    private String pathImage;
    private boolean selectedSaved;
    private ShareText shareText;
    private FirebaseVisionTextRecognizer detector;
    /**
     * Kept as a field so the OCR success listener can read the finished task's result through it.
     */
    private Task<FirebaseVisionText> result;
    private FirebaseLanguageIdentification languageIdentifier;
    private TTS tts;
    private ExitDialog exitDialog;
    /**
     * Records which side the shared TTS engine was last started for, so the toggles and
     * onSpeechEnded reset the right speaker icon.
     */
    private boolean isOriginalTextPlayed = false;
    private BottomDialogTranslate bottomDialogTranslate;
    private BottomDialogOriginal bottomDialogOriginal;
    /**
     * Both positions index into ListAllLanguages and are passed to the language dialogs to
     * preselect the current entry.
     */
    private int currentPositionOriginal = 0;
    private int currentPositionTranslate = 0;
    private TranslateUtils translateUtils;
    private LanguageItem languageItem;
    private LanguageItem languageItemTranslation;
    /**
     * Saved texts that include a translation are stored as original + this + translated;
     * onCreateView splits them at its first occurrence.
     */
    private static final String TEXT_DIVIDER = "\n \n __________________________ \n \n";
    private AsyncTaskSaveTranslatedText asyncTaskSaveTranslatedText;
    private long timestamp = System.currentTimeMillis();
    private BottomDialogSaveText bottomDialogSaveText;
    /**
     * Set by either save, cleared by any language change; while false, leaving through camera or
     * history first shows the exit dialog.
     */
    private boolean wasSaved = false;
    /**
     * Set by whichever navigation button was tapped and read later in onExitWithoutSaving,
     * possibly after the exit dialog is confirmed.
     */
    private boolean shouldGoToCamera;
    private LimitedSharingDialog limitedSharingDialog;
    /**
     * Remembers which field's share button opened the limited sharing dialog, so
     * onFreeSharingSelected shares that same text.
     */
    private boolean isOriginalTextSharing = false;
    private LimitedMultiSelectDialog limitedMultiSelectDialog;
    private PublishedBanner bannerAdmob;
    private RateImplementation rateImplementation;
    private SettingsSharedPreferences preferences;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new SettingsSharedPreferences(getContext());
        Bundle bundle = getArguments();
        languageIdentifier = FirebaseNaturalLanguage.getInstance().getLanguageIdentification();

        // With no arguments the fragment starts with empty text, no image and both languages at
        // list index 0.
        if (bundle != null) {
            selectedSaved = bundle.getBoolean("selectedSaved", false);
            if (selectedSaved) {
                pathImage = bundle.getString("path");
            } else {
                pathImage = bundle.getString("uri");
                // A plain existing filesystem path is turned into a file URI so Uri.parse in
                // onViewCreated sees a file scheme. Strings that are not existing files are left
                // unchanged.
                if (new File(pathImage).exists()) {
                    pathImage = "file://" + pathImage;
                }
            }
            // Bundle.getInt returns 0 when the key is absent, so the first list language is the
            // fallback.
            currentPositionOriginal = bundle.getInt("positionLanguage");
            languageItem = ListAllLanguages.getItem(currentPositionOriginal);
            // A saved text restores the target language from its stored code; a fresh scan uses
            // the translation language kept in preferences.
            if (selectedSaved) {
                currentPositionTranslate = ListAllLanguages.getItemHavingCode(bundle.getString("language"));
            } else {
                currentPositionTranslate = preferences.getTranslationLanguage();
            }
            languageItemTranslation = ListAllLanguages.getItem(currentPositionTranslate);
        } else {
            pathImage = "";
            languageItem = ListAllLanguages.getItem(0);
            languageItemTranslation = ListAllLanguages.getItem(0);
        }
        shareText = new ShareText(getContext());
        // TTS starts with the original language; the speaker toggles switch it with
        // changeLanguageTo before each playback.
        tts = new TTS(languageItem, getContext(), getActivity(), this);
        exitDialog = new ExitDialog(getContext(), this);
        bottomDialogTranslate = new BottomDialogTranslate(getContext(), this);
        bottomDialogOriginal = new BottomDialogOriginal(getContext(), this);
        translateUtils = new TranslateUtils();
        asyncTaskSaveTranslatedText = new AsyncTaskSaveTranslatedText(getContext());
        bottomDialogSaveText = new BottomDialogSaveText(getContext(), this);
        limitedSharingDialog = new LimitedSharingDialog(getContext(), this);
        limitedMultiSelectDialog = new LimitedMultiSelectDialog(getContext(), this);
        bannerAdmob = new PublishedBanner(getContext());
        rateImplementation = new RateImplementation(getContext(), this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translate, container, false);
        ButterKnife.bind(this, view);
        // The back arrow is shown whenever there is a path, so it appears both for a scanned image
        // and for an opened saved file.
        if (pathImage.equals("")) {
            ivGoBack.setVisibility(View.INVISIBLE);
        } else {
            ivGoBack.setVisibility(View.VISIBLE);
        }
        detector = FirebaseVision.getInstance().getCloudTextRecognizer();
        etOriginal.setTextSize(new ListUtilsSettings().getFontSize(preferences.getFontSize()));
        etTranslated.setTextSize(new ListUtilsSettings().getFontSize(preferences.getFontSize()));
        if (selectedSaved) {
            String text = FolderUtils.getTextFromFile(pathImage);
            if (!text.equals("")) {
                // Only the first divider counts. A saved file without a divider goes entirely into
                // the original field and leaves the translated field empty.
                if (text.contains(TEXT_DIVIDER)) {
                    int index = text.indexOf(TEXT_DIVIDER);
                    String textOriginal = text.substring(0, index);
                    // Identification is asynchronous, so the flag and name are updated only when
                    // it succeeds; until then, or on failure, the language from positionLanguage
                    // stays in effect.
                    languageIdentifier.identifyLanguage(textOriginal)
                            .addOnSuccessListener(languageCode -> {
                                currentPositionOriginal = ListAllLanguages.getItemHavingCode(languageCode);
                                languageItem = ListAllLanguages.getItem(currentPositionOriginal);
                                ivFlag.setImageResource(languageItem.getFlag());
                                tvLanguageName.setText(languageItem.getName());
                            });
                    // The translated part starts 34 characters after the divider's start index;
                    // this offset must be checked if TEXT_DIVIDER is changed.
                    int lengthDivider = 34;
                    String textTranslated = text.substring(index + lengthDivider);
                    etOriginal.setText(textOriginal);
                    etTranslated.setText(textTranslated);
                } else {
                    etOriginal.setText(text);
                }
            }
        } else {
            // For a scanned image this shows the argument's language at once, and the OCR listener
            // may replace it later.
            ivFlag.setImageResource(languageItem.getFlag());
            tvLanguageName.setText(languageItem.getName());
        }
        ivFlagTranslation.setImageResource(languageItemTranslation.getFlag());
        tvLanguageNameTranslation.setText(languageItemTranslation.getName());
        // Each new view shows the banner and asks the activity to show an interstitial.
        bannerAdmob.initBanner(view);
        bannerAdmob.showBanner();
        initInterstitial();
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // OCR runs only for a fresh image, and only when the URI decodes to a bitmap; saved texts
        // already got their content in onCreateView.
        if (!selectedSaved)
            if (getContext() != null)
                if (BitmapUtils.getBitmapFromUri(getContext(), Uri.parse(pathImage)) != null) {
                    result = detector.processImage(new ImageConverterFirebase().getImageFromUri(getContext(), Uri.parse(pathImage)))
                            .addOnSuccessListener(result -> {
                                // The lambda parameter has the same name as the field and is not
                                // used; the result is read through this.result, which is the same
                                // task.
                                if (this.result.getResult() != null) {
                                    if (this.result.getResult().getText().trim().length() > 0) {
                                        etOriginal.setText(this.result.getResult().getText());
                                    } else {
                                        etOriginal.setText("");
                                        etOriginal.setHint("No text found...");
                                    }
                                    // The language is taken from the longest block that is
                                    // strictly longer than all earlier ones, ignoring "und".
                                    // Example: blocks of length 5 (fr), 12 (und) and 8 (de) give
                                    // fr, because 12 raises the bar without a usable code and 8
                                    // does not beat 12. With no usable code the result is "en".
                                    List<FirebaseVisionText.TextBlock> blockList = this.result.getResult().getTextBlocks();
                                    int sizeOfCurrentBlock = 0;
                                    String languageCode = "en";
                                    for (int i = 0; i < blockList.size(); i++) {
                                        if (sizeOfCurrentBlock < blockList.get(i).getText().length()) {
                                            sizeOfCurrentBlock = blockList.get(i).getText().length();
                                            List<RecognizedLanguage> langs = blockList.get(i).getRecognizedLanguages();
                                            if ((langs.size() > 0) && (langs.get(0) != null) && (langs.get(0).getLanguageCode() != null) &&
                                                    !langs.get(0).getLanguageCode().equals("und")) {
                                                languageCode = langs.get(0).getLanguageCode();
                                            }
                                        }
                                    }
                                    currentPositionOriginal = ListAllLanguages.getItemHavingCode(languageCode);
                                    languageItem = ListAllLanguages.getItem(currentPositionOriginal);
                                    ivFlag.setImageResource(languageItem.getFlag());
                                    tvLanguageName.setText(languageItem.getName());
                                }
                            })
                            .addOnFailureListener(e-> etOriginal.setText("Error! \n"));
                }

        ivGoBack.setOnClickListener(v-> toBack());

        // Free users without full access get the limited sharing dialog instead of the system
        // share. The flag tells the dialog's callback which field to send.
        ivShareOriginal.setOnClickListener(v -> {
            if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                isOriginalTextSharing = true;
                limitedSharingDialog.showDialog();
            } else {
                shareText.shareTextEverywhere(String.valueOf(etOriginal.getText()));
            }
        });

        ivShareTranslated.setOnClickListener(v-> {
            if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                isOriginalTextSharing = false;
                limitedSharingDialog.showDialog();
            } else {
                shareText.shareTextEverywhere(String.valueOf(etTranslated.getText()));
            }
        });

        ivDynamicOriginal.setOnClickListener(v-> {
            // One TTS engine serves both sides. Tapping a side stops playback only if that side
            // started it and it is still speaking; otherwise it resets the other icon and restarts
            // speech in this side's language.
            if (isOriginalTextPlayed && tts.getTtobj().isSpeaking()) {
                tts.getTtobj().stop();
                ivDynamicOriginal.setImageResource(R.drawable.ic_speaker);
            } else {
                ivDynamicTranslated.setImageResource(R.drawable.ic_speaker);
                ivDynamicOriginal.setImageResource(R.drawable.ic_stop);
                isOriginalTextPlayed = true;
                tts.changeLanguageTo(languageItem.getCodeLanguage());
                tts.speakText(String.valueOf(etOriginal.getText()));
            }
        });

        ivDynamicTranslated.setOnClickListener(v-> {
            if (!isOriginalTextPlayed && tts.getTtobj().isSpeaking()) {
                tts.getTtobj().stop();
                ivDynamicTranslated.setImageResource(R.drawable.ic_speaker);
            } else {
                ivDynamicOriginal.setImageResource(R.drawable.ic_speaker);
                ivDynamicTranslated.setImageResource(R.drawable.ic_stop);
                isOriginalTextPlayed = false;
                tts.changeLanguageTo(languageItemTranslation.getCodeLanguage());
                tts.speakText(String.valueOf(etTranslated.getText()));
            }
        });

        // Unsaved work routes through the exit dialog, whose confirmation calls
        // onExitWithoutSaving. After a save, navigation happens at once.
        llCamera.setOnClickListener(v-> {
            shouldGoToCamera = true;
            if (!wasSaved)
                exitDialog.showDialog();
            else
                onExitWithoutSaving();
        });

        llHistoryTexts.setOnClickListener(v-> {
            shouldGoToCamera = false;
            if (!wasSaved)
                exitDialog.showDialog();
            else
                onExitWithoutSaving();
        });

        tvSave.setOnClickListener(v->{
            // Saving is open to premium users, users with full access, or when OfferFreeConditions
            // still allows a free save; the rate prompt check then runs whichever dialog opened.
            if (ConstantPremiumLogic.premium || !ConstantPremiumLogic.withoutFullAccess || OfferFreeConditions.canSave()) {
                bottomDialogSaveText.show(false);
            } else {
                limitedMultiSelectDialog.showDialog(false);
            }
            if ((getActivity() != null) && (getContext() != null)) {
                if (new RateInit(getContext()).isValidShowRate()) {
                    rateImplementation.setRateApp();
                }
            }
        });

        llTranslateLanguage.setOnClickListener(v->{
            bottomDialogTranslate.show(currentPositionTranslate);
        });

        llOriginalLanguage.setOnClickListener(v -> bottomDialogOriginal.show(currentPositionOriginal));

        ivCopyOriginal.setOnClickListener(v->
            CopyTextUtils.copyText(getContext(), String.valueOf(etOriginal.getText()))
        );

        ivCopyTranslated.setOnClickListener(v->
                CopyTextUtils.copyText(getContext(), String.valueOf(etTranslated.getText()))
        );

        cbTranslate.setOnClickListener(v->{
            // The hint is visible only while the translated field is empty, so a previous
            // translation stays shown until the new one replaces it.
            etTranslated.setHint("In progress...");
            translateText();
        });
    }

    /**
     * Hides the soft keyboard when some view in the activity window has focus, then pops back. The
     * context is assumed to be MainActivity.
     */
    private void toBack() {
        if ((getActivity() != null) && (getContext() != null)) {
            if (((MainActivity) getContext()).getWindow() != null) {
                if (((MainActivity) getContext()).getWindow().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(
                            getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(((MainActivity) getContext())
                            .getWindow().getCurrentFocus()).getWindowToken(), 0);
                }
            }
        }
        FragmentUtils.goBack(getFragmentManager());
    }

    private void translateText() {
        // A fresh task is created on each call because an AsyncTask instance can be executed only
        // once.
        new AsyncTaskTranslate().execute();
    }

    /**
     * An inner class, so it reads the current languages and translateUtils from the fragment at
     * the moment doInBackground runs.
     */
    private class AsyncTaskTranslate extends AsyncTask<Void, Void, Void> {
        String text = "";
        String originalText = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The text is read on the UI thread before the background step. For free users its
            // length is counted even if it is empty or the translation later fails.
            originalText = String.valueOf(etOriginal.getText());
            if (!ConstantPremiumLogic.premium && ConstantPremiumLogic.withoutFullAccess) {
                OfferFreeConditions.increasedTranslatedSymbols(originalText.length());
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Empty input skips the call and leaves text as "", so onPostExecute leaves the
            // translated field untouched.
            if ((originalText != null) && (!originalText.isEmpty())) {
                try {
                    text = translateUtils.translate(originalText, languageItem.getCodeLanguage(),
                            languageItemTranslation.getCodeLanguage());
                } catch (Exception e) {
                    // Errors are only logged; text stays "", so the earlier translation remains on
                    // screen.
                    Log.e("translateError", "TRANSLATE ERROR: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Skips the update once the fragment is detached, and when no translation came back.
            if ((getContext() != null) && (!text.isEmpty())) {
                etTranslated.setText(text);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Speech is stopped whenever the fragment leaves the screen, not just when it is
        // destroyed.
        if (tts.getTtobj().isSpeaking()) {
            tts.getTtobj().stop();
        }
    }

    @Override
    public void onSpeechEnded() {
        // Resets the icon of whichever side last started speaking, as recorded by
        // isOriginalTextPlayed.
        if (isOriginalTextPlayed) {
            ivDynamicOriginal.setImageResource(R.drawable.ic_speaker);
        } else {
            ivDynamicTranslated.setImageResource(R.drawable.ic_speaker);
        }
    }

    @Override
    public void onExitWithoutSaving() {
        if (shouldGoToCamera) {
            FragmentUtils.goToCameraFragment(getContext());
        } else {
            FragmentUtils.simpleChangeFragment(new TextsFr(), this);
        }
    }

    @Override
    public void onDestroy() {
        // The TTS engine is released before the fragment is destroyed, and the banner after.
        tts.destroyTTS();
        super.onDestroy();
        bannerAdmob.destroyBanner();
    }

    @Override
    public void onPause() {
        // The navigation view is hidden while paused and shown again in onResume with false.
        super.onPause();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideSpaceNavigationView();
        }
        bannerAdmob.pauseBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showSpaceNavigationView(false);
        }
        // The key listener is attached again on each resume, because the view must be focusable
        // and hold focus to receive the back key.
        backButton();
        bannerAdmob.resumeBanner();
    }

    @Override
    public void onSelectedLanguage(int position) {
        if (wasSaved) {
            wasSaved = false;
        }
        languageItemTranslation = ListAllLanguages.getItem(position);
        ivFlagTranslation.setImageResource(languageItemTranslation.getFlag());
        tvLanguageNameTranslation.setText(languageItemTranslation.getName());
        currentPositionTranslate = position;
        translateText();
    }

    @Override
    public void onSelectedOriginalLanguage(int position) {
        if (wasSaved) {
            wasSaved = false;
        }
        languageItem = ListAllLanguages.getItem(position);
        ivFlag.setImageResource(languageItem.getFlag());
        tvLanguageName.setText(languageItem.getName());
        currentPositionOriginal = position;
        translateText();
    }

    @Override
    public void onSaveAsNewChosen() {
        OfferFreeConditions.increasedSaveAmount();
        wasSaved = true;
        timestamp = System.currentTimeMillis();
        String textToSave;
        if ((etTranslated.getText() != null) && (!String.valueOf(etTranslated.getText()).equals(""))) {
            textToSave = etOriginal.getText() + TEXT_DIVIDER + etTranslated.getText();
            asyncTaskSaveTranslatedText.setDataBeforeSaving(timestamp, textToSave, languageItemTranslation.getCodeLanguage(),
                    true, false);
        } else {
            textToSave = String.valueOf(etOriginal.getText());
            asyncTaskSaveTranslatedText.setDataBeforeSaving(timestamp, textToSave, languageItem.getCodeLanguage(),
                    true, true);
        }
        asyncTaskSaveTranslatedText.saveTranslateText();
        // An interstitial is requested after saving as new, but not after replacing.
        initInterstitial();
    }

    @Override
    public void onReplaceChosen() {
        OfferFreeConditions.increasedSaveAmount();
        wasSaved = true;
        timestamp = System.currentTimeMillis();
        String textToSave;
        if ((etTranslated.getText() != null) && (!String.valueOf(etTranslated.getText()).equals(""))) {
            textToSave = etOriginal.getText() + TEXT_DIVIDER + etTranslated.getText();
            asyncTaskSaveTranslatedText.setDataBeforeSaving(timestamp, textToSave, languageItemTranslation.getCodeLanguage(),
                    false, false);
        } else {
            textToSave = String.valueOf(etOriginal.getText());
            asyncTaskSaveTranslatedText.setDataBeforeSaving(timestamp, textToSave, languageItem.getCodeLanguage(),
                    false, true);
        }
        asyncTaskSaveTranslatedText.saveTranslateText();
    }

    @Override
    public void onPremiumSharingSelected() {
        if (getContext() != null) {
            FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
        }
    }

    @Override
    public void onFreeSharingSelected() {
        if (isOriginalTextSharing) {
            shareText.shareTextThroughEmail(String.valueOf(etOriginal.getText()));
        } else {
            shareText.shareTextThroughEmail(String.valueOf(etTranslated.getText()));
        }
    }

    @Override
    public void onMultiSelectPremiumClicked() {
        if (getContext() != null) {
            FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
        }
    }

    /**
     * Only ACTION_DOWN of the back key is handled and consumed, so one press calls toBack once.
     * Other keys pass through.
     */
    private void backButton() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                Log.e("TestBack", "Back Active in This Moment");
                toBack();
                return true;
            }
            return false;
        });
    }

    /**
     * Exceptions from the activity's ad object are swallowed, so a failed ad never interrupts view
     * creation or saving.
     */
    private void initInterstitial() {
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).interstitialAdMob.showInterstitial();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void finishRate() {}
}
