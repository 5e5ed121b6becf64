/*
 * Null-tolerant helpers that treat null and size-zero lists, sets and arrays as empty, pair each
 * emptiness check with its negation, and join non-null values with a separator turned into text by
 * StringUtils.toStringOrEmpty.
 */
package app.check;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Provides common checks of collections
 */
public final class CollectionUtils {

    public static <T> boolean isListNotEmpty(List<T> list) {
        return !isListEmpty(list);
    }

    public static <T> boolean isSetNotEmpty(Set<T> seasons) {
        return !isSetEmpty(seasons);
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return (list == null) || (list.size() == 0);
    }

    public static <T> boolean isSetEmpty(Set<T> set) {
        return (set == null) || (set.size() == 0);
    }

    public static boolean isArrayEmpty(Object[] values) {
        return (values == null) || (values.length == 0);
    }

    public static boolean isArrayNotEmpty(Object[] values) {
        return !isArrayEmpty(values);
    }

    /**
     * Size of the collection, 0 for null.
     */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Puts the separator before each non-null value and then cuts off the first separator, so
     * ("-", "a", null, "b") gives "a-b". A null or empty values array returns "" at once, and a
     * null separator joins with nothing between values.
     */
    public static String join(String str, Object... values) {
        String result = "";

        if (isArrayEmpty(values)) {
            return result;
        }

        str = StringUtils.toStringOrEmpty(str);

        StringBuilder buf = new StringBuilder();
        for (Object val : values) {
            if (val != null) {
                buf.append(str).append(val);
            }
        }

        // When every value is null the buffer is empty and shorter than a non-empty separator, so
        // the result stays "" and substring is never called with an index past the end.
        if (str.length() <= buf.length()) {
            result = buf.substring(str.length());
        }

        return result;
    }

    /**
     * Returns last item, or {@code null} if list is empty
     *
     * @param list items list
     * @param <T>  list items type
     * @return last item
     */
    public static <T> T getLastItem(List<T> list) {
        // A null or empty list yields null, so a null result can also mean the last element itself
        // is null.
        return isListNotEmpty(list) ? list.get(list.size() - 1) : null;
    }

    public static String joinWithSpace(Object... values) {
        return join(" ", values);
    }

}
