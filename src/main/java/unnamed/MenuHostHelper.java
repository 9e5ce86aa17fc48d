/*
 * Keeps menu providers in registration order and passes a selected item to each in turn, stopping
 * at the first whose owner handles it. Removing a provider also detaches any lifecycle observer
 * recorded for it. The invalidate callback then runs whether or not the provider was registered.
 */
package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the registered menu providers and their lifecycle observers. */
public final class MenuHostHelper {
    /**
     * Copy-on-write list, so iteration in onMenuItemSelected is unaffected by providers added or
     * removed during it.
     */
    public final CopyOnWriteArrayList providers =
        new CopyOnWriteArrayList();
    public final HashMap lifecycleOwners;
    public final Runnable invalidateCallback;

    public MenuHostHelper(Runnable invalidateCallback) {
        this.lifecycleOwners = new HashMap();
        this.invalidateCallback = invalidateCallback;
    }

    public final boolean onMenuItemSelected(MenuItem menuItem) {
        for (MenuEntryProvider menuProvider : (CopyOnWriteArrayList<MenuEntryProvider>) this.providers) {
            if (((MenuProviderAdapter)menuProvider).owner.handleMenuItem(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public final void removeMenuProvider(MenuEntryProvider menuProvider) {
        this.providers.remove(menuProvider);
        final ProviderLifecycleEntry provider = (ProviderLifecycleEntry) this.lifecycleOwners.remove(menuProvider);
        if (provider != null) {
            provider.lifecycle.detachObserver(provider.observer);
            provider.observer = null;
        }
        this.invalidateCallback.run();
    }
}
