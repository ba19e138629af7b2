package io.syvotec.android.presentation.popular;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;

import e.a_2;

import io.syvotec.android.R;

public class PopularActivity$FriendsHolder_ViewBinding implements Unbinder {
    private PopularActivity.FriendsHolder target;

    @UiThread
    public PopularActivity$FriendsHolder_ViewBinding(PopularActivity.FriendsHolder friendsHolder, View view) {

        this.target = friendsHolder;
        friendsHolder.textName = a_2.a(view, R.ViewIds.name, "field 'textName'", TextView.class);
        friendsHolder.imageView = a_2.a(view, R.ViewIds.image, "field 'imageView'", CircleImageView.class);
        friendsHolder.textTitle = a_2.a(view, R.ViewIds.title, "field 'textTitle'", TextView.class);
    }

    @CallSuper
    public void unbind() {

        PopularActivity.FriendsHolder friendsHolder = this.target;
        if (friendsHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        friendsHolder.textName = null;
        friendsHolder.imageView = null;
        friendsHolder.textTitle = null;
    }
}
