/*
 * Binds a list row's name, image and title views into a ToolActivity.FriendsHolder when built with
 * the holder and its row view. unbind sets those fields back to null.
 */
package io.syvotec.android.presentation.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.syvotec.android.R;

public class ToolActivity$FriendsHolder_ViewBinding implements Unbinder {
  private ToolActivity.FriendsHolder target;

  @UiThread
  public ToolActivity$FriendsHolder_ViewBinding(ToolActivity.FriendsHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is used in that error message.
    target.textName = Utils.findRequiredViewAsType(source, R.id.name, "field 'textName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolActivity.FriendsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.imageView = null;
    target.textTitle = null;
  }
}
