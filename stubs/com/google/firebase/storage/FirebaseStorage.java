// Stand-in for Firebase Storage (not served): a file server whose bucket is the folder storage/ in the
// app's files folder.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    final File bucket;

    private FirebaseStorage(FirebaseApp app) {
        this.bucket = new File(app.getApplicationContext().getFilesDir(), "storage");
    }

    public static FirebaseStorage getInstance(FirebaseApp app) {
        // This stub makes a new instance on every call, while Firebase reuses one per app.
        return new FirebaseStorage(app);
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
