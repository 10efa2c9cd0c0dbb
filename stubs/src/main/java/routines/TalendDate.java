// Stand-in for Talend's routine routines.TalendDate (Talend runtime, not served by any registry):
// only the static member that the tests call.
package routines;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TalendDate {

    public static Date parseDateInUTC(String pattern, String value) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
}
