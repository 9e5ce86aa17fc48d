/*
 * Function object wrapping ComponentStateHelper.isServiceEnabled, exposed as the shared
 * IS_SERVICE_ENABLED instance. invoke takes a PackageManager and a ComponentName and returns a
 * Boolean. It trusts an explicit enabled setting first; in the default state it falls back to the
 * manifest, with a cache.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class ServiceEnabledFunction extends BaseFunctionReference implements CoroutineFunction {
    public static final ServiceEnabledFunction IS_SERVICE_ENABLED = new ServiceEnabledFunction(2, ComponentStateHelper.class, "isServiceEnabled", "isServiceEnabled(Landroid/content/pm/PackageManager;Landroid/content/ComponentName;)Z", 1);

    public ServiceEnabledFunction(int i, Class cls, String name, String signature, int i2) {
        super(i, cls, name, signature, i2);
    }

    @Override // CoroutineFunction
    public final Object invoke(Object obj, Object obj2) {
        PackageManager packageManager = (PackageManager) obj;
        ComponentName componentName = (ComponentName) obj2;
        // Both getClass calls are null checks that throw before any lookup is made.
        packageManager.getClass();
        componentName.getClass();
        String str = ComponentStateHelper.TAG;
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        boolean z = false;
        // 0 is PackageManager's default state, where the manifest decides. Any other value gives
        // true only for 1, the explicitly enabled state, so a disabled setting returns false.
        if (componentEnabledSetting == 0) {
            HashMap hashMap = ComponentStateHelper.serviceEnabledCache;
            // Cache reads and writes are locked separately and the query between them is not.
            // Concurrent misses may therefore each query the manifest and store a result.
            synchronized (hashMap) {
                Boolean bool = (Boolean) hashMap.get(componentName);
                if (bool != null) {
                    return bool;
                }
            }
            try {
                ComponentInfo serviceInfo = packageManager.getServiceInfo(componentName, 512);
                if (serviceInfo != null) {
                    // A null ServiceInfo leaves z at false.
                    z = serviceInfo.enabled;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogWriter logger = LoggerHolder.get();
                String tag = ComponentStateHelper.TAG;
                // A component missing from the manifest is logged and counts as disabled; that
                // false is cached like any other result.
                logger.error(e, tag, componentName.getClassName() + " could not be found in manifest");
            }
            HashMap hashMap2 = ComponentStateHelper.serviceEnabledCache;
            synchronized (hashMap2) {
                hashMap2.put(componentName, Boolean.valueOf(z));
            }
            return Boolean.valueOf(z);
        }
        return Boolean.valueOf(componentEnabledSetting == 1);
    }
}
