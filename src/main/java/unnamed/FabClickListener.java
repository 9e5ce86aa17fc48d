/*
 * Click handler for the floating button that stops playback. It ignores taps the button declines,
 * restores its alpha, then asks the playback callbacks to stop.
 */
package unnamed;

import android.util.Log;
import android.view.View;

public final class FabClickListener implements android.view.View.OnClickListener{
    public final FloatingFab fab;

    public FabClickListener(FloatingFab fab){
        this.fab = fab;
    }

    @Override
    public final void onClick(View v){
        FloatingFab fab = this.fab;
        if (!fab.shouldHandleTap()){
            return;
        }
        fab.restoreAlpha();
        // Any failure from onStop is logged rather than thrown, and the finally block refreshes
        // the button on the main thread whether or not the stop succeeded.
        try{
            PlaybackCallbacks callbacks = fab.callbacks;
            if (callbacks != null){
                callbacks.onStop();
            }
        } catch (Throwable th){
            Log.e("BvrFloatingFab", "Stop command failed", th);
        } finally{
            fab.refreshOnMain();
        }
    }
}
