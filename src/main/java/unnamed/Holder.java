package unnamed;

/**
 * Single shared instance, created when the class is initialized.
 */
public final class Holder {
    public static final Holder INSTANCE = new Holder();
}
