package com.renverex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Wall-clock time in ms, so stored start and shown times stay comparable across restarts.
     */
    public static long millis() {
        return System.currentTimeMillis();
    }

    /**
     * The current local day, such as "2024-05-31". The cachings reset their counts when it
     * changes.
     */
    public static String today() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The day
        // follows the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis()));
    }
}
