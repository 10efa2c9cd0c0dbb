// Stand-in for Talend's routine routines.system.ParserUtils (Talend runtime, not served by any registry):
// only the static member that the components call.
package routines.system;

public class ParserUtils {

    public static String parseTo_String(String value) {
        return value;
    }
}
