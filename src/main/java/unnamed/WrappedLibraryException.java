/*
 * Abstract exception that carries a message, the parser source's location when a source is given,
 * and an optional cause.
 */
package unnamed;

public abstract class WrappedLibraryException extends LocatedException {
    static final long serialVersionUID = 2;

    public WrappedLibraryException(ParserSource parserSource, String str){
        // A null source gives a null location instead of failing.
        super(str, parserSource == null ? null : parserSource.getLocation(), null);
    }

    public WrappedLibraryException(ParserSource parserSource, String str, Exception exc){
        super(str, parserSource == null ? null : parserSource.getLocation(), exc);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
