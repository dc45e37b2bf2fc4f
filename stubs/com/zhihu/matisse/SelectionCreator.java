// Stand-in for the Matisse gallery picker library (obfuscated names kept): forResult starts the
// system's picker for the chosen types; the looks (a, f, scale, engine) are that picker's own.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> types;
    private int maxSelectable = 9;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        this.types = types;
    }

    public SelectionCreator a(boolean countable) {
        return this;
    }

    /**
     * Any count is kept, even below one, which Matisse rejects.
     */
    public SelectionCreator d(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator f(int orientation) {
        return this;
    }

    /**
     * Any scale is accepted here, unlike Matisse, which rejects values outside (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        String[] mimeTypes = types.stream().map(type -> type.mimeType).toArray(String[]::new);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable != 1);
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
