/*
 * Builds the instance that this LazyInstanceMap holds for a given SegmenterOptions key. The
 * options and the ML Kit application context go into a SegmenterDelegate. That delegate is then
 * wrapped in a zztg together with the application context and the SharedPrefManager component from
 * MlKitContext.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zztg;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

public final class SegmenterInstanceFactory extends LazyInstanceMap {

    @Override
    public final Object create(final Object args) {

        final SegmenterOptions options = (SegmenterOptions) args;
        final Object sharedState = zztg.k;

        final MlKitContext activityContext = MlKitContext.getInstance();
        final Context contextBundled = MlKitContext.getInstance().getApplicationContext();
        final SegmenterDelegate uploadLoggerInterface = new SegmenterDelegate(contextBundled, options);

        final Context applicationContext = activityContext.getApplicationContext();
        // The preference manager is looked up as a component registered in MlKitContext.
        final SharedPrefManager manager = activityContext.get(SharedPrefManager.class);
        return new zztg(applicationContext, manager, uploadLoggerInterface);
    }
}
