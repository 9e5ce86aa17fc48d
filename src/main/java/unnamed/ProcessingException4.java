/*
 * Checked exception built from a message, a message with a cause, or a cause alone, carrying a
 * mutable public mPackageName field.
 */
package unnamed;

public final class ProcessingException4 extends Exception {
    public Object mPackageName;

    public ProcessingException4(String str) {
        super(str);
    }

    public ProcessingException4(String str, Throwable th) {
        super(str, th);
    }

    public ProcessingException4(Throwable th) {
        super(th);
    }
}
