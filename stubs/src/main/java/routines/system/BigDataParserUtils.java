// Stand-in for Talend's routine routines.system.BigDataParserUtils (Talend runtime, not served by any registry):
// only the static members that the components call, written from their callers.
package routines.system;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BigDataParserUtils {

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static Integer parseTo_Integer(String value) {
        return isBlank(value) ? null : Integer.valueOf(value.trim());
    }

    public static Byte parseTo_Byte(String value) {
        return isBlank(value) ? null : Byte.valueOf(value.trim());
    }

    public static Short parseTo_Short(String value) {
        return isBlank(value) ? null : Short.valueOf(value.trim());
    }

    public static Float parseTo_Float(String value) {
        return isBlank(value) ? null : Float.valueOf(value.trim());
    }

    public static Double parseTo_Double(String value) {
        return isBlank(value) ? null : Double.valueOf(value.trim());
    }

    public static BigDecimal parseTo_BigDecimal(String value) {
        return isBlank(value) ? null : new BigDecimal(value.trim());
    }

    public static Character parseTo_Character(String value) {
        return value == null || value.isEmpty() ? null : value.charAt(0);
    }

    public static Boolean parseTo_Boolean(String value) {
        if (isBlank(value)) {
            return null;
        }
        String trimmed = value.trim();
        return "true".equalsIgnoreCase(trimmed) || "1".equals(trimmed);
    }

    public static Date parseTo_Date(String value, String pattern) {
        if (isBlank(value)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.parse(value.trim());
        } catch (ParseException e) {
            throw new RuntimeException("Unparseable date: \"" + value + "\" with pattern \"" + pattern + "\"", e);
        }
    }

    /** A ByteBuffer becomes the byte[] that a Spark Dataset can encode. */
    public static Object toDatasetCompliantType(ByteBuffer value) {
        if (value == null) {
            return null;
        }
        ByteBuffer buffer = value.duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    /** A java.util.Date becomes the java.sql.Timestamp that a Spark Dataset can encode. */
    public static Object toDatasetCompliantType(Date value) {
        return value == null ? null : new Timestamp(value.getTime());
    }
}
