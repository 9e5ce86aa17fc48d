/*
 * Tells whether a broadcast receiver component is enabled. It uses PackageManager's runtime
 * setting when that is explicit. Otherwise it reads the receiver's manifest enabled flag and
 * caches it in ReceiverStates.enabledCache, which is shared and locked on every access.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class ReceiverEnabledFunction extends BaseFunctionReference implements CoroutineFunction {

    /**
     * Single shared instance, a two-argument reference to ReceiverStates.isReceiverEnabled.
     */
    public static final ReceiverEnabledFunction INSTANCE =
            new ReceiverEnabledFunction(2, ReceiverStates.class,
                    "isReceiverEnabled",
                    "isReceiverEnabled(Landroid/content/pm/PackageManager;Landroid/content/ComponentName;)Z",
                    1);

    @Override
    public final Object invoke(Object p1, Object p2) {
        PackageManager packageManager = (PackageManager) p1;
        ComponentName componentName = (ComponentName) p2;

        // Both arguments must be non-null, or NullPointerException is thrown here.
        packageManager.getClass();
        componentName.getClass();

        String str = ReceiverStates.TAG;

        int enabledSetting = packageManager.getComponentEnabledSetting(componentName);

        // With the default setting the manifest value applies; it is looked up once and cached.
        boolean enabled = false;
        // A setting of 0 is the default state, so the manifest value decides and is cached per
        // component.
        if (enabledSetting == 0) {
                HashMap map = ReceiverStates.enabledCache;
                synchronized (map) {
                    Object obj = map.get(componentName);
                    if (obj != null) {
                        return ((Boolean) obj).booleanValue();
                    }
                }
                // The lookup runs outside the lock, so two threads may both query; both store the
                // same result.
                try {
                    ComponentInfo receiverInfo = packageManager.getReceiverInfo(componentName, 512);
                    if (receiverInfo != null) {
                        enabled = receiverInfo.enabled;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A receiver missing from the manifest is logged and cached as disabled.
                    LogManager.get().error(e, ReceiverStates.TAG, componentName.getClassName() + " could not be found in manifest");
                }
                HashMap hashMap = ReceiverStates.enabledCache;
                synchronized (hashMap) {
                    hashMap.put(componentName, Boolean.valueOf(enabled));
                }
            } else enabled = enabledSetting == 1;
            return enabled;
    }

    public ReceiverEnabledFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
