/*
 * Declares a no-argument hook for running setup work.
 */
package unnamed;

public interface Initializer {
    void initialize();
}
