package unnamed;

/**
 * The folder a recording is kept in, as shown in its info.
 */
public final class StorageFolderLabel {
    public final String folder;

    public StorageFolderLabel(String folder) {
        this.folder = folder;
    }
}
