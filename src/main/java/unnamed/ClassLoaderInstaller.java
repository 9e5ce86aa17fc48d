/*
 * Contract for loading an APK into a class loader and adding native libraries to it.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;

public interface ClassLoaderInstaller {
  boolean installApk(ClassLoader classLoader, File file, File libFile, boolean flag);

  void addNativeLibs(ClassLoader classLoader, HashSet hashSet);
}
