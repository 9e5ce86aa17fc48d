/*
 * Binder stub for a sign-in-intent callback. Transaction code 1 carries a Status and a
 * PendingIntent. The stub reads both, checks for the end of the data, and passes them on to
 * complete the waiting task.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInIntentCallbackStub extends SignInIntentCallbackBase {
    public final TaskCompletionSource taskSource;

    public SignInIntentCallbackStub(IdentitySignInClient client, TaskCompletionSource taskCompletionSource) {
        super("com.google.android.gms.auth.api.identity.internal.IGetSignInIntentCallback");
        this.taskSource = taskCompletionSource;
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Only code 1 is handled; any other code returns false, reporting the transaction as not
        // handled.
        if (i == 1) {
            // The read order must match the writer: the Status first, then the PendingIntent.
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            PendingIntent pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, PendingIntent.CREATOR);
            ParcelReader.validateEnd(parcel);
            TaskCompleter.complete(status, pendingIntent, this.taskSource);
            return true;
        }
        return false;
    }
}
