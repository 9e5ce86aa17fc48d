package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Previews the tapped saved YouTube link.
 */
public final class YouTubeLinkClickListener implements DialogInterface.OnClickListener {
    public final CameraMapFragment fragment;
    public final ArrayList links;

    public YouTubeLinkClickListener(CameraMapFragment fragment, ArrayList links) {
        this.fragment = fragment;
        this.links = links;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < links.size()) {
            fragment.setPreviewListing((WebcamEntry) links.get(which));
        }
    }
}
