package unnamed;

public abstract class SharedHolder {
    /**
     * One SharedInstance, created at class load, serves all callers.
     */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
