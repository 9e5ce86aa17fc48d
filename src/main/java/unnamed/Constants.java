package unnamed;

public abstract class Constants {

    /**
     * Assigned before the static block runs, because static initializers run in textual order.
     */
    public static final Setting defaultValue = Setting.DEFAULT;

    static {
        // Reading the field initializes its class.
        int marker = StaticInit.marker;
    }
}
