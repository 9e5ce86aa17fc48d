/*
 * A single-method contract that maps one object to another, with untyped input and output.
 */
package unnamed;

public interface Transformer3 {
    Object transform(Object input);
}
