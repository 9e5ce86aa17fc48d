/*
 * Supplies one shared exception with an empty stack trace, created when the class loads; when
 * ALLOCATE_NEW is set, getInstance returns a new instance instead.
 */
package unnamed;

public final class PreallocatedException extends ReaderNotFoundException {

    public static final PreallocatedException cachedInstance;

    static {
        PreallocatedException p = new PreallocatedException();
        cachedInstance = p;
        p.setStackTrace(EMPTY_STACK_TRACE);
    }


    public PreallocatedException() {
    }

    public static PreallocatedException getInstance() {
        if (ALLOCATE_NEW) {
            return new PreallocatedException();
        }
        return cachedInstance;
    }
}
