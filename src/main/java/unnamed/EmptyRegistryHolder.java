/*
 * Lazily resolves one shared registry holder. It reflectively calls a static getEmptyRegistry on
 * RegistryHolder.extensionRegistryClass, and falls back to emptyInstance when that class is null,
 * the call throws or it returns null.
 */
package unnamed;

import java.lang.reflect.Method;

public final class EmptyRegistryHolder {
  public static final EmptyRegistryHolder emptyInstance = new EmptyRegistryHolder();
  public static volatile EmptyRegistryHolder defaultInstance;

  public static EmptyRegistryHolder getInstance() {
    SchemaRegistry2 registry = SchemaRegistry2.DEFAULT;
    EmptyRegistryHolder ret = defaultInstance;
    if (ret == null) {
      // Double-checked locking on the volatile field means the reflective lookup runs only until a
      // holder is cached; later callers reuse that holder.
      synchronized (EmptyRegistryHolder.class) {
        ret = defaultInstance;
        if (ret == null) {
          Class<?> clazz = RegistryHolder.extensionRegistryClass;
          EmptyRegistryHolder holder = null;
          if (clazz != null) {
            try {
              Method method = ((Class<?>) clazz).getDeclaredMethod("getEmptyRegistry", new Class[0]);
              holder = (EmptyRegistryHolder) method.invoke(null, new Object[0]);
            } catch (Exception e2) {}
          }
          ret = holder != null ? holder : emptyInstance;
          defaultInstance = ret;
        }
      }
    }
    return ret;
  }
}
