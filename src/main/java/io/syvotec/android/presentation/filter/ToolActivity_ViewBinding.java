/*
 * Binds ToolActivity's progress bar and tool list from a view tree and nulls them again on unbind.
 * The one-argument constructor uses the window's decor view as that tree.
 */
package io.syvotec.android.presentation.filter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.syvotec.android.R;

public class ToolActivity_ViewBinding implements Unbinder {
  private ToolActivity target;

  @UiThread
  public ToolActivity_ViewBinding(ToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolActivity_ViewBinding(ToolActivity target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_tool, "field 'progressBar'", ProgressBar.class);
    target.friendList = Utils.findRequiredViewAsType(source, R.id.tool_list, "field 'friendList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolActivity target = this.target;
    // target is cleared before the fields are, so unbind works only once. A second call finds
    // target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.friendList = null;
  }
}
