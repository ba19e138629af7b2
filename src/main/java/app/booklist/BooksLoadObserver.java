/*
 * Receives each list from the filtered books stream, hides the spinner, clears the error state,
 * sorts the list and hands it to the view. A stream error shows its message with a retry button.
 */
package app.booklist;

import java.util.Collections;
import java.util.List;

import model.BookInfo;
import io.reactivex.observers.DisposableObserver;

public class BooksLoadObserver extends DisposableObserver<List<BookInfo>> {
    public final BookListPresenter presenter;

    public BooksLoadObserver(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<BookInfo> bookInfoList) {
        ((BookListView)presenter.view).showLoading(false);
        ((BookListView)presenter.view).showErrorState(false,"",false);
        // Sorts the emitted list itself, in place, by BookInfo.COMPARATOR.
        Collections.sort(bookInfoList, BookInfo.COMPARATOR);
        ((BookListView)presenter.view).showBooks(bookInfoList);
    }

    @Override
    public void onError(Throwable e) {
        ((BookListView)presenter.view).showLoading(false);
        ((BookListView)presenter.view).showErrorState(true, e.getMessage(), true);
    }

    @Override
    public void onComplete() { }
}
