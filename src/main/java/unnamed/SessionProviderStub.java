/*
 * Binder stub that answers the Cast framework's ISessionProvider calls from the fields of a
 * ProviderImpl. Transaction 1 reads a session id, builds a new session object from the provider's
 * context, application id, cast options and extras, and writes it to the reply. Transaction 2
 * reports whether the cast options are enabled, 3 returns the application id, and 4 writes a fixed
 * integer. Any other code returns false and leaves the reply untouched.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;

public final class SessionProviderStub extends RemoteStub {
    public final ProviderImpl provider;

    public SessionProviderStub(ProviderImpl provider) {
        super("com.google.android.gms.cast.framework.ISessionProvider");
        this.provider = provider;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        ProviderImpl self = provider;
        Context context;
        String applicationId;
        SessionImpl sessionImpl;
        boolean enabled;

        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        return false;
                    } else {
                        reply.writeNoException();
                        reply.writeInt(12451000);
                        return true;
                    }
                }

                applicationId = self.applicationId;
                reply.writeNoException();
                reply.writeString(applicationId);
                return true;
            }

            enabled = self.castOptions.enabled;
            reply.writeNoException();
            // The boolean is sent as the int 1 or 0, so the caller reads it back with readInt.
            reply.writeInt(enabled ? 1 : 0);
            return true;
        }

        String sessionId = data.readString();
        ParcelUtils.enforceInterface(data);
        context = self.context;
        applicationId = self.applicationId;

        ContextBuilder ctx = new ContextBuilder(self.context, self.castOptions, self.extras);
        sessionImpl = new LibraryLogger(context, applicationId, sessionId, self.castOptions, self.extras, ctx).build();

        reply.writeNoException();
        ParcelUtils.writeTo(reply, sessionImpl);
        return true;
    }
}
