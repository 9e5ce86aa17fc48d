/*
 * Process-wide map from names to KeyData2 parameter objects, with both methods holding the
 * instance lock. A name can be inserted again only with an equal value. A different value throws
 * GeneralSecurityException and leaves the map unchanged.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParametersRegistry {
    public final HashMap parameters = new HashMap();
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();

    public synchronized void insert(String name, KeyData2 keyData) throws GeneralSecurityException {
        if (this.parameters.containsKey(name)) {
            // Re-inserting an equal value is a silent no-op, so repeating the same registration is
            // harmless.
            if (!this.parameters.get(name).equals(keyData)) {
                throw new GeneralSecurityException("Parameters object with name " + name + " already exists (" + this.parameters.get(name) + "), cannot insert " + keyData);
            }
        } else {
            this.parameters.put(name, keyData);
        }
    }

    public synchronized void insertAll(Map map) throws GeneralSecurityException {
        // Entries go in one at a time, in the map's iteration order. A conflict midway throws but
        // keeps the entries already inserted.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            insert((String) entry.getKey(), (KeyData2) entry.getValue());
        }
    }
}
