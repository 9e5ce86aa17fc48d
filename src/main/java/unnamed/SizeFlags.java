package unnamed;

public final class SizeFlags {
    public final int size;
    public final boolean enabled;

    // The first argument is not stored.
    public SizeFlags(int value, int size, boolean enabled) {
        this.size = size;
        this.enabled = enabled;
    }
}
