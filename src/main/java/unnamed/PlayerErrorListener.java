/*
 * MediaPlayer error handler that resets the fragment's progress and shows the no-audio text
 * instead of the player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;
import com.selvitro.BVRUltimate.R;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final TextView errorText;
    public final AudioGalleryFragment mediaListener;

    public PlayerErrorListener(AudioGalleryFragment listener, TextView errorText) {
        this.mediaListener= listener;
        this.errorText = errorText;
    }



    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        mediaListener.resetProgress();
        errorText.setText(R.string.text_no_audio);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // OnCompletionListener.
        return true;
    }
}
