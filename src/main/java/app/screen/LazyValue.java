/*
 * Builds a value once, on first demand, through the subclass's create, using double-checked
 * locking on a volatile field. Arguments matter only on the call that actually creates the value.
 */
package app.screen;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class LazyValue<T> {
    public volatile T value;

    public T get(){
        return resolve(null);
    }

    public T resolve(Bundle arguments) {
        // If create returns null, nothing is cached and the next call builds the value again.
        if (value == null){
            synchronized (this){
                if (value == null) {
                    value = create(arguments);
                }
            }
        }
        return value;
    }

    public abstract T create(@Nullable Bundle arguments);
}
