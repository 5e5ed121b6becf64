/*
 * Generic single-method callback that receives one item of type D.
 */
package app.check;

public interface Consumer<D> {
    void accept(D item);
}
