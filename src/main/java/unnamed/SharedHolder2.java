/*
 * Holds one SharedState, created at class load and reached through a static field.
 */
package unnamed;

public abstract class SharedHolder2 {
    public static final SharedState SHARED_STATE = new SharedState();
}
