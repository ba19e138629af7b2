/*
 * Assigns the activity's progress bar and feed list fields from a view tree and sets them to null
 * on unbind; the one-argument constructor uses the window's decor view as that tree, the same view
 * the activity binds from.
 */
package io.syvotec.android.presentation.youtubefeeds;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import io.syvotec.android.R;

public class YouTubeFeedActivity_ViewBinding implements Unbinder {
  private YouTubeFeedActivity target;

  @UiThread
  public YouTubeFeedActivity_ViewBinding(YouTubeFeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouTubeFeedActivity_ViewBinding(YouTubeFeedActivity target, View source) {
    this.target = target;

    // Both views are required, so construction throws if the layout lacks either id or holds a
    // view of another type.
    target.progressBarCategory = Utils.findRequiredViewAsType(source, R.id.progress_bar_category, "field 'progressBarCategory'", ProgressBar.class);
    target.feed_list = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'feed_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouTubeFeedActivity target = this.target;
    // Unbind works only once, because the target is set to null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarCategory = null;
    target.feed_list = null;
  }
}
