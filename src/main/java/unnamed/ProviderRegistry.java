/*
 * Registry that starts with two empty maps and no repeated-key listener. Its one serializer and
 * one deserializer are static, so every registry shares the same pair.
 */
package unnamed;

import java.util.HashMap;

public final class ProviderRegistry {
    public final HashMap entries;
    public final HashMap keyedEntries;
    public RepeatedKeyHandler listener;
    public static final ObjectSerializer sharedSerializer = new ObjectSerializer();
    public static final ObjectDeserializer sharedDeserializer = new ObjectDeserializer();

    public ProviderRegistry() {
        this.entries = new HashMap();
        this.keyedEntries = new HashMap();
        this.listener = null;
    }
}
