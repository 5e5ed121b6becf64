/*
 * Single callback that reports a selected position as an int index.
 */
package app.ad.listener;

public interface IndexListener {

    void onSelect(int position);

}
