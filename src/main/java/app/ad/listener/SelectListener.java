/*
 * Callback for a picker that reports either the chosen position with its value, or a cancellation.
 */
package app.ad.listener;

public interface SelectListener {

    void onSelected(int postion,String value);

    void onCancel();
}
