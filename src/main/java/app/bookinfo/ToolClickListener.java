/*
 * Click handler bound to one tool. On click it passes that tool to the activity's presenter, which
 * must be a ToolInfoPresenter or the cast fails.
 */
package app.bookinfo;

import android.view.View;

import model.BookInfo;

import io.syvotec.android.presentation.bookinfo.BookInfoActivity;

public class ToolClickListener implements View.OnClickListener {

  public final BookInfoActivity activity;
  public final BookInfo tool;

  public ToolClickListener(BookInfoActivity activity, BookInfo tool) {
    this.activity = activity;
    this.tool = tool;
  }

  @Override
  public void onClick(View v) {
    ((ToolInfoPresenter) activity.presenter).onToolSelected(tool);
  }
}
