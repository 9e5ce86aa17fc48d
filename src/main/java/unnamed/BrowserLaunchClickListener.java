/*
 * Dialog click handler that opens the host's fixed Uri in a browser through the host's launcher.
 * It attaches a Custom Tabs session extra and the host's package name as the browser application
 * id.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class BrowserLaunchClickListener implements DialogInterface.OnClickListener {

    public final ads_mobile_sdk.qm0 host;

    public BrowserLaunchClickListener(ads_mobile_sdk.qm0 host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ads_mobile_sdk.t41 launcher = this.host.g;
        Uri uri = ads_mobile_sdk.qm0.q;
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        Bundle bundle = new Bundle();
        // The Custom Tabs session key is present, but with a null binder, so no session object is
        // attached.
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        String str = this.host.p;
        // A missing package name aborts before anything is launched; throw null stops the method
        // even if the helper returns.
        if (str == null) {
            LateinitChecks.throwUninitialized("packageName");
            throw null;
        }
        bundle.putString("com.android.browser.application_id", str);
        intent.putExtras(bundle);
        launcher.a(intent);
    }
}
