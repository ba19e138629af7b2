/*
 * Binds and unbinds the three views of a PopularActivity.FriendsHolder row. The constructor looks
 * up name, image and title in the row view and assigns them to the holder's fields, and unbind
 * clears them. ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package io.syvotec.android.presentation.popular;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

import io.syvotec.android.R;

public class PopularActivity$FriendsHolder_ViewBinding implements Unbinder {
    private PopularActivity.FriendsHolder target;

    @UiThread
    public PopularActivity$FriendsHolder_ViewBinding(PopularActivity.FriendsHolder friendsHolder, View view) {

        this.target = friendsHolder;
        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change fails when the row is bound.
        friendsHolder.textName = Utils.findRequiredViewAsType(view, R.id.name, "field 'textName'", TextView.class);
        friendsHolder.imageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'imageView'", CircleImageView.class);
        friendsHolder.textTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'textTitle'", TextView.class);
    }

    @CallSuper
    public void unbind() {

        PopularActivity.FriendsHolder friendsHolder = this.target;
        // A second unbind finds target already null and throws.
        if (friendsHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        friendsHolder.textName = null;
        friendsHolder.imageView = null;
        friendsHolder.textTitle = null;
    }
}
