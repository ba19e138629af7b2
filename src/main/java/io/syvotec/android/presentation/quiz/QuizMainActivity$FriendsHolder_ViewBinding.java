/*
 * Fills the four view fields of a quiz list row holder from its inflated row view and clears them
 * again on unbind. The holder's constructor runs this binding through ButterKnife.
 */
package io.syvotec.android.presentation.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import io.syvotec.android.R;

public class QuizMainActivity$FriendsHolder_ViewBinding implements Unbinder {
  private QuizMainActivity.FriendsHolder target;

  @UiThread
  public QuizMainActivity$FriendsHolder_ViewBinding(QuizMainActivity.FriendsHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or holds a
    // different view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.quiz_image = Utils.findRequiredViewAsType(source, R.id.quiz_image, "field 'quiz_image'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizMainActivity.FriendsHolder target = this.target;
    // Because target is cleared below, a second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.quiz_image = null;
    target.type = null;
    target.code = null;
  }
}
