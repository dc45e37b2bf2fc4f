// Stand-in for the record view library: a press on a record button that does not listen for records.
package com.devlomi.record_view;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
