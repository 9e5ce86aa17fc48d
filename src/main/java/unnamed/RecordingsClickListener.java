/*
 * Click handler that asks the owning camera map fragment to switch to the "recordings" source on
 * every click.
 */
package unnamed;

import android.view.View;

public final class RecordingsClickListener implements View.OnClickListener {

    public final CameraMapFragment owner;

    public RecordingsClickListener(CameraMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectSource("recordings");
    }

}
