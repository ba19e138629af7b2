/*
 * Maps each emitted list of child snapshots to a new list of tools in the same order. Every
 * snapshot is converted with the database mapper, and the snapshot's key is stored in the tool's
 * id.
 */
package search;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import model.BookInfo;
import model.SearchModelImpl;

/**
 * Reads the books node's children as tools; each tool's id is its node key.
 */
public class GetAllBooksTransformer implements ObservableTransformer<List<DataSnapshot>, List<BookInfo>> {
    public final SearchModelImpl searchModel;

    public GetAllBooksTransformer(SearchModelImpl searchModel) {
        this.searchModel = searchModel;
    }

    @Override
    public ObservableSource<List<BookInfo>> apply(Observable<List<DataSnapshot>> upstream) {
        // One tools list is emitted for each snapshot list; an empty input gives an empty list.
        return upstream.map(children -> {
            List<BookInfo> books = new ArrayList<>();
            for (DataSnapshot child : children) {
                BookInfo book = child.getValue(BookInfo.class);
                // The key is not part of the node's value, so the mapper cannot fill id; it is set
                // here after conversion.
                book.id = child.getKey();
                books.add(book);
            }
            return books;
        });
    }
}
