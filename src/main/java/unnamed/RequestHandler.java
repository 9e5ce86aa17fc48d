/*
 * Contract for handling a typed key, alone or together with a tag map.
 */
package unnamed;

public interface RequestHandler {
    public Object handle(TypedKey typedKey);

    public Object handleSuspend(TypedKey typedKey, TagMap tagMap);
}
