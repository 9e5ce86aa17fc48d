package unnamed;

/**
 * Holds one shared instance, created when the class is initialized.
 */
public final class SingletonHolder8 {
    public static final SingletonHolder8 INSTANCE = new SingletonHolder8();
}
