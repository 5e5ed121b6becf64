package app.base.core.ui;

import java.util.Locale;

/**
 * Cash amounts come from the backend in tenths of a yuan (3 is "0.30元").
 */
public class MoneyFormat {

    public static String format(int cash) {
        return String.format(Locale.CHINA, "%.2f元", cash / 10.0);
    }
}
