/*
 * Exposes a camera extension's name, version and CameraExtensionCharacteristics as an
 * ExtensionInfo. The constructor creates five lazy values in publication mode, each built from
 * this instance, but keeps only the postview support check in cachedValue. getExtra hands out the
 * characteristics object only when asked for that exact class.
 */
package unnamed;

import android.hardware.camera2.CameraExtensionCharacteristics;

public final class CameraExtensionInfo implements ExtensionInfo {
    public final CameraExtensionCharacteristics characteristics;
    public final LazyValue cachedValue;
    public final String extensionName;
    public final int extensionVersion;

    public CameraExtensionInfo(String extensionName, int extensionVersion, CameraExtensionCharacteristics cameraExtensionCharacteristics) {
        // Calling getClass() throws NullPointerException for a null name before any field is
        // assigned.
        extensionName.getClass();
        this.extensionName = extensionName;
        this.extensionVersion = extensionVersion;
        this.characteristics = cameraExtensionCharacteristics;
        LazyFactory.lazy(LazyMode.PUBLICATION, new ExtensionKeysSupplier(this));
        LazyFactory.lazy(LazyMode.PUBLICATION, new ExtensionVersionSupplier(this));
        LazyFactory.lazy(LazyMode.PUBLICATION, new ExtensionCharacteristicsSupplier(this));
        this.cachedValue = LazyFactory.lazy(LazyMode.PUBLICATION, new PostviewSupportCheck(this));
        LazyFactory.lazy(LazyMode.PUBLICATION, new ExtensionSupportCheck(this));
    }

    @Override
    public final Object getExtra(Class cls) {
        if (cls.equals(CameraExtensionCharacteristics.class)) {
            return this.characteristics;
        }
        // Any other requested class, including unrelated extras, yields null.
        return null;
    }
}
