package unnamed;

import android.media.session.MediaSession;

/**
 * The media session callback of the camera service. Both skip keys arrive as one onSkip.
 */
public abstract class MediaCallbackBase extends MediaSession.Callback {

    public void onSkip() {
    }

    @Override
    public void onSkipToNext() {
        onSkip();
    }

    @Override
    public void onSkipToPrevious() {
        onSkip();
    }
}
