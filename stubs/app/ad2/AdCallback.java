// Stand-in for the Zz (com.pw.us) reward SDK's "video ready" callback of VideoAdController.
package app.ad2;

public interface AdCallback {
    void onReady();
}
