package com.selvitro.BVRUltimate.SpaceProj;

/**
 * FileProvider keeps the folders it resolved in a static cache, which outlives one test's app
 * folders in the shared test class loader.
 */
final class FileProviderRoots {

    static void forget() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
