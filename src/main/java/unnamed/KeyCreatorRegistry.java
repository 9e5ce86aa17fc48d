/*
 * Maps each parameters class to one `KeyCreator`. The process-wide `globalRegistry` starts with a
 * `KeyCreator` registered for `KeyParameters`.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class KeyCreatorRegistry {
    public static final KeyCreatorRegistry globalRegistry;
    public final HashMap keyCreators = new HashMap();

    static {
        KeyCreator keyCreator = new KeyCreator();
        KeyCreatorRegistry keyCreatorRegistry = new KeyCreatorRegistry();
        try {
            keyCreatorRegistry.registerKeyCreator(keyCreator, KeyParameters.class);
        } catch (GeneralSecurityException e) {
            // never returns normally
            IllegalStateThrower.throwIllegalState("unexpected error.", e);
        }
        globalRegistry = keyCreatorRegistry;
    }

    /**
     * Synchronized, so the check and the put happen atomically. A creator that `equals` the
     * existing one replaces it silently. A different creator for the same class throws and leaves
     * the map unchanged.
     */
    public final synchronized void registerKeyCreator(KeyCreator keyCreator, Class<?> parametersClass) throws GeneralSecurityException {
        KeyCreator existing = (KeyCreator) this.keyCreators.get(parametersClass);
        if (existing != null && !existing.equals(keyCreator)) {
            throw new GeneralSecurityException("Different key creator for parameters class " + parametersClass + " already inserted");
        }
        this.keyCreators.put(parametersClass, keyCreator);
    }
}
