package unnamed;

/**
 * Stores arrays of camera items as preference strings, in ObjectSerializer's format.
 */
public abstract class ListSerializer {
    public static String serialize(Object[] values) {
        return ObjectSerializer.serialize(values);
    }

    /**
     * Returns null for an empty or unreadable string.
     */
    public static Object deserialize(String serialized) {
        return ObjectSerializer.deserializeSafely(serialized);
    }
}
