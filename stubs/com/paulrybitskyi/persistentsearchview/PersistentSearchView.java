// Stand-in for Paul Rybitskyi's PersistentSearchView (persistentsearchview 1.1.3 is served, but its dependency
// com.arthurivanets.adapster:adapster is not): a bar with a back button, the query input, a progress bar and a clear
// button; the keyboard's search action confirms the query.
package com.paulrybitskyi.persistentsearchview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;

public class PersistentSearchView extends LinearLayout {
    private final Button leftButton;
    private final EditText input;
    private final ProgressBar progressBar;
    private final Button clearButton;
    private OnSearchConfirmedListener onSearchConfirmedListener;
    private View.OnClickListener onClearInputBtnClickListener;
    private boolean progressBarEnabled = true;

    public PersistentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // This stub uses a text button, while the real view shows an icon.
        leftButton = new Button(context);
        leftButton.setText("Back");
        input = new EditText(context);
        input.setHint("Search");
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((v, actionId, event) -> {
            confirmSearchAction();
            return true;
        });
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        clearButton = new Button(context);
        clearButton.setText("Clear");
        clearButton.setOnClickListener(v -> {
            input.setText("");
            if (onClearInputBtnClickListener != null) {
                onClearInputBtnClickListener.onClick(v);
            }
        });
        addView(leftButton);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(progressBar);
        addView(clearButton);
    }

    public void setOnLeftBtnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnClearInputBtnClickListener(View.OnClickListener listener) {
        onClearInputBtnClickListener = listener;
    }

    public void setOnSearchConfirmedListener(OnSearchConfirmedListener listener) {
        onSearchConfirmedListener = listener;
    }

    public void setProgressBarEnabled(boolean enabled) {
        progressBarEnabled = enabled;
    }

    public void setSuggestionsDisabled(boolean disabled) {
        // This stand-in shows no suggestions.
    }

    public void showProgressBar() {
        if (progressBarEnabled) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    public void setInputQuery(String query) {
        input.setText(query);
    }

    public void confirmSearchAction() {
        if (onSearchConfirmedListener != null) {
            onSearchConfirmedListener.onSearchConfirmed(this, input.getText().toString());
        }
    }
}
