/*
 * Adapts the module loader's static local and remote version lookups to the version-source
 * interface, passing every argument through.
 */
package unnamed;

import android.content.Context;

public final class ModuleVersionProvider2 implements ModuleVersionSource {
    @Override
    public final int getLocalModuleVersion(Context context, String str, boolean z) {
        return ModuleLoader.getLocalVersion(context, str, z);
    }

    @Override
    public final int getRemoteModuleVersion(Context context, String str) {
        return ModuleLoader.getRemoteVersion(context, str);
    }
}
