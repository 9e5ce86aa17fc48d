package unnamed;

public abstract class NullSafeEquals {
    /**
     * Compares two objects while safely handling nulls.
     *
     * @return {@code true} if {@code first} and {@code second} are the same reference or equal, {@code false} otherwise.
     */
    public static boolean equal(Object first, Object second) {
        // Two nulls are equal, and a null first argument never has equals called on it.
        return first == second || (first != null && first.equals(second));
    }
}
