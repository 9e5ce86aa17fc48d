/*
 * Runnable that shows the audio-load failure text in the owning fragment's empty-text view, unless
 * the fragment is detached, has no view, or its view generation no longer equals token.
 */
package unnamed;

import android.view.View;
import com.selvitro.BVRUltimate.R;

public final class DelayedTextReveal implements Runnable {
	public final ScanCallback2 owner;
	public final int token;

	public DelayedTextReveal(ScanCallback2 parent, int generation) {
		this.owner = parent;
		this.token = generation;
	}

	@Override
	public final void run() {
		AudioGalleryFragment fragment = this.owner.fragment;
		if (fragment.isAdded() && fragment.getView() != null && fragment.viewGeneration == this.token) {
			fragment.emptyText.setText(R.string.audio_load_failed);
			fragment.emptyText.setVisibility(View.VISIBLE);
		}
	}
}
