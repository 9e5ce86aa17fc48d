/*
 * Exception that hands a message, a source location and a cause unchanged to LocatedException,
 * with a fixed serial version.
 */
package unnamed;

public final class ProcessingException extends LocatedException {

    private static final long serialVersionUID = 123L;

    public ProcessingException(String str, SourceLocation location, Exception exc) {
        super(str, location, exc);
    }
}
