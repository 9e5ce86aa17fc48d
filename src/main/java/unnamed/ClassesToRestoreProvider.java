package unnamed;

import android.os.Bundle;
import androidx.savedstate.SavedStateRegistry.SavedStateProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class ClassesToRestoreProvider implements SavedStateProvider {
    /**
     * Insertion order is kept and duplicates are dropped, so names are saved once, in the order
     * they were added.
     */
    public final LinkedHashSet classesToRestore = new LinkedHashSet<>();

    public ClassesToRestoreProvider(SavedStateRegistry savedStateRegistry) {
        savedStateRegistry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        RestorableItem[] restorableItemArr = new RestorableItem[0];
        // Starts from a bundle with zero entries.
        Bundle bundle = BundleCreator.create(Arrays.copyOf(restorableItemArr, restorableItemArr.length));
        LinkedHashSet linkedHashSet = this.classesToRestore;
        Collection collection = (Collection) IterableUtils.toList(linkedHashSet);
        // putStringArrayList needs an ArrayList, so an existing one is reused and anything else is
        // copied. An empty set saves an empty list.
        ArrayList arrayList = collection instanceof ArrayList ? (ArrayList) collection : new ArrayList(collection);
        bundle.putStringArrayList("classes_to_restore", arrayList);
        return bundle;
    }
}
