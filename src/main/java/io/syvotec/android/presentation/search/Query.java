/*
 * The field's name becomes the JSON key, so renaming it changes the request body.
 */
package io.syvotec.android.presentation.search;

/**
 * The body of a search request: {"query": "..."}.
 */
public class Query {
    private final String query;

    public Query(String query) {
        this.query = query;
    }
}
