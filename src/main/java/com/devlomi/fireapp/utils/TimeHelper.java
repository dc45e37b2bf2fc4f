/*
 * Formats a viewing time for the seen-by list, judging "today" in the device's time zone.
 */
package com.devlomi.fireapp.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.indiapp.apps6283.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public class TimeHelper {
    // "Today, 10:30 AM" for today's time, else its date and time.
    public static String getStatusTime(long timestamp) {
        Context context = MyApp.getContext();
        // Calendar dates are compared in the system zone, so a time at 23:59 yesterday isn't
        // today, even one minute later.
        if (!LocalDate.now().equals(Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate()))
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        // R.string.today is a format string that takes the formatted time as its argument.
        return context.getString(R.string.today, DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_TIME));
    }
}
