/*
 * Holds one SharedInstance2, created when this class initializes, for every caller.
 */
package unnamed;

public abstract class SharedInstances2 {
    public static final SharedInstance2 instance = new SharedInstance2();
}
