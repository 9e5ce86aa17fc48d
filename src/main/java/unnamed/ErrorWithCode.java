/*
 * Exception that carries an integer code and a cause, both passed unchanged to CodedException.
 */
package unnamed;

public final class ErrorWithCode extends CodedException {
    public ErrorWithCode(int i, Exception exc) {
        super(i, exc);
    }
}
