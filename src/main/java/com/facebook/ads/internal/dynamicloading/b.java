/*
 * Builds a dynamic proxy that implements the given interface and sends every call to the shared
 * invocation handler field, which is built with this object.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.ProxyInvocationHandler;

public final class b {

    public Method a;
    public final ProxyInvocationHandler b = new ProxyInvocationHandler(this);

    public final Object a(Class targetClass) {
        ClassLoader classLoader = DynamicLoaderFallback.class.getClassLoader();
        return targetClass.cast(Proxy.newProxyInstance(classLoader, new Class[]{targetClass}, b));
    }
}
