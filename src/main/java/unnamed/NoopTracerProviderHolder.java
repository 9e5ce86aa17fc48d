/*
 * Holds one shared instance: it prefers whatever the incubator class's static getNoop returns when
 * reflection finds it, and otherwise falls back to a plain instance.
 */
package unnamed;

public final class NoopTracerProviderHolder {
  public static final NoopTracerProviderHolder INSTANCE;

  static {
    Object provider = new NoopTracerProviderHolder();
    try {
      provider =
              Class.forName("io.opentelemetry.api.incubator.trace.ExtendedDefaultTracerProvider")
                      .getDeclaredMethod("getNoop")
                      .invoke(null);
    } catch (Exception e) {
      // Incubator API not available; keep the default instance.
    }

    INSTANCE = (NoopTracerProviderHolder) provider;
  }
}
