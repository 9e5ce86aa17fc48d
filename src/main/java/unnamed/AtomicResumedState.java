/*
 * Failure result with an extra volatile int field. Its Unsafe field offset is computed once at
 * class load and published as RESUMED_OFFSET.
 */
package unnamed;

public final class AtomicResumedState extends FailureResult2 {
    public static final long RESUMED_OFFSET;
    private volatile int _resumed$volatile;

    static {
        // If the field lookup throws, sneakyThrow rethrows it unchecked, so the class fails to
        // initialize.
        try {
            RESUMED_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(AtomicResumedState.class.getDeclaredField("_resumed$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public AtomicResumedState(Throwable th, boolean z) {
        super(th, z);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
