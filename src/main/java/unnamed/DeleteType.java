package unnamed;

/**
 * Which Drive files a cleanup deletes: snapshots, recordings or both.
 */
public enum DeleteType {
    None,
    Image,
    Video,
    All
}
