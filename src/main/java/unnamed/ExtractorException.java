/*
 * Exception carrying an integer code and a cause, both passed unchanged to ErrorCodeException.
 */
package unnamed;

public final class ExtractorException extends ErrorCodeException {
    public ExtractorException(int i, Exception exc) {
        super(i, exc);
    }
}
