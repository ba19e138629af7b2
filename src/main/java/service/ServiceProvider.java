package service;

import com.google.firebase.database.FirebaseDatabase;

import errors.ErrorMapper;

/**
 * The Realtime Database source of languages and tools; errors go through the mapper.
 */
public class ServiceProvider {
    public final FirebaseDatabase database;
    public final ErrorMapper errorMapper;

    public ServiceProvider(FirebaseDatabase database, ErrorMapper errorMapper) {
        this.database = database;
        this.errorMapper = errorMapper;
    }
}
