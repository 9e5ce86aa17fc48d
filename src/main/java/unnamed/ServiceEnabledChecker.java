/*
 * Two-argument function object that reports whether a service component is enabled. It first asks
 * PackageManager for the component's enabled setting and answers directly when that setting is not
 * the default. For the default setting, it checks a shared cache and on a miss reads the service's
 * manifest entry, then caches the answer. A component missing from the manifest is logged and
 * cached as disabled.
 */
package unnamed;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class ServiceEnabledChecker extends FunctionBase implements CoroutineFunction {
    /**
     * Shared instance that describes ComponentStateHelper.isServiceEnabled with arity 2.
     */
    public static final ServiceEnabledChecker SERVICE_ENABLED_CHECKER = new ServiceEnabledChecker(2, ComponentStateHelper.class, "isServiceEnabled", "isServiceEnabled(Landroid/content/pm/PackageManager;Landroid/content/ComponentName;)Z", 1);

    @Override
    public final Object invoke(Object managerArg, Object nameArg) {
        PackageManager packageManager = (PackageManager) managerArg;
        ComponentName componentName = (ComponentName) nameArg;
        // These calls throw NullPointerException at once if either argument is null.
        packageManager.getClass();
        componentName.getClass();
        String tag = ComponentStateHelper.TAG;
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        boolean enabled = false;
        // Setting 0 is COMPONENT_ENABLED_STATE_DEFAULT; any other value returns true only for 1,
        // ENABLED, so 2, DISABLED, returns false.
        if (componentEnabledSetting != 0) {
            if (componentEnabledSetting == 1) {
                enabled = true;
            }
            return enabled;
        }
        HashMap hashMap = ComponentStateHelper.serviceEnabledCache;
        // The lock is held only for the map read and is released before the package lookup.
        synchronized (hashMap) {
            Boolean bool = (Boolean) hashMap.get(componentName);
            if (bool != null) {
                return bool;
            }
        }
        try {
            // 512 also matches disabled components.
            ComponentInfo serviceInfo = packageManager.getServiceInfo(componentName, 512);
            if (serviceInfo != null) {
                // An entry that is found reports its manifest enabled attribute; a null entry
                // leaves false.
                enabled = serviceInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
            WorkLogger.get().error(e, ComponentStateHelper.TAG, componentName.getClassName() + " could not be found in manifest");
        }
        HashMap hashMap2 = ComponentStateHelper.serviceEnabledCache;
        synchronized (hashMap2) {
            // Both true and false are cached, so later default-state checks for this component
            // skip the package query.
            hashMap2.put(componentName, Boolean.valueOf(enabled));
        }
        return enabled;
    }

    public ServiceEnabledChecker(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
