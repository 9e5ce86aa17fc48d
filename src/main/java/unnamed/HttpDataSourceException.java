/*
 * Maps IOExceptions from HTTP reads to numeric error codes and records a byte subtype.
 * createForIOException classifies first by exception type, then by message, and returns a
 * CleartextNotPermittedException for code 2007. The constructors rewrite code 2000 as 2001.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

public class HttpDataSourceException extends DataSourceException {

    public HttpDataSourceException(IOException exception, int errorCode, int type) {
        // 2000 becomes 2001 only when type is 1; for example, (2000, 2) stays 2000.
        super(errorCode == 2000 && type == 1 ? 2001 : errorCode, exception);
        this.subtype = (byte) type;

    }

    public static HttpDataSourceException createForIOException(IOException iOException, int subType) {
        String message = iOException.getMessage();
        int errorCode;
        // SocketTimeoutException is itself an InterruptedIOException, so it must be tested first
        // to get 2002 instead of 1004.
        if (iOException instanceof SocketTimeoutException) {
            errorCode = 2002;
        } else if (iOException instanceof InterruptedIOException) {
            errorCode = 1004;
        } else {
            // A null message falls through to 2001. Otherwise the whole lowercased message must
            // match the cleartext pattern, which is anchored at its start.
            errorCode =
                    (message != null
                                    && Strings.toLowerCase(message)
                                            .matches("cleartext.*not permitted.*"))
                            ? 2007
                            : 2001;
        }
        if (errorCode == 2007) {
            return new CleartextNotPermittedException(
                    errorCode,
                    iOException,
                    "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted");
        }
        return new HttpDataSourceException(iOException, errorCode, subType);
    }

    public HttpDataSourceException() {
        super(2008);
        this.subtype = 1;
    }

    public HttpDataSourceException(int errorCode, IOException cause, String message) {
        super(message, cause, errorCode == 2000 ? 2001 : errorCode);
        this.subtype = 1;
    }

    public final byte subtype;
}
