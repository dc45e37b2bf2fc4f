/*
 * A panel of attachment entries that closes when any entry is clicked and hands that entry's view
 * id to one listener; reveal and hide only set its visibility.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// The attachment entries; a click on one hides them and passes on its id.
public class AttachmentView extends LinearLayout {
    public interface OnAttachmentClickListener {
        void onClick(int viewId);
    }

    private OnAttachmentClickListener listener;

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present after inflation get the handler, so entries added later report
        // nothing.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setOnClickListener(entry -> {
                // The panel is hidden first, so the listener already finds isShowing false.
                hide(entry);
                if (listener != null) listener.onClick(entry.getId());
            });
    }

    public void setOnAttachmentClick(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * The anchor is ignored, and the change is immediate.
     */
    public void reveal(View anchor) {
        setVisibility(VISIBLE);
    }

    public void hide(View anchor) {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
