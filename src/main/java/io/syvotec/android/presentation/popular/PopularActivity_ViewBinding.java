/*
 * Connects PopularActivity's progressBar and friendList fields to views in its layout and clears
 * them on unbind; ButterKnife.bind with the decor view in onCreate reaches the two-argument
 * constructor.
 */
package io.syvotec.android.presentation.popular;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import io.syvotec.android.R;

public class PopularActivity_ViewBinding implements Unbinder {
    private PopularActivity target;

    @UiThread
    public PopularActivity_ViewBinding(PopularActivity popularActivity) {
        // Uses the window's decor view as the root, so the views are searched across the whole
        // window.
        this(popularActivity, popularActivity.getWindow().getDecorView());
    }

    @CallSuper
    public void unbind() {

        PopularActivity popularActivity = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (popularActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        popularActivity.progressBar = null;
        popularActivity.friendList = null;
    }

    @UiThread
    public PopularActivity_ViewBinding(PopularActivity popularActivity, View view) {

        this.target = popularActivity;
        // Both lookups throw if the id is missing or has another view type.
        popularActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_tool, "field 'progressBar'", ProgressBar.class);
        popularActivity.friendList = Utils.findRequiredViewAsType(view, R.id.tool_list, "field 'friendList'", RecyclerView.class);
    }
}
