// Stand-in for the Firebase Storage client: files kept under storage/ in the temporary folder.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();
    private final File root = new File(System.getProperty("java.io.tmpdir"), "storage");

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(root, path));
    }
}
