package unnamed;

/**
 * Checked exception that carries only a message string.
 */
public final class OperationException extends Exception {
    public OperationException(String str) {
        super(str);
    }
}
