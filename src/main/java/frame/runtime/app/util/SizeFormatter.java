package frame.runtime.app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Byte counts as a number and a unit of base 1024.
 */
public class SizeFormatter {
    public static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * Picks the largest unit under which the value stays at least 1 (B for 0 and below), with at
     * most four characters of digits and point: 1023 gives {"1023", "B"}, 1536 gives
     * {"1.50", "KB"}, 12897484 gives {"12.3", "MB"} and 157286400 gives {"150", "MB"}.
     */
    public static String[] split(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return new String[]{String.valueOf(Math.max(0, bytes)), UNITS[0]};
        }
        String number = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
        if (number.contains(".")) {
            String[] parts = number.split("\\.");
            if (parts[0].length() >= 3) {
                number = parts[0];
            } else if (parts[0].length() == 2) {
                number = parts[0] + "." + parts[1].substring(0, 1);
            }
        }
        return new String[]{number, UNITS[unit]};
    }
}
