/*
 * Maps a list of contributor keys to Contributor objects. It reads each key's child of the
 * contributors node one after another through the model's dataSource, and it collects the results
 * in a new list.
 */
package model;

import com.google.firebase.database.DataSnapshot;

import data.BookDataSource;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the contributors whose keys are given, in that order; keys with no contributor are
 * skipped.
 */
public class FetchContributorsFunction implements Function<List, List<Contributor>> {
    public final SearchModelImpl searchModel;

    public FetchContributorsFunction(SearchModelImpl searchModel) {
        this.searchModel = searchModel;
    }

    @Override
    public List<Contributor> apply(List indexes) throws Exception {
        BookDataSource dataSource = searchModel.dataSource;
        List<Contributor> contributors = new ArrayList<>();
        for (Object index : indexes) {
            // String.valueOf lets keys that are not strings be used as child names.
            DataSnapshot snapshot = dataSource.read(dataSource.contributors.child(String.valueOf(index)));
            Contributor contributor = snapshot.getValue(Contributor.class);
            // A key with no stored value converts to a null Contributor, which is left out of the
            // result.
            if (contributor != null) {
                contributors.add(contributor);
            }
        }
        return contributors;
    }
}
