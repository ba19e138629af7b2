/*
 * Adds nothing to BookDataSource: the database and the error mapper go straight to the parent, so
 * all reading behaviour is BookDataSource's.
 */
package service;

import com.google.firebase.database.FirebaseDatabase;

import data.BookDataSource;

import errors.ErrorMapper;

/**
 * The Realtime Database source of languages and tools, as ToolsApplication builds it: the book
 * data source under the name the app start uses.
 */
public class ServiceProvider extends BookDataSource {
    public ServiceProvider(FirebaseDatabase database, ErrorMapper errorMapper) {
        super(database, errorMapper);
    }
}
