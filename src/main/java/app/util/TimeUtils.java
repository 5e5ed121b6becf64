/*
 * Formats a number of seconds as a clock string and gives today's date as text.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //转换时间
    public static String formatDuration(int ss) {
        // For example, 3725 becomes 1 h, 2 min, 5 s → "01:02:05", and 125 becomes "02:05"; the
        // hour field appears only when it is nonzero.
        int minute = 0;
        int hour = 0;
        int second = ss % 60;
        minute = ss / 60;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String secondStr = second < 10 ? "0" + second : second + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String hourStr = hour < 10 ? "0" + hour : hour + "";

        if(hour != 0){
            return hourStr+":"+minuteStr+":"+secondStr;
        }else {
            return minuteStr+":"+secondStr;
        }
    }

    /**
     * Uses the device's default time zone, in yyyy-MM-dd form.
     */
    public static String currentDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
