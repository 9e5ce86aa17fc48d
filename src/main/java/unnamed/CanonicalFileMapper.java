/*
 * Function object that maps a File to a CanonicalPath of its canonical absolute path; INSTANCE is
 * a shared arity-1 instance.
 */
package unnamed;

import java.io.File;

public final class CanonicalFileMapper extends LambdaBase implements ContextInvoker {
    public static final CanonicalFileMapper INSTANCE = new CanonicalFileMapper(1);

    public CanonicalFileMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        try {
            File file = (File) value;
            String path = file.getCanonicalFile().getAbsolutePath();
            return new CanonicalPath(path);
        } catch (Throwable thrown) {
            // Any failure, including the IOException that getCanonicalFile declares, propagates as
            // the original exception without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
