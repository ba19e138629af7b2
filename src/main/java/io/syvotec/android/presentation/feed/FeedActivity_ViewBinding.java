/*
 * Fills and clears the two views FeedActivity needs: the constructor looks up the progress bar and
 * the list by id, checks their widget types, stores them on the activity and remembers the
 * activity; unbind nulls them. A missing id or a wrong widget class makes construction throw.
 */
package io.syvotec.android.presentation.feed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.syvotec.android.R;

public class FeedActivity_ViewBinding implements Unbinder {
  private FeedActivity target;

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    this.target = target;

    target.progressBarCategory = Utils.findRequiredViewAsType(source, R.id.progress_bar_category, "field 'progressBarCategory'", ProgressBar.class);
    target.feed_list = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'feed_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedActivity target = this.target;
    // The first unbind clears target, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarCategory = null;
    target.feed_list = null;
  }
}
