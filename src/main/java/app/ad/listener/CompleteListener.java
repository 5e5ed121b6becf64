/*
 * Single no-argument callback that signals some operation has completed.
 */
package app.ad.listener;

public interface CompleteListener {

    void onComplete();
}
