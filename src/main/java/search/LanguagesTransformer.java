/*
 * Maps each emitted list of language snapshots to a new list of LanguageInfo, converting every
 * snapshot with the database mapper. Nothing is filtered or sorted, so the output keeps the order
 * of the incoming list.
 */
package search;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import model.LanguageInfo;
import model.SearchModelImpl;

/**
 * Reads the languages node's children as languages, in node order.
 */
public class LanguagesTransformer implements ObservableTransformer<List<DataSnapshot>, List<LanguageInfo>> {
    public final SearchModelImpl searchModel;

    public LanguagesTransformer(SearchModelImpl searchModel) {
        this.searchModel = searchModel;
    }

    @Override
    public ObservableSource<List<LanguageInfo>> apply(Observable<List<DataSnapshot>> upstream) {
        return upstream.map(children -> {
            List<LanguageInfo> languages = new ArrayList<>();
            for (DataSnapshot child : children) {
                // A child with no value converts to null and is added to the list as null.
                languages.add(child.getValue(LanguageInfo.class));
            }
            return languages;
        });
    }
}
