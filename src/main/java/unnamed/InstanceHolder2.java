/*
 * Holds one eagerly created, shared instance of an otherwise empty class.
 */
package unnamed;

public final class InstanceHolder2 {
    public static final InstanceHolder2 INSTANCE;

    static {
        InstanceHolder2 instanceHolder2 = new InstanceHolder2();
        INSTANCE = instanceHolder2;
    }

}
