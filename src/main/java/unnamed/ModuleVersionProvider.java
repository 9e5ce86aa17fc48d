/*
 * A VersionSelector with fixed answers. Every module reports local version 0 and the remote
 * version given at construction, whatever the context, module id or checkRemote flag.
 */
package unnamed;

import android.content.Context;

public final class ModuleVersionProvider implements VersionSelector {
   public final int version;

   public ModuleVersionProvider(int version) {
      this.version = version;
   }

   @Override
   public final int getLocalVersion(Context context, String moduleId, boolean checkRemote) {
      return 0;
   }

   @Override
   public final int getRemoteVersion(Context context, String moduleId) {
      return this.version;
   }

}
