/*
 * An abstract base whose only member is an empty public constructor.
 */
package unnamed;

public abstract class OpaqueBase {
    public OpaqueBase() {
    }
}
