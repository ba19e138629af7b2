/*
 * Compares the adapter's current allItems with a new result list for DiffUtil. It reads the old
 * list live from the adapter, so it has to run before the adapter's lists are replaced. Items are
 * matched by title, and matching titles also count as equal contents, so the diff never reports a
 * change for a row whose title is kept.
 */
package io.syvotec.android.presentation.search;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

import cloudsearch.ToolItem;

public class SearchDiffCallback extends DiffUtil.Callback {
    public final CloudSearchActivity.SearchResultsAdapter adapter;
    public final List newItems;

    public SearchDiffCallback(CloudSearchActivity.SearchResultsAdapter adapter, List newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }
    @Override
    public int getOldListSize() {
        // Fails if allItems is null; CloudSearchActivity only builds this callback after allItems
        // has been set.
        return adapter.allItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals treats two null titles as the same item instead of throwing.
        return Objects.equals(adapter.allItems.get(oldItemPosition).getTitle(), ((ToolItem) newItems.get(newItemPosition)).getTitle());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ToolItem oldItem = adapter.allItems.get(oldItemPosition);
        ToolItem newItem = (ToolItem) newItems.get(newItemPosition);

        return  Objects.equals(oldItem.getTitle(), newItem.getTitle());
    }


}
