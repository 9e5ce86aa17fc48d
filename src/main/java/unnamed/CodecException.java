/*
 * Checked exception that carries only a message string and no cause.
 */
package unnamed;

public final class CodecException extends Exception {

    public CodecException(String message) {
        super(message);
    }
}
