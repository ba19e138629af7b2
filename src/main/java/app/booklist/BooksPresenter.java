package app.booklist;

/**
 * The catalogue screen's presenter.
 */
public interface BooksPresenter {
}
