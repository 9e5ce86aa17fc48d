package unnamed;

/**
 * A preference named by its preferences file and its key in that file.
 */
public final class PreferenceKey {
    public final String fileName;
    public final String key;

    public PreferenceKey(String fileName, String key) {
        this.fileName = fileName;
        this.key = key;
    }
}
