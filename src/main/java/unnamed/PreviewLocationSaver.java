/*
 * Writes a window's x, y, width and height from its layout params into the service's shared
 * preferences, under four PreviewLocation keys, each time it runs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.MainService;

/**
 * Persists the floating-preview window position and size from the given layout params.
 */
public final class PreviewLocationSaver implements Runnable {
	public final MainService mainService;
	public final WindowManager.LayoutParams params;

	public PreviewLocationSaver(final MainService mainService, final WindowManager.LayoutParams params) {
		this.mainService = mainService;
		this.params = params;
	}

	@Override
	public void run() {
		SharedPreferences prefs = this.mainService.preferences;
		WindowManager.LayoutParams p = this.params;
		// The four values go into one editor and apply() commits them together. The in-memory
		// preferences update at once, and the disk write happens in the background, so run() does
		// not wait on storage.
		prefs.edit()
				.putInt("PreviewLocationX", p.x)
				.putInt("PreviewLocationY", p.y)
				.putInt("PreviewLocationWidth", p.width)
				.putInt("PreviewLocationHeight", p.height)
				.apply();
	}
}
