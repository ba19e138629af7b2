/*
 * Adds a map step to a stream of tool lists. Each emitted list is copied into a new list that
 * keeps only the tools whose language equals the given language's abbreviation.
 */
package search;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import model.BookInfo;
import model.LanguageInfo;
import model.SearchModelImpl;

/**
 * Keeps the tools of one content language, in a new mutable list. The language whose
 * abbreviation is "all" (the remote-config default "All") keeps every tool.
 */
public class FilterBooksTransformer implements ObservableTransformer<List<BookInfo>, List<BookInfo>> {
    public final SearchModelImpl searchModel;
    public final LanguageInfo language;

    public FilterBooksTransformer(SearchModelImpl searchModel, LanguageInfo language) {
        this.searchModel = searchModel;
        this.language = language;
    }

    @Override
    public ObservableSource<List<BookInfo>> apply(Observable<List<BookInfo>> upstream) {
        return upstream.map(books -> {
            // The abbreviation is read on every emission, so a later change to the LanguageInfo
            // applies to the lists that follow.
            String abbreviation = language.getLanguageAbbreviation();
            List<BookInfo> kept = new ArrayList<>();
            for (BookInfo book : books) {
                // Example: abbreviation "en" keeps a tool with language "en" and drops one with
                // "de" or null. A null abbreviation keeps nothing, and the match is
                // case-sensitive.
                if ("all".equals(abbreviation) || (abbreviation != null && abbreviation.equals(book.getLanguage()))) {
                    kept.add(book);
                }
            }
            return kept;
        });
    }
}
