/*
 * Tests whether an object is a RecoverableSecurityException; null gives false.
 */
package unnamed;

import android.app.RecoverableSecurityException;

public final class SecurityExceptionChecks {

    public static boolean isRecoverableSecurityException(Object e) {
        return e instanceof RecoverableSecurityException;
    }
}
