package unnamed;

/**
 * Exposes one instance of this empty class, created when the class loads.
 */
public final class SharedInstance3 {
    public static final SharedInstance3 INSTANCE = new SharedInstance3();

}
