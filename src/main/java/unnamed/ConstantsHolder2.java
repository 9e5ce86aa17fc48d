package unnamed;

/**
 * DEFAULT_VALUE is always 0; loading this class also initializes Defaults.
 */
public abstract class ConstantsHolder2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // reading the field forces Defaults to be initialized
        Defaults instance = Defaults.INSTANCE;
    }
}
