/*
 * Describes the controller currently talking to the media session, using the package name, pid and
 * uid from MediaSessionManager.RemoteUserInfo. A null or empty package name goes to a failure
 * helper and yields null instead of a holder. releaseSessionInfo does nothing.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.text.TextUtils;

public class MediaControllerInfoProvider extends MediaSessionHolder {
    public MediaControllerInfoProvider(Context context, String str) {
        super(context, str);
    }

    @Override // unnamed.MediaSessionHolder
    public final ControllerInfoHolder buildSessionInfo() {
        MediaSessionManager.RemoteUserInfo currentControllerInfo = session.getCurrentControllerInfo();
        ControllerInfoHolder controllerInfo = new ControllerInfoHolder();
        // Null and empty package names are told apart so each gets its own failure message. The
        // null returns are reached only if the helpers return.
        if (currentControllerInfo.getPackageName() == null) {
            NullChecker.fail("package shouldn't be null");
            return null;
        } else if (!TextUtils.isEmpty(currentControllerInfo.getPackageName())) {
            controllerInfo.remoteUser = new RemoteUserRecord(currentControllerInfo.getPackageName(), currentControllerInfo.getPid(), currentControllerInfo.getUid());
            return controllerInfo;
        } else {
            Asn1Errors.fail("packageName should be nonempty");
            return null;
        }
    }

    @Override // unnamed.MediaSessionHolder
    public final void releaseSessionInfo(ControllerInfoHolder controllerInfo) {
    }
}
