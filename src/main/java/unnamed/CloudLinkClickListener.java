/*
 * Click handler that opens a cloud file's URL with a VIEW intent, started from the host panel's
 * fragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class CloudLinkClickListener implements View.OnClickListener {
    public final CloudRecentFilesPanel host;
    public final CloudFile link;

    public CloudLinkClickListener(CloudRecentFilesPanel host, CloudFile link) {
        this.host = host;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        CloudRecentFilesPanel host = this.host;
        CloudFile link = this.link;
        try {
            host.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link.url)));
        } catch (Exception e) {
            Toast.makeText(host.context, "No app available to open cloud link", 0).show();
        }
    }
}
