/*
 * Flattens a DataSnapshot into a list of its direct children, in the order getChildren returns
 * them.
 */
package data;

import com.google.firebase.database.DataSnapshot;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a node of the data source into the list of its children.
 */
public class SnapshotMapper implements Function<DataSnapshot, List<DataSnapshot>> {
    public final BookDataSource dataSource;

    public SnapshotMapper(BookDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public List<DataSnapshot> apply(DataSnapshot snapshot) {
        List<DataSnapshot> children = new ArrayList<>();
        // Only direct children are collected; deeper levels stay inside each child snapshot. A
        // node with no children gives an empty list.
        for (DataSnapshot child : snapshot.getChildren()) {
            children.add(child);
        }
        return children;
    }
}
