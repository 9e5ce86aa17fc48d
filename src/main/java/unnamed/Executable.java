/*
 * Single-method contract for work that runs and returns an object result.
 */
package unnamed;

public interface Executable {

    Object execute();
}
