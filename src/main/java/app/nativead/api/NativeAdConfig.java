/*
 * Holds per-request native ad settings: an enabled flag and a timeout.
 */
package app.nativead.api;

public class NativeAdConfig {
    public boolean enabled = true;
    public long timeoutMillis = 20000L;

    public NativeAdConfig() {
    }
}
