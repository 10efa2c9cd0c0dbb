// Stand-in for Talend's routine routines.system.FormatterUtils (Talend runtime, not served by any registry):
// only the static members that the components call, written from their callers.
package routines.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FormatterUtils {

    public static String format_Date(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String format_Date_Locale(Date date, String pattern, String timeZoneId) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(date);
    }

    /**
     * Formats a plain number ("-1234567.89") with the given separators ("-1.234.567,89" for '.' and ',').
     * A null separator leaves that part as it is.
     */
    public static String format_Number(String plainNumber, Character thousandsSeparator, Character decimalSeparator) {
        if (plainNumber == null) {
            return null;
        }
        String sign = plainNumber.startsWith("-") ? "-" : "";
        String unsigned = sign.isEmpty() ? plainNumber : plainNumber.substring(1);
        int dot = unsigned.indexOf('.');
        String integerPart = dot < 0 ? unsigned : unsigned.substring(0, dot);
        StringBuilder result = new StringBuilder(sign);
        for (int i = 0; i < integerPart.length(); i++) {
            if (thousandsSeparator != null && i > 0 && (integerPart.length() - i) % 3 == 0) {
                result.append(thousandsSeparator.charValue());
            }
            result.append(integerPart.charAt(i));
        }
        if (dot >= 0) {
            result.append(decimalSeparator == null ? '.' : decimalSeparator.charValue()).append(unsigned.substring(dot + 1));
        }
        return result.toString();
    }
}
