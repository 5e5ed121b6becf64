/*
 * Wraps a public, possibly null list with chainable forEach, remove and clear calls, each of which
 * does nothing while the list is null.
 */
package app.check;

import java.util.List;

/**
 * Holder of objects to free call sites from plumbing of data array structures.
 */
public class ObjectList {

    public List<Object> items;

    public static ObjectList create() {
        return new ObjectList().reserve(4);
    }

    public <T> ObjectList forEach(Consumer<T> consumer) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // noinspection unchecked
                consumer.accept((T) items.get(i));
            }
        }
        return this;
    }

    public ObjectList clear() {
        if (items != null) {
            items.clear();
            // Clearing also drops the list, so later calls do nothing until a new list is
            // assigned.
            items = null;
        }
        return this;
    }

    public ObjectList remove(Object item) {
        if (items != null) {
            items.remove(item);
        }
        return this;
    }

    public ObjectList reserve(int count) {
        return this;
    }

}
