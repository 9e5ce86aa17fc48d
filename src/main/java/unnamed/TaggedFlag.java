/*
 * A mutable pair of a tag string and a boxed Boolean, which can also be null.
 */
package unnamed;

public final class TaggedFlag {
    public String tag;
    public Boolean value;
}
