/*
 * Declares three typed keys, each pairing a value class with a string name, all created once when
 * the class initializes.
 */
package unnamed;

import java.util.HashMap;

public abstract class CameraKeys {
    public static final TypedKey EXTENSION_MODE;
    public static final TypedKey CAPTURE_REQUEST_TAG;
    public static final TypedKey IGNORE_3A_REQUIRED;

    static {
        // Reading this static field makes TypedKey initialize before any key is created.
        HashMap hashMap = TypedKey.registry;
        EXTENSION_MODE = TypedKeyFactory.create(Integer.class, "androidx.camera.camera2.pipe.extensionMode");
        CAPTURE_REQUEST_TAG = TypedKeyFactory.create(Object.class, "androidx.camera.camera2.pipe.captureRequestTag");
        IGNORE_3A_REQUIRED = TypedKeyFactory.create(Boolean.class, "androidx.camera.camera2.pipe.ignore3ARequiredParameters");
    }
}
