package unnamed;

import android.os.Bundle;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Drives the registry's attach, restore and save steps for its owner.
 */
public final class SavedStateRegistryController {
    public final SavedStateRegistry2 registry;
    public final SavedStateRegistry controller;


    public SavedStateRegistryController(SavedStateRegistry2 registry) {
        this.registry = registry;
        this.controller = new SavedStateRegistry(registry);
    }

    public final void performAttach() {
        registry.attach();
    }


    public final void performRestore(
            final Bundle bundle
    ) {
        SavedStateRegistry2 b = this.registry;
        LifecycleOwner lifecycleOwner = b.owner;
        boolean lifecycle = b.attached;
        // Attaches on demand, so restoring works even when performAttach was not called first.
        if (!lifecycle) {
            b.attach();
        }
        // Restoring is allowed only before the owner reaches STARTED. Any later call throws.
        if (((LifecycleRegistry) lifecycleOwner.getLifecycle()).state.compareTo(LifecycleState.STARTED) < 0) {
            // Restore runs once. A second call goes to StateErrors.fail.
            if (!b.restored) {
                final boolean containsKey = bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key");
                // A null bundle or a missing key leaves savedState null.
                b.savedState = containsKey ? SavedStateBundles.fromBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
                b.restored = true;
                return;
            }
            StateErrors.fail("SavedStateRegistry was already restored.");
        } else {
            throw new IllegalStateException("performRestore cannot be called when owner is " + ((LifecycleRegistry) lifecycleOwner.getLifecycle()).state);
        }
    }


    public final void performSave(
            final Bundle outBundle
    ) {
        SavedStateRegistry2 savedStateRegistry2 = this.registry;
        // Restored state is copied in first, so its keys survive. A registered provider with the
        // same key overwrites its entry.
        final Bundle bundle = BundleCreator.create(Arrays.copyOf(new KeyValuePair[0], 0));
        final Bundle b = savedStateRegistry2.savedState;
        if (b != null) {
            bundle.putAll(b);
        }
        final Object lock = savedStateRegistry2.lock;
        // The lock is held while iterating, so the set of components can't change mid-save.
        synchronized (lock) {
            final Set<Map.Entry> entrySet = (Set<Map.Entry>) savedStateRegistry2.components.entrySet();
            for (Map.Entry entry : entrySet) {
                String s = (String) entry.getKey();
                final SavedStateProvider componentName = (SavedStateProvider) entry.getValue();
                final Bundle c = componentName.saveState();
                // Fails fast with NullPointerException on a null key.
                s.getClass();
                bundle.putBundle(s, c);

            }
        }
        // When there is nothing to save, outBundle is left untouched.
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }
}
