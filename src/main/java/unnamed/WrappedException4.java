/*
 * A checked exception that only wraps another throwable as its cause.
 */
package unnamed;

public final class WrappedException4 extends Exception {


    public WrappedException4(Throwable cause) {
        super(cause);
    }


}
