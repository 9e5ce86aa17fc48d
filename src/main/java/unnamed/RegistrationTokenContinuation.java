/*
 * Turns the Bundle from a registration task into a token string or an error. Keys are checked in
 * order: registration_id, then unregistered, then error. An empty error maps to INSTANCE_ID_RESET,
 * and a missing bundle or one with none of these keys maps to SERVICE_NOT_AVAILABLE.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public final class RegistrationTokenContinuation implements Continuation {
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // If the task failed with an IOException, getResult rethrows it as is.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        if (bundle != null) {
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String string = bundle.getString("unregistered");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("error");
            if ("".equals(string2)) {
                ExceptionThrower.throwIoException("INSTANCE_ID_RESET");
                return null;
            }
            if (string2 != null) {
                ExceptionThrower.throwIoException(string2);
                return null;
            }
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            ExceptionThrower.throwIoException("SERVICE_NOT_AVAILABLE");
            return null;
        }
        ExceptionThrower.throwIoException("SERVICE_NOT_AVAILABLE");
        return null;
    }
}
