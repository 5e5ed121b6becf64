/*
 * Declares two callbacks, each given a title and a startMain flag.
 */
package app.home;

public interface ResidentListener {

    void onOpen(String title, boolean startMain);

    void onClose2(String title, boolean startMain);
}
