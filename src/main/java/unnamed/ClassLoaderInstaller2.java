/*
 * Installs dex files and native library paths into a ClassLoader. It delegates to installer
 * helpers and passes them element, zip-path and library-path factories.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;

public final class ClassLoaderInstaller2 implements ClassLoaderInstaller {

    @Override
    public final boolean installDex(ClassLoader classLoader, File file, File file2, boolean z) {
        return DexPathInstaller.install(classLoader, file, file2, z, new DexElementsFactory(), "zip", new ZipPathFactory());
    }

    @Override
    public final void installLibraries(ClassLoader classLoader, HashSet hashSet) {
        LibraryPathInstaller.install(classLoader, hashSet, new LibraryPathFactory());
    }
}
