/*
 * Lazily creates one shared DisplaySizeHelper from StoreLoader.load(context) using double-checked
 * locking. The check is repeated inside the lock so that two racing threads build only one
 * instance. The context matters only on the first call, and a null load result throws
 * NullPointerException.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ConfigStoreFactory {
    public final DisplaySizeHelper getInstance(Context context) {
        DisplaySizeHelper instance = DisplaySizeHelper.instance;
        if (instance == null) {
            synchronized (this) {
                instance = DisplaySizeHelper.instance;
                if (instance == null) {
                    instance = new DisplaySizeHelper(Objects.requireNonNull(StoreLoader.load(context)));
                    DisplaySizeHelper.instance = instance;
                }
            }
        }
        return instance;
    }
}
