/*
 * Filename filter that accepts names the regex matches in full; the directory is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FilenameFilter {
    public final Pattern pattern;

    public PatternFileFilter(Pattern pattern) {
        // A null pattern fails here with NullPointerException rather than later in accept.
        pattern.getClass();
        this.pattern = pattern;
    }

    public final boolean accept(File dir, String name) {
        return this.pattern.matcher(name).matches();
    }
}
