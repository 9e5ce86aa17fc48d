/*
 * Looks up libcore.io.Memory by reflection once, when the class loads. memoryClass is null if the
 * lookup throws.
 */
package unnamed;

public abstract class MemoryAccessLoader {
    public static final Class<?> memoryClass = loadMemoryClass();

    private static Class<?> loadMemoryClass() {
        try {
            return Class.forName("libcore.io.Memory");
        } catch (Throwable unused) {
            return null;
        }
    }
}
