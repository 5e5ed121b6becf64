package cn.zenbedex.android.shell.crypto;

/**
 * The hidden-string call of the app.ipc binder classes. Its body is not in the project and is not
 * written here: this stand-in decodes nothing. It hands the text back as it was given (blank
 * stays blank, as StringDecoder answers for the blank triplets), the most neutral result, so
 * that no plain text takes the place of a hidden string.
 */
public class oooo0x0oxx00o0oo {

    public static String x0xo0x0xxoxo0(String encoded, String key, String nonce) {
        return encoded;
    }
}
