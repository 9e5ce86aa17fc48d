/*
 * Holds one SharedObject created at class load, the same instance for every reader.
 */
package unnamed;

public abstract class SharedInstances {

    public static final SharedObject instance = new SharedObject();
}
