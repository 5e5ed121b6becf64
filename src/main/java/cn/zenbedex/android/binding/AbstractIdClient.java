package cn.zenbedex.android.binding;

/**
 * The kinds of id source; EnvCollector picks one by matching Build.MANUFACTURER with the name.
 */
public enum AbstractIdClient {
    GENERIC,
    GENERIC_2,
    SDK,
    SDK_2,
    INTENT,
    INTENT_2,
    SERVICE,
    REFLECT,
    VENDOR,
    CONTENT,
    CONTENT_2,
    ALT_SERVICE,
    REMOTE,
    REMOTE_2,
    REMOTE_3,
    COMPOSITE,
    UNKNOWN
}
