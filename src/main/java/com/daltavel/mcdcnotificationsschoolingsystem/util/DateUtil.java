package com.daltavel.mcdcnotificationsschoolingsystem.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Turns the server's date-time text into the given pattern. Text that can't be parsed, and
     * null, come back unchanged.
     */
    public static String dateFormat(String date, String pattern) {

        if (date == null) return null;

        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.getDefault());
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(serverFormat.parse(date));
        } catch (ParseException ex) {
            return date;
        }
    }
}
