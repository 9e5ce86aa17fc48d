package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the selected camera's page or stream in the browser.
 */
public final class SourceClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public SourceClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String url = fragment.previewUrl;
        if (url == null || !fragment.isAdded()) {
            return;
        }
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.requireContext(), "No browser available", Toast.LENGTH_SHORT).show();
        }
    }
}
