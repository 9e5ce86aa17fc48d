/*
 * Lists the possible Cronet sources, each with a readable label.
 */
package unnamed;

public enum CronetSource {
    CRONET_SOURCE_UNSPECIFIED("Unspecified"),
    CRONET_SOURCE_STATICALLY_LINKED("Statically Linked"),
    CRONET_SOURCE_PLAY_SERVICES("Play Services"),
    CRONET_SOURCE_FALLBACK("Fallback"),
    CRONET_SOURCE_PLATFORM("HttpEngine"),
    CRONET_SOURCE_FAKE("Fake");
    
    public final String label;

    CronetSource(String str) {
        this.label = str;
    }

    @Override // java.lang.Enum, java.lang.Object
    public final String toString() {
        return this.label;
    }
}
