package app.check;

public final class ObjectUtils {

    /**
     * Delegates {@code objectA.equals(objectB)} in null-safe manner
     *
     * @param objectA first object
     * @param objectB second object
     * @return result of {@code objectA.equals(objectB)}, or false if {@code objectA} is null
     */
    public static boolean equals(Object objectA, Object objectB) {
        // Not symmetric: equals(null, null) is false, and equals(null, x) is false for any x.
        return (objectA != null) && objectA.equals(objectB);
    }

}
