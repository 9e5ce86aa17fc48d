/*
 * Unchecked exception carrying only a message, passed straight to RuntimeException.
 */
package unnamed;

public final class ObfuscatedRuntimeException extends RuntimeException {
    public ObfuscatedRuntimeException(String msg) {
        super(msg);
    }
}
