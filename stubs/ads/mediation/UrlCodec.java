// Stand-in for TopOn (AnyThink) SDK internal: the encoding of the strategies it stores (Base64 of
// the UTF-8 text here).
package ads.mediation;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class UrlCodec {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
