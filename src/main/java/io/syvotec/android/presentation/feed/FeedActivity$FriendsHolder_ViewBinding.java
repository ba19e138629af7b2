/*
 * Fills and clears the three row views of a FeedActivity.FriendsHolder. The constructor looks up
 * each view by id inside the given row view, checks its widget type, stores it on the holder and
 * remembers the holder; unbind nulls the views again. A missing id or a wrong widget class makes
 * construction throw.
 */
package io.syvotec.android.presentation.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.syvotec.android.R;

public class FeedActivity$FriendsHolder_ViewBinding implements Unbinder {
  private FeedActivity.FriendsHolder target;

  @UiThread
  public FeedActivity$FriendsHolder_ViewBinding(FeedActivity.FriendsHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.feed_image, "field 'imageView'", ImageView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedActivity.FriendsHolder target = this.target;
    // The first unbind clears target, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;
    target.source = null;
  }
}
