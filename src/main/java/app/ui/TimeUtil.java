/*
 * Provides small time helpers: a wrapper around one Calendar for day-of-year and hour lookups,
 * plus static formatting of a millisecond duration as mm:ss.
 */
package app.ui;

import java.util.Calendar;

public class TimeUtil {

    public Calendar calendar;

    public TimeUtil() {
        calendar = now();
    }

    public static String twoDigits(int n) {
        // Pads 0 to 9 with a leading zero; 10 and above print unchanged.
        return (n < 10 ? "0" : "") + n;
    }

    public static Calendar now() {
        return Calendar.getInstance();
    }

    public static TimeUtil create() {
        return new TimeUtil();
    }

    public int getDayOfYear() {
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDuration(long gameDuration) {
        // Minutes wrap every hour. For example, 3,725,000 ms % 3,600,000 = 125,000, which gives
        // minute 2 and second 5, printed as 02:05.
        int minute = (int) (gameDuration % 3600000L / 60000L);
        int second = (int) (gameDuration % 60000L / 1000L);
        String minuteStr = twoDigits(minute);
        String secondStr = twoDigits(second);
        return minuteStr + ':' + secondStr;
    }

    public int getHourOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public TimeUtil setMillis(long millis) {
        if (calendar == null) {
            calendar = now();
        }
        calendar.setTimeInMillis(millis);
        return this;
    }
}
