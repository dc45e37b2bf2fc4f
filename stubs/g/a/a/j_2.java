// Stand-in for a file picker library (obfuscated names kept): show lists external storage in a
// dialog titled d; a folder opens, a file goes to the listener. a and c change nothing.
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
        void onSelect(String path);
    }

    public static class d_2 {
        private final j_2 picker = new j_2();

        public d_2 withActivity(Activity activity) {
            picker.activity = activity;
            return this;
        }

        public d_2 withFragmentManager(FragmentManager manager) {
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

        public j_2 build() {
            return picker;
        }
    }

    private Activity activity;
    private String title;
    private h_2 listener;

    public void setOnSelectListener(h_2 listener) {
        this.listener = listener;
    }

    public void show() {
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File folder) {
        File[] entries = Objects.requireNonNullElse(folder.listFiles(), new File[0]);
        Arrays.sort(entries);
        String[] names = Arrays.stream(entries).map(f -> f.isDirectory() ? f.getName() + "/" : f.getName()).toArray(String[]::new);
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, (dialog, which) -> {
            if (entries[which].isDirectory()) show(entries[which]);
            else if (listener != null) listener.onSelect(entries[which].getPath());
        }).show();
    }
}
