/*
 * Immutable holder wrapping a single Class reference set at construction.
 */
package unnamed;

public final class ClassRef {
    public final Class type;

    public ClassRef(Class type) {
        this.type = type;
    }
}
