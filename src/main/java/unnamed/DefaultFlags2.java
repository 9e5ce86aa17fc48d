package unnamed;

public abstract class DefaultFlags2 {
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the value makes sure ReflectionConstants is initialized
        int reflectionDefault = ReflectionConstants.DEFAULT_VALUE;
    }
}
