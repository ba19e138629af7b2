/*
 * The presenter drives this view, which shows a title, the contributors, or an error given by
 * string resource id.
 */
package app.bookinfo;

import java.util.List;

import model.Contributor;

import mvp.BaseView;

public interface BookInfoView extends BaseView {
  void showTitle(String title);

  void showContributors(List<Contributor> contributors);

  void showError(int messageResId);
}
