/*
 * Final AppException subtype that carries only a message string.
 */
package unnamed;

public final class ErrorException extends AppException {
    
	private static final long serialVersionUID = 0L;

    public ErrorException(String errorMessage)
    {
    	super(errorMessage);
    }

}
