/*
 * Plain mutable holder for a value source, a nullable Integer count and a target.
 */
package unnamed;

public final class MutableTriple {
    public ValueSource2 primary;
    public Integer count;
    public TargetSpec target;
}
