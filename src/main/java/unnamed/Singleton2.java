package unnamed;

/**
 * Stateless marker with a single shared instance.
 */
public final class Singleton2 {
    /**
     * Created once when the class loads; the class holds no state.
     */
    public static final Singleton2 INSTANCE = new Singleton2();

}
