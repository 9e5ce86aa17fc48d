/*
 * Creates an eu0 attestation object for a context when a non-null, non-empty vendor key and a
 * non-null context are given. It returns null otherwise, or when construction throws.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class OmidHelper {
    public static ads_mobile_sdk.eu0 createAttestation(Context context, String vendorKey) {
        try {
            if (vendorKey != null && context != null && !"".equals(vendorKey)) {
                return new ads_mobile_sdk.eu0(context);
            }
        } catch (Exception exception) {
            // An exception can only come from the constructor, after the null check, so the vendor
            // key is non-null when it is appended to the log message.
            Log.e("OMIDLIB", "Error creating attestation mechanism: ".concat(vendorKey), exception);
        }
        return null;
    }
}
