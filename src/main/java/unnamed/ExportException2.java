package unnamed;

/**
 * Checked exception that carries a message and its underlying cause.
 */
public final class ExportException2 extends Exception {
    public ExportException2(String str, Throwable th) {
        super(str, th);
    }
}
