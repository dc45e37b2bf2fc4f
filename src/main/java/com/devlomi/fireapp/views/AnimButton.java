/*
 * A record button whose icon the caller switches between send and microphone.
 */
package com.devlomi.fireapp.views;

import android.content.Context;
import android.util.AttributeSet;

import com.devlomi.record_view.RecordButton;
import com.indiapp.apps6283.R;

// The reply sheet's record button: state 1 records a voice note, state 2 sends the text.
public class AnimButton extends RecordButton {
    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void goToState(int state) {
        // Any state but 2 shows the microphone, and record listening is left unchanged here.
        setImageResource(state == 2 ? R.drawable.ic_send : R.drawable.ic_mic);
    }
}
