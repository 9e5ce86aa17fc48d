/*
 * Abstract base that computes its size against a schema, writes itself to an output writer, and
 * holds a memoized hash code.
 */
package unnamed;

public abstract class SchemaBase {

    public abstract int computeSize(SizeSchema schema);

    protected int memoizedHashCode;

    public abstract void writeTo(OutputWriter writer);
}
