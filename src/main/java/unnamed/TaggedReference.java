package unnamed;

public final class TaggedReference {
    public final CacheWriter owner;
    public final String key;

    public TaggedReference(CacheWriter owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
