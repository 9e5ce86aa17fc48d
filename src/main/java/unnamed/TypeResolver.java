/*
 * Looks up a MessageInfo2 adapter for a class and reports whether a class is registered.
 */
package unnamed;

public interface TypeResolver {
    MessageInfo2 getAdapter(Class cls);

    boolean isRegistered(Class cls);
}
