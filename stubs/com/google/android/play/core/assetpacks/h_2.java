// Stand-in for Play Core asset delivery's pack-state broadcast receiver (not served): hands the broadcasts to its dispatcher
// with the context it keeps.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import assetpack.PackStateDispatcher;

public final class h_2 {
    public final PackStateDispatcher b;
    public final Context c;

    public h_2(PackStateDispatcher b, Context c) {
        this.b = b;
        this.c = c;
    }
}
