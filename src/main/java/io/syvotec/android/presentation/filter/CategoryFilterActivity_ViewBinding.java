/*
 * Finds the activity's progress bar and category list by id, assigns them to its public fields,
 * and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails when a view is missing or has another type, so the layout has
 * to be set before binding.
 */
package io.syvotec.android.presentation.filter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import io.syvotec.android.R;

import butterknife.internal.Utils;

public class CategoryFilterActivity_ViewBinding implements Unbinder {
    private CategoryFilterActivity target;

    @UiThread
    public CategoryFilterActivity_ViewBinding(final CategoryFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryFilterActivity_ViewBinding(final CategoryFilterActivity target, final View source) {
        this.target = target;
        target.progressBarCategory = Utils.findRequiredViewAsType(source, R.id.progress_bar_category, "field 'progressBarCategory'", ProgressBar.class);
        target.ListCategoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'ListCategoryList'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        final CategoryFilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above.
        this.target = null;
        target.progressBarCategory = null;
        target.ListCategoryList = null;
    }
}
