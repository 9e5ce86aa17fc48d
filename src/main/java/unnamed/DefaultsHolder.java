package unnamed;

public abstract class DefaultsHolder {
    /**
     * Shared default configuration. Loading this class also forces ehe to initialize.
     */
    public static final gc4 defaultConfig = gc4.d;

    static {
        // Reading the field makes sure ehe is initialized
        int ignored = ehe.c;
    }
}
