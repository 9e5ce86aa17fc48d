/*
 * Supplier whose invoke asks the package manager of the held context, on every call, whether the
 * device declares an accelerometer, returning the answer as a boxed Boolean.
 */
package unnamed;

public final class AccelerometerCheck implements Supplier {
    public final DeviceFeatures features;

    public AccelerometerCheck(DeviceFeatures features) {
        this.features = features;
    }

    @Override
    public final Object invoke() {
        return features.context.getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer");
    }
}
