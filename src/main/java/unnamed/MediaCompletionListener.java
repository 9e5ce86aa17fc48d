/*
 * Facebook media view listener in which only playback completion does anything; the other
 * callbacks are left empty.
 */
package unnamed;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public final class MediaCompletionListener implements MediaViewListener {
    public final AdOwner owner;

    public MediaCompletionListener(AdOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(MediaView view) {
        // With no callback on the owner, completion is ignored.
        ads_mobile_sdk.oz1 holder = this.owner.adCallback;
        if (holder != null) {
            holder.a.f();
        }
    }

    @Override
    public final void onEnterFullscreen(MediaView view) {
    }

    @Override
    public final void onExitFullscreen(MediaView view) {
    }

    @Override
    public final void onFullscreenBackground(MediaView view) {
    }

    @Override
    public final void onFullscreenForeground(MediaView view) {
    }

    @Override
    public final void onPause(MediaView view) {
    }

    @Override
    public final void onPlay(MediaView view) {
    }

    @Override
    public final void onVolumeChange(MediaView view, float volume) {
    }
}
