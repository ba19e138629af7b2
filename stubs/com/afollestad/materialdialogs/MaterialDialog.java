// Stand-in for afollestad material-dialogs 0.9.x (support-library based, can't join this androidx build):
// the builder's text and button callbacks shown as an androidx AlertDialog (no neutral text is set, so no
// neutral button).
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Here the builder has only public fields. The library's Builder sets these through chained
     * methods such as title, content and onPositive, and makes the dialog with build().
     */
    public static class Builder {
        protected final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public SingleButtonCallback onPositiveCallback;
        public SingleButtonCallback onNegativeCallback;
        public SingleButtonCallback onNeutralCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }
    }

    protected final Builder builder;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setMessage(builder.content);
        addButton(BUTTON_POSITIVE, builder.positiveText, DialogAction.POSITIVE, builder.onPositiveCallback);
        addButton(BUTTON_NEGATIVE, builder.negativeText, DialogAction.NEGATIVE, builder.onNegativeCallback);
    }

    private void addButton(int which, CharSequence text, final DialogAction action,
                           final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        });
    }
}
