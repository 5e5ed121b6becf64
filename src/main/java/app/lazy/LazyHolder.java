/*
 * Creates its value once, on first access, with double-checked locking. Only the first call's args
 * reach create, and a null result makes the next call try again.
 */
package app.lazy;

import android.os.Bundle;

public abstract class LazyHolder<T> {

    public volatile T value;

    public abstract T create(Bundle args);

    public T get() {
        return getOrCreate(null);
    }

    public T getOrCreate(Bundle args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }
}
