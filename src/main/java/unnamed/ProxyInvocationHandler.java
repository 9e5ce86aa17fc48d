package unnamed;

import com.facebook.ads.internal.dynamicloading.b;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Records the method last called on the proxy in the owner's field a; calls do nothing else.
 */
public final class ProxyInvocationHandler implements InvocationHandler {
    public final b owner;

    public ProxyInvocationHandler(b owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        owner.a = method;
        return null;
    }
}
