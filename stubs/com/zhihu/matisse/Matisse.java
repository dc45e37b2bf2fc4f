// Stand-in for the Matisse gallery picker library: picks through the system's picker and turns the
// returned file items into paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(this, types);
    }

    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else uris.add(data.getData());
        List<String> paths = new ArrayList<>();
        // Each URI's path part is taken as is; for content URIs this is not a file path, unlike
        // the file paths Matisse returns.
        for (Uri uri : uris) paths.add(uri.getPath());
        return paths;
    }
}
