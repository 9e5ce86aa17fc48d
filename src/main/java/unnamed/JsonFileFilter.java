package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/** Accepts files whose names end in .json, ignoring case. */
public final class JsonFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
		return name != null && name.toLowerCase(Locale.US).endsWith(".json");
	}
}
