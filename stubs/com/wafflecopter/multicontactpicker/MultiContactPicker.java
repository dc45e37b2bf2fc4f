// Stand-in for the multi contact picker library (obfuscated names kept): picks through the
// system's picker, whose colours are its own (b, a), and reads the contact with its number.
package com.wafflecopter.multicontactpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.devlomi.fireapp.utils.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiContactPicker {
    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder b(int color) {
            return this;
        }

        public Builder a(int color) {
            return this;
        }

        public void showPickerForResult(int requestCode) {
            // ACTION_PICK returns a single phone row, so obtainResult lists at most one contact,
            // while the library lets the user tick several.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), requestCode);
        }
    }

    public static List<ContactResult> obtainResult(Intent data) {
        List<ContactResult> results = new ArrayList<>();
        String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER};
        try (Cursor cursor = MyApp.getContext().getContentResolver().query(data.getData(), projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                results.add(new ContactResult(cursor.getString(0), number == null ? Collections.emptyList() : Collections.singletonList(number)));
            }
        }
        return results;
    }
}
