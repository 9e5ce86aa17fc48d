package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

/**
 * The wizard page about unused app permissions: Android may take the app's permissions away when
 * it is not opened for a while, which stops background recording. The button explains this and
 * offers the app's settings, unless the app is already exempt.
 */
public class ActivityHost extends Fragment {
    public ScreenSlidePagerListener callback;
    public ContinueAction onContinue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onContinue = new ContinueAction(this);
    }

    /**
     * True where there is nothing to ask: the app is exempt from the removal already.
     */
    public final boolean shouldSkipPrompt() {
        return Build.VERSION.SDK_INT >= 30 && getContext() != null
                && getContext().getPackageManager().isAutoRevokeWhitelisted();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unused_permissions, container, false);
        Button button = root.findViewById(R.id.btnUnusedPermissions);
        button.setOnClickListener(new UnusedPermissionClickListener(this));
        return root;
    }
}
