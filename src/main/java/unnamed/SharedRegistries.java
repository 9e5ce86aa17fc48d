/*
 * Holds one SdkObjectFactory2, created when the class loads and shared by every caller.
 */
package unnamed;

public abstract class SharedRegistries {
    public static final SdkObjectFactory2 defaultRegistry = new SdkObjectFactory2();
}
