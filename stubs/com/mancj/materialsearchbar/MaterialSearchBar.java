// Stand-in for the mancj MaterialSearchBar library (com.mancj.materialsearchbar.MaterialSearchBar), which
// the registry does not serve. Written from this project's calls (OriginalScansFr): a search field
// (LinearLayout: a back button, shown while searching, and an EditText). Touching/focusing the field
// starts the search (onSearchStateChanged(true)); the back button reports BUTTON_BACK and closes it;
// closeSearch() clears the text and reports onSearchStateChanged(false); the keyboard's search/enter key
// reports onSearchConfirmed(text). Inflatable from XML with android: attributes only.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialSearchBar extends LinearLayout {

    /**
     * BUTTON_SPEECH is declared but never reported, because this stub builds no speech button; the
     * library's bar calls onButtonClicked(BUTTON_SPEECH) when its speech icon is tapped in speech
     * mode.
     */
    public static final int BUTTON_SPEECH = 1;
    public static final int BUTTON_BACK = 3;

    /** Reports what the user does with the search bar. */
    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }

    private final TextView backButton;
    private final EditText searchEdit;
    private OnSearchActionListener listener;
    private boolean searchEnabled = false;

    public MaterialSearchBar(Context context) {
        this(context, null);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }

        backButton = new TextView(context);
        backButton.setText("\u2190");
        backButton.setContentDescription("Back");
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backButton.setTextColor(0xFF37474F);
        int pad = Math.round(8 * getResources().getDisplayMetrics().density);
        backButton.setPadding(pad, 0, pad, 0);
        backButton.setClickable(true);
        backButton.setVisibility(GONE);
        backButton.setOnClickListener(v -> {
            if (listener != null) listener.onButtonClicked(BUTTON_BACK);
            closeSearch();
        });
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        searchEdit = new EditText(context);
        searchEdit.setHint("Search");
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setTextColor(0xFF212121);
        searchEdit.setHintTextColor(0xFF9E9E9E);
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) enableSearch();
        });
        searchEdit.setOnClickListener(v -> enableSearch());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || enter) {
                if (listener != null) listener.onSearchConfirmed(searchEdit.getText());
                return true;
            }
            return false;
        });
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (searchEdit == null) return; // during the super constructor
        searchEdit.setEnabled(enabled);
        backButton.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    /** Leaves search mode: the query is cleared (the text watchers see ""), the keyboard hidden. */
    public void closeSearch() {
        boolean wasEnabled = searchEnabled;
        searchEnabled = false;
        backButton.setVisibility(GONE);
        searchEdit.setText("");
        searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        if (wasEnabled && listener != null) listener.onSearchStateChanged(false);
    }

    private void enableSearch() {
        if (searchEnabled || !isEnabled()) return;
        searchEnabled = true;
        backButton.setVisibility(VISIBLE);
        if (listener != null) listener.onSearchStateChanged(true);
    }
}
