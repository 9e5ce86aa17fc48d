/*
 * Declares one no-argument create method that returns an Object.
 */
package unnamed;

public interface ValueFactory {
    Object create();
}
