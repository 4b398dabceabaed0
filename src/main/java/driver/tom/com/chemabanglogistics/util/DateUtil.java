package driver.tom.com.chemabanglogistics.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text to the Unix-seconds text the server takes.
 */
public class DateUtil {

    /**
     * "2019-05-01" with "yyyy-MM-dd" gives the seconds of that day's 00:00 in the device's time
     * zone, e.g. "1556640000". Text that does not match the pattern gives "".
     */
    public static String getStringToDate(String date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Date parsed = format.parse(date);
            return String.valueOf(parsed.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
