/*
 * Holds the single shared EmptyDefault, created once at class initialization.
 */
package unnamed;

public final class EmptyDefault extends EmptyBase
{
    public static final EmptyDefault instance;

    static
    {
        instance = new EmptyDefault();
    }
}
