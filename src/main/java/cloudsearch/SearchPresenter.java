/*
 * Single-method contract through which a view hands a query string to its search presenter.
 */
package cloudsearch;

/**
 * Runs a search for the view.
 */
public interface SearchPresenter {
    void search(String query);
}
