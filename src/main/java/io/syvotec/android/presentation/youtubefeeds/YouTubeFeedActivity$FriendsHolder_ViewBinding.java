/*
 * Copies the three item views of a feed row into a FriendsHolder's fields and clears them again on
 * unbind; the binding keeps its target only until unbind runs.
 */
package io.syvotec.android.presentation.youtubefeeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import io.syvotec.android.R;

public class YouTubeFeedActivity$FriendsHolder_ViewBinding implements Unbinder {
  private YouTubeFeedActivity.FriendsHolder target;

  @UiThread
  public YouTubeFeedActivity$FriendsHolder_ViewBinding(YouTubeFeedActivity.FriendsHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view found has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'imageView'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouTubeFeedActivity.FriendsHolder target = this.target;
    // A second unbind throws, because the first one already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.description = null;
  }
}
