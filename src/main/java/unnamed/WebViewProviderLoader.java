/*
 * Resolves the WebView support-library provider factory once, when the class is loaded. The code
 * gets an InvocationHandler from WebViewGlue, turns it into the boundary interface with
 * BoundaryInterfaceReflectionUtil, and wraps the result in an adapter. If a needed class is
 * missing, a MissingProviderFactory is used instead. Reflection failures are logged and rethrown,
 * which makes class initialization fail.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public abstract class WebViewProviderLoader {
    public static final WebViewProviderFactory PROVIDER_FACTORY;

    static {
        WebViewProviderFactory webViewProviderFactoryAdapter;
        try {
            InvocationHandler handler = WebViewGlue.createProviderHandler();
            webViewProviderFactoryAdapter = new WebViewProviderFactoryAdapter((WebViewProviderFactoryBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (ClassNotFoundException e) {
            // A missing class is not an error here: the fallback factory is used and the class
            // still loads.
            webViewProviderFactoryAdapter = new MissingProviderFactory();
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            ErrorLogger3.log(e);
            // Throwing from a static initializer turns into ExceptionInInitializerError, and later
            // uses of the class fail as well.
            throw new RuntimeException(e);
        }
        PROVIDER_FACTORY = webViewProviderFactoryAdapter;
    }
}
