/*
 * Receives the map of permission names to granted flags from a permission request and turns it
 * into the parallel arrays that Fragment.onRequestPermissionsResult takes. It then delivers them
 * to the fragment recorded at the head of the FragmentManager's mLaunchedFragments queue.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

public final class PermissionResultCallback implements ActivityResultListener {
    public final FragmentManager fragmentManager;

    public PermissionResultCallback(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onActivityResult(Object result) {
        Map<String, Boolean> perms = (Map<String, Boolean>) result;
        String[] permissions = perms.keySet().toArray(new String[0]);
        // Permissions and grant results are paired by position, relying on keySet and values
        // iterating the map in the same order.
        ArrayList<Boolean> resultValues = new ArrayList<Boolean>(perms.values());

        int[] grantResults = new int[resultValues.size()];
        for (int i = 0; i < resultValues.size(); i++) {
            grantResults[i] = resultValues.get(i) ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }

        FragmentManager manager = fragmentManager;
        // pollFirst removes the record, so each result consumes one pending request; with an empty
        // queue the result is logged and dropped.
        LaunchedFragmentRecord record = (LaunchedFragmentRecord) manager.mLaunchedFragments.pollFirst();
        if (record == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }

        String who = record.who;
        int requestCode = record.requestCode;

        Fragment f = manager.mFragmentStore.findFragmentByWho(who);
        // A fragment no longer in the store receives nothing; the warning includes its who key.
        if (f == null) {
            MathUtil.logWarning(
                    "Permission request result delivered for unknown Fragment ",
                    who,
                    "FragmentManager");
            return;
        }
        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
