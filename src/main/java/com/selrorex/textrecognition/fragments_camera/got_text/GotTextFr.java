/*
 * Screen that shows text recognised from a photo, or reopens a saved text, and lets the user edit,
 * speak, copy, share, translate or save it. onCreate reads the arguments. With selectedSaved set,
 * it loads a stored record and a file path; otherwise it takes an image path and a language
 * position and loads the bitmap. onViewCreated then either enables the actions at once for saved
 * text, or sends the image to the Firebase cloud text recogniser, fills the editor, picks the
 * display language from the recognised blocks and may autosave. The buttonsCanBeActive flag gates
 * speaking, sharing, saving, copying and translating, and makeButtonsActive sets it together with
 * the dimmed look. Saving writes a text file and a Realm record keyed by a millisecond timestamp,
 * and the dialogs call back into this fragment through the interfaces it implements.
 */
package com.selrorex.textrecognition.fragments_camera.got_text;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrorex.textrecognition.R;
import com.selrorex.textrecognition.callbacks_main.ExitWithoutSaving;
import com.selrorex.textrecognition.callbacks_main.LimitedPremiumClicked;
import com.selrorex.textrecognition.callbacks_main.LimitedSharingSelected;
import com.selrorex.textrecognition.callbacks_main.SpeechEnds;
import com.selrorex.textrecognition.dialogs.ExitDialog;
import com.selrorex.textrecognition.dialogs.LimitedMultiSelectDialog;
import com.selrorex.textrecognition.dialogs.LimitedSharingDialog;
import com.selrorex.textrecognition.fragments_camera.filters.model.LanguageItem;
import com.selrorex.textrecognition.fragments_camera.translate.TranslateFr;
import com.selrorex.textrecognition.fragments_camera.translate.callbacks.TextSaveTypeChosen;
import com.selrorex.textrecognition.fragments_camera.translate.dialogs.BottomDialogSaveText;
import com.selrorex.textrecognition.fragments_premium.PremiumAccessFr;
import com.selrorex.textrecognition.fragments_settings.utils.ListUtilsSettings;
import com.selrorex.textrecognition.fragments_settings.utils.SettingsSharedPreferences;
import com.selrorex.textrecognition.premium.ConstantPremiumLogic;
import com.selrorex.textrecognition.premium.OfferFreeConditions;
import com.selrorex.textrecognition.realm.models.TextDocument;
import com.selrorex.textrecognition.realm.utils.RealmUtils;
import com.selrorex.textrecognition.text_recognition.ImageConverterFirebase;
import com.selrorex.textrecognition.text_recognition.TextRecognition;
import com.selrorex.textrecognition.utils_main.BitmapUtils;
import com.selrorex.textrecognition.utils_main.CopyTextUtils;
import com.selrorex.textrecognition.utils_main.FolderUtils;
import com.selrorex.textrecognition.utils_main.FragmentUtils;
import com.selrorex.textrecognition.utils_main.ListAllLanguages;
import com.selrorex.textrecognition.utils_main.ShareText;
import com.selrorex.textrecognition.utils_main.TTS;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.google.firebase.ml.vision.text.RecognizedLanguage;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GotTextFr extends Fragment implements ExitWithoutSaving, SpeechEnds,
        TextSaveTypeChosen, LimitedSharingSelected, LimitedPremiumClicked {

    @BindView(R.id.et_result) EditText etResult;
    @BindView(R.id.iv_flag) ImageView ivFlag;
    @BindView(R.id.iv_go_back) ImageView ivGoBack;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.iv_copy_text) ImageView ivCopyText;
    @BindView(R.id.iv_dynamic) ImageView ivDynamic;
    @BindView(R.id.tv_save) TextView tvSave;
    @BindView(R.id.tv_language_name) TextView tvLanguageName;
    @BindView(R.id.ll_translate) LinearLayout llTranslate;
    @BindView(R.id.ll_camera) LinearLayout llCamera;

    private SettingsSharedPreferences preferences;
    private Bitmap bitmap;
    /**
     * Index into ListAllLanguages; after recognition it is replaced by the index for the detected
     * language code, and it is passed on to translation.
     */
    private int positionLanguage = 0;
    private LanguageItem languageItem;
    private TextRecognition textRecognition;
    private String text;
    private TTS tts;
    /**
     * True when opened for an existing saved text; it chooses between loading from file and
     * running recognition, and is handed to the save dialog.
     */
    private boolean selectedSaved = false;
    private RealmUtils realmUtils;
    /**
     * Key of the Realm record: taken from the arguments for saved text, reset to the current time
     * by each saveText, and used by replaceText to update.
     */
    private long timestampId;
    private ExitDialog exitDialog;
    /**
     * Record currently shown; replaceText does nothing while this is null, so replacing works only
     * after a record has been loaded or saved.
     */
    private TextDocument item = null;
    private ShareText shareText;
    private LimitedMultiSelectDialog limitedMultiSelectDialog;
    private BottomDialogSaveText bottomDialogSaveText;
    private LimitedSharingDialog limitedSharingDialog;
    private boolean buttonsCanBeActive = false;

    private FirebaseVisionTextRecognizer detector;
    /**
     * Holds the same task the listeners are attached to, because each addOn call returns the task;
     * the success listener reads the recognised text through it.
     */
    private Task<FirebaseVisionText> result;

    private String path = "";
    /**
     * Path of a saved entry's text file, read in onCreateView.
     */
    private String pathFile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The Realm helper is created even without arguments; everything else below is set up only
        // when arguments are present.
        realmUtils = new RealmUtils();
        if (args != null) {
            selectedSaved = args.getBoolean("selectedSaved", false);
            if (selectedSaved) {
                // A missing key falls back to 0.
                timestampId = args.getLong("timestampId", 0);
                item = realmUtils.getTextFromRealm(timestampId);
                String code = args.getString("language");
                pathFile = args.getString("path");
                // The stored language code is mapped back to a list index.
                positionLanguage = ListAllLanguages.getItemHavingCode(code);
            } else {
                path = args.getString("uri");
                positionLanguage = args.getInt("languagePosition");
                if (new File(path).exists()) {
                    path = "file://"+path;
                }
                // Both the bitmap and the recognition helper need a context, and they are skipped
                // without one.
                if (getContext() != null) {
                    bitmap = BitmapUtils.getBitmapFromUri(getContext(), Uri.parse(path));
                    textRecognition = new TextRecognition(getContext());
                }
            }
            // This item feeds the flag, the label and the speech engine; for new scans the field
            // is replaced after cloud recognition, but tts keeps the item it was given here.
            languageItem = ListAllLanguages.getItem(positionLanguage);
            shareText = new ShareText(getContext());
            tts = new TTS(languageItem, getContext(), getActivity(), this);
            exitDialog = new ExitDialog(getContext(), this);
            preferences = new SettingsSharedPreferences(getContext());
            bottomDialogSaveText = new BottomDialogSaveText(getContext(), this);
            limitedSharingDialog = new LimitedSharingDialog(getContext(), this);
            limitedMultiSelectDialog = new LimitedMultiSelectDialog(getContext(), this);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_got_text, container, false);
        ButterKnife.bind(this, view);
        // Font size comes from the stored preference, mapped through ListUtilsSettings.
        etResult.setTextSize(new ListUtilsSettings().getFontSize(preferences.getFontSize()));
        if (selectedSaved) {
            // Saved entries show the file content directly; new scans prepare the local recogniser
            // instead, while the shown text comes from the cloud call in onViewCreated.
            etResult.setText(FolderUtils.getTextFromFile(pathFile));
        } else {
            textRecognition.prepareTesseract();
        }
        ivFlag.setImageResource(languageItem.getFlag());
        tvLanguageName.setText(languageItem.getName());

        detector = FirebaseVision.getInstance()
                .getCloudTextRecognizer();

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved text needs no recognition, so the actions are unlocked straight away by setting
        // the flag; their alpha stays at the layout default.
        if (selectedSaved) {
            buttonsCanBeActive = true;
        } else {
            // Until recognition finishes, the actions are dimmed and gated, and the editor cannot
            // be used.
            makeButtonsActive(false);
            etResult.setEnabled(false);
            etResult.setClickable(false);
            // The progress dialog is dismissed in both the success and the failure listener.
            ProgressDialog progress = new ProgressDialog(getContext());
            progress.setMessage("Please wait.");
            progress.show();

            // The image is read again from the URI for the cloud call, separately from the bitmap
            // loaded in onCreate.
            result = detector.processImage(new ImageConverterFirebase().getImageFromUri(getContext(), Uri.parse(path)))
                    .addOnSuccessListener(text -> {
                        if (result.getResult() != null) {

                            // Whitespace-only results count as empty: for example, "  \n" trims to
                            // length 0, so the hint is shown instead.
                            if (result.getResult().getText().trim().length() > 0) {
                                etResult.setText(result.getResult().getText());
                            } else {
                                etResult.setText("");
                                etResult.setHint("No text found...");
                            }

                            etResult.setEnabled(true);
                            etResult.setClickable(true);
                            makeButtonsActive(true);

                            // the language of the longest block wins, "und" (undetermined) is skipped
                            List<FirebaseVisionText.TextBlock> blockList = result.getResult().getTextBlocks();
                            int maxLength = 0;
                            String languageCode = "en";
                            // For blocks of lengths 12 (fr), 40 (und) and 25 (de): the 12 block
                            // sets fr, the 40 block raises the maximum but is skipped as und, and
                            // the 25 block is never checked, so fr is kept. With no blocks, en is
                            // kept.
                            for (int x = 0; x < blockList.size(); x++) {

                                // The test is strictly greater, so among blocks of equal length
                                // the first one counts.
                                if (maxLength < blockList.get(x).getText().length()) {
                                    maxLength = blockList.get(x).getText().length();
                                    List<RecognizedLanguage> recognizedLanguages = blockList.get(x).getRecognizedLanguages();
                                    // Only the first recognised language of a block is consulted.
                                    if (recognizedLanguages.size() > 0) {

                                        if (recognizedLanguages.get(0) != null && recognizedLanguages.get(0).getLanguageCode() != null) {

                                            if (!recognizedLanguages.get(0).getLanguageCode().equals("und")) {
                                                languageCode = recognizedLanguages.get(0).getLanguageCode();
                                            }
                                        }
                                    }
                                }

                            }

                            // The detected code is mapped to a list position, and the flag and
                            // label then follow the new item.
                            positionLanguage = ListAllLanguages.getItemHavingCode(languageCode);
                            languageItem = ListAllLanguages.getItem(positionLanguage);
                            ivFlag.setImageResource(languageItem.getFlag());
                            tvLanguageName.setText(languageItem.getName());

                            // Autosave runs once the text and its language are known, while the
                            // screen is still attached (saving needs its context).
                            if (getContext() != null && preferences.getTextAutosave()) {
                                saveText(true);
                            }
                        }

                        if (progress.isShowing()) {
                            progress.dismiss();
                        }

                    })
                    .addOnFailureListener(
                            e -> {
                                // Task failed with an exception
                                etResult.setText("Error! \n");
                                if (progress.isShowing()) {
                                    progress.dismiss();
                                }
                            });

        }

        // Any focus change, gained or lost, hides the keyboard.
        etResult.setOnFocusChangeListener((v, hasFocus) -> hideSoftKeyboard());

        // Toggles speech: it stops if speaking, otherwise it speaks the current editor text;
        // onSpeechEnded puts the speaker icon back when speech finishes.
        ivDynamic.setOnClickListener(v -> {
            if (buttonsCanBeActive) {
                if (tts.getTtobj().isSpeaking()) {
                    ivDynamic.setImageResource(R.drawable.ic_speaker);
                    tts.getTtobj().stop();
                } else {
                    ivDynamic.setImageResource(R.drawable.ic_stop);
                    tts.speakText(String.valueOf(etResult.getText()));
                }
            }
        });

        ivGoBack.setOnClickListener(v -> FragmentUtils.goBack(getFragmentManager()));

        ivShare.setOnClickListener(v -> {
            if (buttonsCanBeActive) {
                // The text is stored before the check so that onFreeSharingSelected can send it
                // later from the limit dialog.
                text = String.valueOf(etResult.getText());
                // Full sharing is used when premium or when the limited mode is off; otherwise the
                // dialog's choices come back through onFreeSharingSelected and
                // onPremiumSharingSelected.
                if (ConstantPremiumLogic.premium || !ConstantPremiumLogic.withoutFullAccess) {
                    shareText.shareTextEverywhere(text);
                } else {
                    limitedSharingDialog.showDialog();
                }
            }
        });

        tvSave.setOnClickListener(v -> {
            if (buttonsCanBeActive) {
                text = String.valueOf(etResult.getText());
                // Besides premium and the unlimited mode, OfferFreeConditions.canSave can also
                // allow saving; the save dialog then calls onSaveAsNewChosen or onReplaceChosen.
                if (ConstantPremiumLogic.premium || !ConstantPremiumLogic.withoutFullAccess
                        || OfferFreeConditions.canSave()) {
                    bottomDialogSaveText.show(selectedSaved);
                } else {
                    // The limit dialog's premium choice comes back through
                    // onMultiSelectPremiumClicked.
                    limitedMultiSelectDialog.showDialog(false);
                }
            }
        });

        ivCopyText.setOnClickListener(v -> {
            if (buttonsCanBeActive) {
                CopyTextUtils.copyText(getContext(), String.valueOf(etResult.getText()));
            }
        });

        llTranslate.setOnClickListener(v -> {
            if (buttonsCanBeActive) {
                // The translation screen receives the current editor text and the language
                // position under the keys "text" and "positionLanguage".
                Bundle bundle = new Bundle();
                bundle.putString("text", String.valueOf(etResult.getText()));
                bundle.putInt("positionLanguage", positionLanguage);
                FragmentUtils.bundleChangeFragment(new TranslateFr(), this, bundle);
            }
        });

        llCamera.setOnClickListener(v -> {
            // Leaving for the camera goes through the exit dialog, which can call
            // onExitWithoutSaving.
            exitDialog.showDialog();
        });

    }


    /**
     * Local recognition path: it dims and locks the screen, runs textRecognition.startOCR on the
     * bitmap with the current language code off the main thread, then shows the text, unlocks the
     * screen and may autosave.
     */
    public class AsyncTaskGetText extends AsyncTask<String, Bitmap, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            makeButtonsActive(false);

            etResult.setEnabled(false);
            etResult.setClickable(false);

            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Please wait.");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The shared text field is written from the background thread as well as returned;
            // onPostExecute displays the field rather than its parameter.
            text = textRecognition.startOCR(bitmap, languageItem.getCode());
            return text;
        }

        @Override
        protected void onPostExecute(String resultString) {
            super.onPostExecute(resultString);
            etResult.setText(text);
            // Posting runs the autosave on a later pass of the main thread, after the new text has
            // been set.
            etResult.post(() -> {
                if (preferences.getTextAutosave()) {
                    saveText(true);
                }
            });
            etResult.setEnabled(true);
            etResult.setClickable(true);

            if (dialog.isShowing())
                dialog.dismiss();

            makeButtonsActive(true);

        }
    }


    /**
     * Writes the editor text to a file and inserts a Realm record, both keyed by a new millisecond
     * timestamp, then reloads that record into item so that a later replace can update it.
     * Autosave suppresses the success toast. Each call makes a new entry, so an autosave followed
     * by Save as new leaves two.
     */
    private void saveText(boolean autosave) {
        timestampId = System.currentTimeMillis();
        try {
            // The empty-string prefix turns the Editable into a String.
            FolderUtils.saveTranslatedTextToFile(getContext(), "" + etResult.getText(), languageItem.getCodeLanguage(),
                    timestampId);
            realmUtils.insertTextToRealm(getContext(), timestampId, false, false,
                    languageItem.getCodeLanguage(), etResult.getText().toString());
            if (!autosave) {
                Toast.makeText(getContext(), "File was saved!", Toast.LENGTH_SHORT).show();
            }
            item = realmUtils.getTextFromRealm(timestampId);
        } catch (IOException e) {
            e.printStackTrace();
            // Nothing was stored, so no record is loaded and the user is told.
            Toast.makeText(getContext(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwrites the file named by the current record and updates the Realm entry under
     * timestampId, reporting the outcome in a toast.
     */
    private void replaceText() {
        if (item != null) {
            try {
                FolderUtils.replaceTextFile(getContext(), etResult.getText().toString(), item.getName());
                realmUtils.updateTextToRealm(getContext(), timestampId, languageItem.getCodeLanguage(),
                        etResult.getText().toString());
                Toast.makeText(getContext(), "File was saved!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Sorry, something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onExitWithoutSaving() {
        FragmentUtils.goToCameraFragment(getContext());
    }

    @Override
    public void onSpeechEnded() {
        ivDynamic.setImageResource(R.drawable.ic_speaker);
    }

    @Override
    public void onSaveAsNewChosen() {
        // The save count is raised before saving, whether or not the save then succeeds.
        OfferFreeConditions.increasedSaveAmount();
        saveText(false);
    }

    @Override
    public void onReplaceChosen() {
        OfferFreeConditions.increasedSaveAmount();
        replaceText();
    }

    @Override
    public void onPremiumSharingSelected() {
        if (getContext() != null) {
            FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
        }
    }

    @Override
    public void onFreeSharingSelected() {
        // Relies on the share button having captured text first; empty text sends nothing.
        if (getContext() != null && !text.isEmpty()) {
            shareText.shareTextThroughEmail(text);
        }
    }

    @Override
    public void onMultiSelectPremiumClicked() {
        if (getContext() != null) {
            FragmentUtils.simpleChangeFragment(new PremiumAccessFr(), this);
        }
    }

    @Override
    public void onDestroy() {
        tts.destroyTTS();
        super.onDestroy();
    }

    /**
     * Sets the gate flag and mirrors it visually, full opacity when active and half when not; the
     * views stay clickable, and their listeners check the flag.
     */
    private void makeButtonsActive(boolean active) {
        buttonsCanBeActive = active;
        if (active) {
            tvSave.setAlpha(1);
            tvLanguageName.setAlpha(1);
            ivCopyText.setAlpha(1);
            ivDynamic.setAlpha(1);
            ivShare.setAlpha(1);
            llTranslate.setAlpha(1);
        } else {
            tvSave.setAlpha(0.5f);
            tvLanguageName.setAlpha(0.5f);
            ivCopyText.setAlpha(0.5f);
            ivDynamic.setAlpha(0.5f);
            ivShare.setAlpha(0.5f);
            llTranslate.setAlpha(0.5f);
        }
    }

    //hide softkeyboard
    private void hideSoftKeyboard() {
        if (getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard to be hidden with no extra conditions.
            inputMethodManager.hideSoftInputFromWindow(etResult.getWindowToken(), 0);
        }
    }
}
