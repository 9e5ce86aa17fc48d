/*
 * Registry of per-key binding lists, kept in the order keys were first registered. It finds target
 * classes whose bindings accept an input class and fit an output class. Both methods lock on the
 * registry instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class TypeRegistry {
    public final ArrayList keys = new ArrayList();
    public final HashMap listsByKey = new HashMap();

    /**
     * Registers the key on first use and returns the stored list itself, so changes to that list
     * show up in later searches.
     */
    public final synchronized List getListForKey(String key) {
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        List arrayList = (List) this.listsByKey.get(key);
        if (arrayList == null) {
            arrayList = new ArrayList();
            this.listsByKey.put(key, arrayList);
        }
        return arrayList;
    }

    public final synchronized ArrayList findMatchingTypes(Class inputClass, Class outputClass) {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            List bindings = (List) this.listsByKey.get((String) it.next());
            if (bindings != null) {
                for (TypeBinding binding : (List<TypeBinding>) bindings) {
                    // A binding matches when its source is the input class or a supertype and its
                    // target is the output class or a subtype. For example, Object to String
                    // matches input Integer with output CharSequence, and duplicates are skipped.
                    if (binding.sourceClass.isAssignableFrom(inputClass) && outputClass.isAssignableFrom(binding.targetClass) && !arrayList.contains(binding.targetClass)) {
                        arrayList.add(binding.targetClass);
                    }
                }
            }
        }
        return arrayList;
    }

    public TypeRegistry() {
    }
}
