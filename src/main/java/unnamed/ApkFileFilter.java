/*
 * File filter that passes only names ending in ".apk", case-sensitively, so "A.APK" fails.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter {
    public static final ApkFileFilter INSTANCE = new ApkFileFilter();

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".apk");
    }
}
