package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.ptLockValidateActivity;

/**
 * The lock button: opens the pattern screen, which asks for the stored pattern, or has one drawn
 * first when none is stored yet.
 */
public final class AppLockClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        try {
            Intent intent = new Intent(context, ptLockValidateActivity.class);
            if (PreferencesHelper.getPreferences(context.getApplicationContext()).getString(ptLockValidateActivity.PREF_LOCK_PATTERN, null) == null) {
                intent.setAction(ptLockValidateActivity.ACTION_CREATE);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
