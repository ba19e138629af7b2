/*
 * Assigns the quiz screen's progress bar and list fields from the activity's view tree, and sets
 * them back to null on unbind.
 */
package io.syvotec.android.presentation.quiz;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import io.syvotec.android.R;

public class QuizMainActivity_ViewBinding implements Unbinder {
  private QuizMainActivity target;

  @UiThread
  public QuizMainActivity_ViewBinding(QuizMainActivity target) {
    // Without an explicit root, the lookup searches the whole window decor view, which is the same
    // root the activity passes to ButterKnife itself.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuizMainActivity_ViewBinding(QuizMainActivity target, View source) {
    this.target = target;

    target.progressBarCategory = Utils.findRequiredViewAsType(source, R.id.progress_bar_quiz, "field 'progressBarCategory'", ProgressBar.class);
    target.quiz_list = Utils.findRequiredViewAsType(source, R.id.quiz_list, "field 'quiz_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizMainActivity target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarCategory = null;
    target.quiz_list = null;
  }
}
