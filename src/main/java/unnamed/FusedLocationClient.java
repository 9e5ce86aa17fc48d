/*
 * Location API client that submits a named request through a service transactor, or posts a
 * pending-drain handle onto its task source's dispatcher and returns the forwarded task.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class FusedLocationClient extends LocationClientBase {

    public final LocationLock lock = new LocationLock();

    public FusedLocationClient(Context context, MainLooperDispatcher mainLooperDispatcher) {
        super(context, null, LocationSettings.API, SingletonKey.INSTANCE, mainLooperDispatcher);
    }

    public final Task fetchByName(String str) {
        RequestBuilder3 builder = ParseOptions.createDefaults();
        builder.call = new ServiceTransactor(this, str);
        // The call is marked as needing the REQUIRED feature, and submitCall receives 0 as its
        // first argument.
        builder.features = new ApiFeature[]{FeatureKey.REQUIRED};
        builder.methodKey = '\u5dd7';
        return this.submitCall(0, builder.build());
    }

    public final Task drainPending() {
        Objects.requireNonNull(this.lock);
        TaskSource source = this.taskSource;
        LocationTaskHandle locationTaskHandle = new LocationTaskHandle(source);
        // The handle is posted with 0 as the first argument, and the returned task is the handle's
        // result forwarded through FieldExtractor.INSTANCE.
        source.dispatcher.post(0, locationTaskHandle);
        return TaskUtils.forward(locationTaskHandle, FieldExtractor.INSTANCE);
    }
}
