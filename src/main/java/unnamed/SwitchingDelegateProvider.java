/*
 * InstallManager that forwards every call to one of two delegates, choosing anew on each call: the
 * secondary when the selector provider yields a non-null value, otherwise the primary.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.Set;

public final class SwitchingDelegateProvider implements InstallManager {
    public final ValueProvider primary;
    public final ValueProvider secondary;
    public final ValueProvider selector;

    public SwitchingDelegateProvider(ValueProvider primary, ValueProvider secondary, ValueProvider selector) {
        this.primary = primary;
        this.secondary = secondary;
        this.selector = selector;
    }

    public final InstallManager resolveDelegate() {
        // Because the choice is made per call, a listener registered while one delegate is active
        // goes to unregister on the other if the selector's value changes in between.
        if (selector.get() != null) {
            return (InstallManager) secondary.get();
        }
        return (InstallManager) primary.get();
    }

    @Override
    public final void registerListener(InstallStateListener listener) {
        resolveDelegate().registerListener(listener);
    }

    @Override
    public final void unregisterListener(InstallStateListener listener) {
        resolveDelegate().unregisterListener(listener);
    }

    @Override
    public final Set getInstalledModules() {
        return resolveDelegate().getInstalledModules();
    }

    @Override
    public final Task startInstall(InstallRequest request) {
        return resolveDelegate().startInstall(request);
    }
}
