// Stand-in for the record view library (its obfuscated member names kept).
package com.devlomi.record_view;

// g: started, onFinish: released after a second or more, r: cancelled, b: released under a second.
public interface OnRecordListener {
    void g();

    void onFinish(long recordTime);

    void r();

    void b();
}
