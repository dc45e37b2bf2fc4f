/*
 * Gives the text and the icon that sum up a status, through one Companion instance.
 */
package com.devlomi.fireapp.utils;

import com.devlomi.fireapp.model.realms.Status;
import com.indiapp.apps6283.R;

public class StatusContentUtil {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        // The text of a text status, else a word for its type.
        public String getContent(Status status) {
            if (status.getType() == 3) return status.getTextStatus().getText();
            // Any type that isn't text or video, type 1 included, reads as a photo.
            return MyApp.getContext().getString(status.getType() == 2 ? R.string.video : R.string.photo);
        }

        // The icon of a status type; -1 for none.
        public int getTypeDrawable(int type) {
            // Text statuses (type 3) get -1, which callers must check before using it as a
            // resource.
            return type == 1 ? R.drawable.ic_photo : type == 2 ? R.drawable.ic_videocam : -1;
        }
    }
}
