/*
 * Shared marker instance built with -1 through ValueBase's constructor.
 */
package unnamed;

public final class UnsetSentinel extends ValueBase {
    public static final UnsetSentinel unset = new UnsetSentinel(-1);

    public UnsetSentinel(int i) {
        super(i);
    }
}
