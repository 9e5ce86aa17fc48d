/*
 * Holds a key name and whether that key is enabled.
 */
package unnamed;

public final class KeyInfo
{
    public final String keyName;
    public final boolean enabled;

    public KeyInfo(String keyName, boolean allowedForRawKeys, boolean enabled)
    {
        this.keyName = keyName;
        this.enabled = enabled;
    }
}
