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
 * Tells how recording goes on in the background, with its notification, then moves on.
 */
public class FourthSlideFragment extends Fragment {
    public ScreenSlidePagerListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide, container, false);
        ((TextView) root.findViewById(R.id.slide_title)).setText(R.string.slide_background_title);
        ((TextView) root.findViewById(R.id.slide_text)).setText(R.string.slide_background_text);
        Button next = root.findViewById(R.id.slide_next);
        next.setOnClickListener(view -> {
            if (callback != null) {
                callback.onPageFinished();
            }
        });
        return root;
    }
}
