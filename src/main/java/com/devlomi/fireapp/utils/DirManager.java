/*
 * Gives File objects inside the app's private files folder. Each folder is created on the way; the
 * files themselves are not created.
 */
package com.devlomi.fireapp.utils;

import java.io.File;

// The app's folders for statuses and for the files of messages, one per message type.
public class DirManager {
    private static File folder(String name) {
        File folder = new File(MyApp.getContext().getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }

    public static File getStatusFile(String statusId, int type) {
        // Type 2 statuses are videos saved as .mp4; every other type is saved as .jpg.
        return new File(folder("status"), statusId + (type == 2 ? ".mp4" : ".jpg"));
    }

    // A new file for a message of this type; a voice note (11) is a WAV file.
    public static File generateFile(int type) {
        // Named after the current millisecond, as media/9/<millis> for type 9, so two calls in the
        // same millisecond get the same name.
        return new File(folder("media/" + type), System.currentTimeMillis() + (type == 11 ? ".wav" : ""));
    }
}
