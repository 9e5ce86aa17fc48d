package unnamed;

/**
 * Which Drive files a cleanup deletes: snapshots, recordings or both. The cleanup switches on the
 * ordinal, so None holds the first place and deletes nothing.
 */
public enum DeleteType {
    None,
    Image,
    Video,
    All
}
