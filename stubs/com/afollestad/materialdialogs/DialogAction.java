// Stand-in for afollestad material-dialogs 0.9.x (support-library based, can't join this androidx build).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
