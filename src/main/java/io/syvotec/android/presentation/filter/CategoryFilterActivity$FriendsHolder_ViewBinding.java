/*
 * Connects a category row holder to its views. The constructor finds the name text and the image
 * inside the row view and stores them on the holder. unbind clears them again, and a second call
 * to unbind throws.
 */
package io.syvotec.android.presentation.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import io.syvotec.android.R;

import butterknife.internal.Utils;

public class CategoryFilterActivity$FriendsHolder_ViewBinding implements Unbinder {
    private CategoryFilterActivity.FriendsHolder target;

    @UiThread
    public CategoryFilterActivity$FriendsHolder_ViewBinding(final CategoryFilterActivity.FriendsHolder target, final View source) {
        this.target = target;
        target.textName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textName'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so the null check and the clearing both use the
        // same reference after the field is emptied.
        final CategoryFilterActivity.FriendsHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textName = null;
        target.imageView = null;
    }
}
