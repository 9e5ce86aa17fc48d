/*
 * Source of a single int value, with one method, so a lambda can implement it.
 */
package unnamed;

public interface ValueSource {
    int getValue();
}
