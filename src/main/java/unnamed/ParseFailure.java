/*
 * Exception type built either with no cause or wrapping another ExceptionBase.
 */
package unnamed;

public final class ParseFailure extends ExceptionBase {
    public ParseFailure() {
        super();
    }

    public ParseFailure(ExceptionBase cause) {
        super(cause);
    }
}
