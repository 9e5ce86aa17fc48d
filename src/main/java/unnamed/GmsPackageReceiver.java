/*
 * Reacts to a package broadcast naming Google Play services. It clears the pending resolution
 * result, posts message 3 to the API manager's handler and dismisses the dialog. It then
 * unregisters itself from whatever context the registering code stored in the context field.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public final class GmsPackageReceiver extends BroadcastReceiver {

  /** Guarded by this. */
  public Context context = null;

  public final DialogHolder holder;

  public GmsPackageReceiver(DialogHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Package broadcasts carry a package: URI whose scheme-specific part is the package name;
    // intents without data leave action null.
    Uri data = intent.getData();
    String action = null;

    if (data != null) {
      action = data.getSchemeSpecificPart();
    }

    // Calling equals on the literal keeps a null action from throwing.
    if ("com.google.android.gms".equals(action)) {
      // Clear the pending result, notify the handler and cancel the dialog.
      DialogHolder holder = this.holder;
      ResolutionHelper resolutionHelper = holder.owner.resolutionHelper;
      resolutionHelper.pendingResult.set(null);
      Handler handler = resolutionHelper.apiManager.handler;
      handler.sendMessage(handler.obtainMessage(3));
      Dialog dialog = holder.dialog;

      if (dialog.isShowing()) {
        dialog.dismiss();
      }

      // Make sure we don't listen for another install event.
      synchronized (GmsPackageReceiver.this) {
        // Clearing context after unregistering means a later delivery skips unregisterReceiver,
        // which throws for a receiver that is no longer registered.
        if (GmsPackageReceiver.this.context != null) {
          GmsPackageReceiver.this.context.unregisterReceiver(GmsPackageReceiver.this);
        }

        GmsPackageReceiver.this.context = null;
      }
    }
  }
}
