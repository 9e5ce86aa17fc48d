/*
 * Unchecked exception that carries only a message string.
 */
package unnamed;

public final class SimpleRuntimeException extends RuntimeException {
    public SimpleRuntimeException(String str) {
        super(str);
    }
}
