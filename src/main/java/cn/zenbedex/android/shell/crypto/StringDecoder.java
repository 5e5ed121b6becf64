package cn.zenbedex.android.shell.crypto;

import android.util.Base64;

/**
 * Decodes Base64 strings XOR-ed with a key.
 */
public class StringDecoder {

    public static final String PRELOADED_VALUE = decode("", "", "");
    public static final String PRELOADED_TEXT = decode("", "", "");
    public static final String PRELOADED_STRING = decode("", "", "");

    public static String decode(String encoded, String key, String nonce) {
        return xorDecode(encoded, key, nonce);
    }

    public static String xorDecode(String encoded, String key, String nonce) {
        byte[] keyBytes = key.getBytes();
        byte[] data = Base64.decode(encoded, Base64.DEFAULT);
        if (data == null) {
            return decode("", "", "");
        }

        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return new String(result);
    }
}
