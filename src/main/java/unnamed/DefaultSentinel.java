/*
 * Exposes one shared instance through the static INSTANCE field.
 */
package unnamed;

public final class DefaultSentinel implements SingletonContract {

    public static final DefaultSentinel INSTANCE = new DefaultSentinel();
}
