// Stand-in for the material file picker library (its obfuscated names kept): k shows the files of
// external storage in a dialog; a folder opens, and a picked file goes to the listener that i set.
// The dialog needs no fragment manager (f), can always be closed (a) and lists every file (c).
package g.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

public class j_2 {
    public interface h_2 {
        void a(String path);
    }

    public static class d_2 {
        private Activity activity;
        private String title;

        public d_2 e(Activity activity) {
            this.activity = activity;
            return this;
        }

        public d_2 f(FragmentManager manager) {
            return this;
        }

        public d_2 a(boolean closeable) {
            return this;
        }

        public d_2 d(String title) {
            this.title = title;
            return this;
        }

        public d_2 c() {
            return this;
        }

        public j_2 b() {
            return new j_2(activity, title);
        }
    }

    private final Activity activity;
    private final String title;
    private h_2 listener;

    private j_2(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void i(h_2 listener) {
        this.listener = listener;
    }

    public void k() {
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        File[] files = folder.listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files);
        File[] entries = files;
        String[] names = Arrays.stream(entries).map(f -> f.isDirectory() ? f.getName() + "/" : f.getName()).toArray(String[]::new);
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, (dialog, which) -> {
            if (entries[which].isDirectory()) show(entries[which]);
            else if (listener != null) listener.a(entries[which].getPath());
        }).show();
    }
}
