package unnamed;

import android.content.Context;

/**
 * Builds an ad object from a context, a request and a config. The result is untyped.
 */
public interface AdCreator {
    Object create(Context context, ads_mobile_sdk.ve request, ads_mobile_sdk.wf config);
}
