package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.selvitro.BVRUltimate.R;

/**
 * The menu button of the CameraX screen: opens the screen's options (detection labels and mode,
 * motion sensitivity, exposure, zoom, reset), which the fragment handles as option items.
 */
public final class TopButtonClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public TopButtonClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.camerax_options, menu.getMenu());
        menu.setOnMenuItemClickListener(fragment::onOptionsItemSelected);
        menu.show();
    }
}
