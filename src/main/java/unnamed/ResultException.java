/*
 * A checked exception that carries only a message string.
 */
package unnamed;

public final class ResultException extends Exception {
    public ResultException(String str) {
        super(str);
    }
}
