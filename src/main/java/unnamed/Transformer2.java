/*
 * Single-method contract mapping one object to another, with both types left as Object.
 */
package unnamed;

public interface Transformer2 {
    Object transform(Object obj);
}
