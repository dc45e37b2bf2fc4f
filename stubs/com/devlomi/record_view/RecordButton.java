// Stand-in for the record view library: hands press, slide and release to its RecordView, or a click.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class RecordButton extends ImageView {
    private RecordView recordView;
    private OnRecordClickListener clickListener;
    private boolean listenForRecord = true;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!listenForRecord && clickListener != null) clickListener.onClick(v);
        });
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public void setOnRecordClickListener(OnRecordClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setListenForRecord(boolean listenForRecord) {
        this.listenForRecord = listenForRecord;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!listenForRecord || recordView == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starts the record without the scale-up animation that the library plays on the
                // button.
                recordView.start();
                break;
            case MotionEvent.ACTION_MOVE:
                recordView.slide(event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
                recordView.release();
        }
        return true;
    }
}
