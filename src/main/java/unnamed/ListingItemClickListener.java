package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Previews the tapped video of the Videos dialog. A video that only opens outside the app opens
 * in the browser or YouTube app.
 */
public final class ListingItemClickListener implements AdapterView.OnItemClickListener {
    public final CameraMapFragment fragment;

    public ListingItemClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CameraMapFragment fragment = this.fragment;
        if (position < 0 || position >= fragment.listingsBacking.size()) {
            return;
        }
        WebcamEntry entry = (WebcamEntry) fragment.listingsBacking.get(position);
        AlertDialog dialog = fragment.listingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (entry.isRestricted()) {
            try {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.externalUrl)));
            } catch (ActivityNotFoundException e) {
                fragment.statusText.setText("No app can open " + entry.externalUrl);
            }
            return;
        }
        fragment.setPreviewListing(entry);
    }
}
