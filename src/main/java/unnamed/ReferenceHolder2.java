/*
 * Mutable box with one ReferenceTarget field that callers set and read directly.
 */
package unnamed;

public final class ReferenceHolder2 {
    public ReferenceTarget reference;
}
