/*
 * Holds one shared INSTANCE; the fixed serialVersionUID keeps its serialized form compatible
 * across recompiles.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
    public static final SerializableSingleton INSTANCE = new SerializableSingleton();
    private static final long serialVersionUID = 1;
}
