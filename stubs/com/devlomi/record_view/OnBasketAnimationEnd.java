// Stand-in for the record view library: the end of the animation of a cancelled record.
package com.devlomi.record_view;

public interface OnBasketAnimationEnd {
    void onAnimationEnd();
}
