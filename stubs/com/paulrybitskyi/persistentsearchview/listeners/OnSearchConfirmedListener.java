// Stand-in for PersistentSearchView's listener (persistentsearchview: its dependency adapster is not served).
package com.paulrybitskyi.persistentsearchview.listeners;

import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

public interface OnSearchConfirmedListener {
    void onSearchConfirmed(PersistentSearchView searchView, String query);
}
