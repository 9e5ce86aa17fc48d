/*
 * Shared field-name keys for the "id" and "type" entries.
 */
package unnamed;

public abstract class EventFieldKeys {
    public final static nyj idKey = new nyj("id");

    public final static nyj typeKey = new nyj("type");
}
