/*
 * Gives access to the window layout extension component through a shared LazyValue and runs
 * capability checks guarded against missing classes or methods.
 */
package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

public abstract class WindowLayoutUtils {
    public static final LazyValue componentLazy = new LazyValue(WindowLayoutLambdas.LOAD_COMPONENT);

    public static WindowLayoutComponent getWindowLayoutComponent() {
        return (WindowLayoutComponent) componentLazy.getValue();
    }

    /**
     * Returns the supplier's boolean result, or false when it throws ClassNotFoundException or
     * NoSuchMethodException, such as when an extension class or method is absent; other exceptions
     * still propagate.
     */
    public static boolean invokeSafely(final Supplier supplier) {
        try {
            // Lets the catch below compile although invoke() declares no checked exceptions.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            return (boolean) supplier.invoke();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return false;
        }
    }
}
