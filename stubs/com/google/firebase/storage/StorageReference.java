// Stand-in for the Firebase Storage client: one stored file; put and get copy it.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public void putFile(Uri uri) throws IOException {
        // Copies at once, whereas Firebase's putFile returns an UploadTask that reports the
        // outcome.
        copy(new File(uri.getPath()), file);
    }

    public void getFile(File destination) throws IOException {
        copy(file, destination);
    }

    private static void copy(File from, File to) throws IOException {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
