/*
 * Converts between date text and Date using a SimpleDateFormat pattern chosen by the caller. parse
 * returns null for empty text and for any parse or pattern error, which it only prints. format
 * returns an empty string for a null Date.
 */
package android.liqucn.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static Date parse(String dateText, String pattern) {
        if (StringUtil.isEmpty(dateText)) {
            return null;
        }

        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            date = format.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String format(Date date,  String pattern) {
        return date != null ? new SimpleDateFormat(pattern).format(date) : "";
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }
}
