package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

/**
 * The auto-start page: its title comes in the arguments. The button asks for the auto-start action
 * on the phone's manufacturer settings, then moves on.
 */
public class AutoStartFragment extends Fragment {
    public ScreenSlidePagerListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide, container, false);
        Bundle args = getArguments();
        String title = args != null ? args.getString("title", "") : "";
        ((TextView) root.findViewById(R.id.slide_title)).setText(title);
        ((TextView) root.findViewById(R.id.slide_text)).setText(R.string.slide_autostart_text);
        Button next = root.findViewById(R.id.slide_next);
        next.setText(R.string.slide_autostart_button);
        next.setOnClickListener(view -> {
            PermissionRequester requester = new PermissionRequester();
            requester.context = getActivity();
            requester.action = 1;
            requester.dispatchAction();
            if (callback != null) {
                callback.onPageFinished();
            }
        });
        return root;
    }
}
