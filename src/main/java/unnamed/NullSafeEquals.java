package unnamed;

public abstract class NullSafeEquals {
    /**
     * Compares two objects while safely handling nulls.
     *
     * @return {@code true} if {@code obj} and {@code obj2} are the same reference or equal, {@code false} otherwise.
     */
    public static boolean equal(Object obj, Object obj2) {
        // Two nulls are equal, and a null first argument never has equals called on it.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
