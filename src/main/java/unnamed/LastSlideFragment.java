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
 * The last page: its button ends the wizard.
 */
public class LastSlideFragment extends Fragment {
    public ScreenSlidePagerListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide, container, false);
        ((TextView) root.findViewById(R.id.slide_title)).setText(R.string.slide_done_title);
        ((TextView) root.findViewById(R.id.slide_text)).setText(R.string.slide_done_text);
        Button next = root.findViewById(R.id.slide_next);
        next.setText(R.string.slide_done_button);
        next.setOnClickListener(view -> {
            if (callback != null) {
                callback.onPageFinished();
            }
        });
        return root;
    }
}
