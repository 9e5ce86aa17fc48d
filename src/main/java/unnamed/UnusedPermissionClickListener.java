/*
 * On click, either runs the host's continue action directly or, from API level 30 on, first shows
 * a dialog suggesting the user turn off unused app permission removal. That dialog offers to open
 * the app settings or to skip.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.selvitro.BVRUltimate.R;

public final class UnusedPermissionClickListener implements View.OnClickListener {
    public UnusedPermissionClickListener(ActivityHost activityHost) {
        this.owner = activityHost;
    }

    public final ActivityHost owner;

    @Override
    public final void onClick(View view) {
        ActivityHost host = this.owner;
        // When the host says to skip the prompt, only the continue action runs, and nothing
        // happens if that action is null.
        if (host.shouldSkipPrompt()) {
            ContinueAction onContinue = host.onContinue;
            if (onContinue != null) {
                onContinue.run();
                return;
            }
        } else {
            Context context = host.getContext();
            Activity activity = host.getActivity();
            // Without a context and an activity that is not finishing, nothing happens at all: no
            // dialog and no continuation.
            if (context != null && activity != null && !activity.isFinishing()) {
                // Below API level 30 no dialog is shown and the flow continues directly.
                if (Build.VERSION.SDK_INT < 30) {
                    ContinueAction onContinue = host.onContinue;
                    if (onContinue != null) {
                        onContinue.run();
                        return;
                    }
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.BVRAlertDialogTheme).setTitle("Unused app settings");
                    builder.params.message = "Android may remove camera, microphone, storage, or location permissions if BVR Pro is not used for a long time. Please open the app settings and disable unused app permission removal if available.";
                    builder.setPositiveButton("Open settings", new OpenAppSettingsListener(host, context));
                    builder.setNegativeButton("Skip", new SkipSettingsListener(host));
                    builder.show();
                }
            }
        }
    }
}
