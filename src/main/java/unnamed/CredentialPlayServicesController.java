/*
 * Credential controller that works out once which path is available and caches the result in a
 * static byte shared by all instances.
 */
package unnamed;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

public final class CredentialPlayServicesController extends LocationClientBase {
    /**
     * A value of 1 means not yet checked. After the first call it holds 4 when the Play services
     * check returns 0. It holds 3 when that check fails, resolve returns null and the fallback
     * module reports a non-zero version. Otherwise it holds 2.
     */
    public static byte cachedStatus = 1;

    public final synchronized int getPlayServicesStatus() {
        if (cachedStatus == 1) {
            Context context = this.context;
            int check = GoogleApiHelper.instance.checkPlayServices(context, 12451000);
            if (check == 0) {
                cachedStatus = 4;
            } else {
                GoogleApiHelper helper = GoogleApiHelper.instance;
                if (helper.resolve(context, check, null) == null && ModuleLoader.getVersion(context, "com.google.android.gms.auth.api.fallback") != 0) {
                    cachedStatus = 3;
                } else {
                    cachedStatus = 2;
                }
            }
        }
        return cachedStatus;
    }

    public CredentialPlayServicesController(Context context, HiddenActivity activity, 
                                            KeyedPayload2 credential, Settings2 request, 
                                            MainLooperDispatcher callback) {
        super(context, activity, credential, request, callback);
    }
}
