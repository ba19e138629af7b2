// Stand-in for a Firebase Storage reference (not served): a path in the app's storage bucket, which
// is a file in the bucket's folder.
package com.google.firebase.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String joined = (path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", "");
        return new StorageReference(storage, joined);
    }

    public String getPath() {
        return "/" + path;
    }

    /** The file's content; the real one hands it through a StreamDownloadTask. */
    public InputStream getStream() throws FileNotFoundException {
        return new FileInputStream(new File(storage.bucket, path));
    }

    /** An upload, done at once (the real one returns an UploadTask): a test puts a file here. */
    public void putBytes(byte[] bytes) throws IOException {
        File file = new File(storage.bucket, path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
