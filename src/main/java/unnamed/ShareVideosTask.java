package unnamed;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens the share sheet for the prepared videos, or says why they could not be prepared. Temporary
 * copies stay until a later share cleans up old ones, since the receiving app reads them after
 * this returns.
 */
public final class ShareVideosTask implements Runnable {
    public final BvrMediaBrowserFragment fragment;
    public final IOException error;
    public final ArrayList uris;
    public final ArrayList items;
    public final ArrayList copies;

    public ShareVideosTask(BvrMediaBrowserFragment fragment, IOException error, ArrayList uris, ArrayList items,
                           ArrayList copies) {
        this.fragment = fragment;
        this.error = error;
        this.uris = uris;
        this.items = items;
        this.copies = copies;
    }

    @Override
    public final void run() {
        BvrMediaBrowserFragment f = fragment;
        f.viewReady = false;
        if (!f.isAdded() || f.getView() == null) return;
        if (error != null || uris.isEmpty()) {
            String reason = error != null && error.getMessage() != null ? error.getMessage() : "nothing to share";
            Toast.makeText(f.requireContext(), "Could not prepare videos for sharing: " + reason, Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<Uri> streams = new ArrayList<>();
        for (Object uri : uris) streams.add((Uri) uri);
        Intent intent;
        if (streams.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        }
        intent.setType("video/*");
        ClipData clip = ClipData.newRawUri("", streams.get(0));
        for (int i = 1; i < streams.size(); i++) clip.addItem(new ClipData.Item(streams.get(i)));
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        f.startActivity(Intent.createChooser(intent, "Share videos"));
    }
}
