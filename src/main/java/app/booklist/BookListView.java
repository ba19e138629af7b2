package app.booklist;

import model.BookInfo;
import mvp.BaseView;

import java.util.List;

/**
 * The fragment implementation posts every call to the UI thread, so presenter callbacks may call
 * from any thread.
 */
public interface BookListView extends BaseView {

    /**
     * languageIndex is the index of the preselected entry in languages.
     */
    void showLanguageDialog(String[] languages, int languageIndex);

    void showBooks(List<BookInfo> bookInfos);

    void showMessage(int stringId);

    void showErrorState(boolean isErrorState, String message, boolean showRetry);

    void showLoading(boolean show);

    void openSearch();
}
