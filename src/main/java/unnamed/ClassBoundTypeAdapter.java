/*
 * Gson adapter subclass that only passes the target class to its parent constructor.
 */
package unnamed;

public final class ClassBoundTypeAdapter extends com.google.gson.internal.bind.a {
    public ClassBoundTypeAdapter(Class type) {
        super(type);
    }
}
