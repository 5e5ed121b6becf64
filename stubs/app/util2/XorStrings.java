// Stand-in for the Zz (com.pw.us) reward SDK's hidden-string helper. The project's hidden strings
// stay hidden: decode() is NOT a decoder, it hands its argument back unchanged (the callers' encoded
// arguments are blank already). splitChars() splits a stored comma list (the cached placement ids).
package app.util2;

import java.util.ArrayList;
import java.util.List;

public class XorStrings {

    public static String decode(String hidden) {
        return hidden;
    }

    public static List<String> splitChars(String list) {
        List<String> parts = new ArrayList<>();
        if (list == null) {
            return parts;
        }
        for (String part : list.split(",")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
