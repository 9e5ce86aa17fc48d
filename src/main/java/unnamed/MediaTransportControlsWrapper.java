/*
 * Wraps platform MediaController.TransportControls by passing them to TransportControlsBase,
 * adding nothing of its own.
 */
package unnamed;

import android.media.session.MediaController;

public final class MediaTransportControlsWrapper extends TransportControlsBase
{
	public MediaTransportControlsWrapper(MediaController.TransportControls controls)
	{
		super(controls);
	}
}
