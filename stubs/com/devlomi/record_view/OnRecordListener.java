// Stand-in for the record view library: told how a record starts and ends.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();

    void onFinish(long recordTime);

    void onCancel();

    void onLessThanSecond();
}
