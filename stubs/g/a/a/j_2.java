// Stand-in for the material file picker library (obfuscated names kept): k lists external storage
// in a dialog; a folder opens, a file goes to the listener set by i. f, a and c change nothing.
package g.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

public class j_2 {
    public interface h_2 {
        void a(String path);
    }

    public static class d_2 {
        private final j_2 picker = new j_2();

        public d_2 e(Activity activity) {
            picker.activity = activity;
            return this;
        }

        public d_2 f(FragmentManager manager) {
            return this;
        }

        public d_2 a(boolean closeable) {
            return this;
        }

        public d_2 d(String title) {
            picker.title = title;
            return this;
        }

        public d_2 c() {
            return this;
        }

        public j_2 b() {
            return picker;
        }
    }

    private Activity activity;
    private String title;
    private h_2 listener;

    public void i(h_2 listener) {
        this.listener = listener;
    }

    public void k() {
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        File[] entries = Objects.requireNonNullElse(folder.listFiles(), new File[0]);
        Arrays.sort(entries);
        String[] names = Arrays.stream(entries).map(f -> f.isDirectory() ? f.getName() + "/" : f.getName()).toArray(String[]::new);
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, (dialog, which) -> {
            if (entries[which].isDirectory()) show(entries[which]);
            else if (listener != null) listener.a(entries[which].getPath());
        }).show();
    }
}
