/*
 * Narrows the AndroidX activity result callback to one untyped result handler.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

public interface ActivityResultListener extends ActivityResultCallback {
    void onActivityResult(Object o);
}
