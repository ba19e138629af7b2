package cloudsearch;

import java.util.List;

import mvp.BaseView;
import model.BookInfo;

/**
 * Contract the search presenter drives; hideProgress is called before every result, error or
 * no-results callback.
 */
public interface SearchView extends BaseView {

    /**
     * Called when search results has no matched search criteria (no results).
     */
    void showNoResults();

    /**
     * When network error occurred this is called
     */
    void showNetworkError();

    /**
     * Called when search results has error in processing
     */
    void showError(String s);

    /**
     * Called when search results need to be displayed
     */
    void showResults(List<BookInfo> results);

    /**
     * Called when search is in progress
     */
    void showProgress();

    /**
     * Called when search is completed hiding progress
     */
    void hideProgress();

    /**
     * Called when search fails
     */
    void onSearchFailed();

    /**
     * Called when search completed
     */
    void onSearchComplete();
}
