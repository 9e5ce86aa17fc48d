/*
 * Checked exception carrying a message and an underlying cause.
 */
package unnamed;

public final class ExceptionWithCause extends Exception {
	public ExceptionWithCause( String str, Throwable cause ){
	   super (str,cause);
	}
}
