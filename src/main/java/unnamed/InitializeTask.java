/*
 * Moves a media item to the trash through TrashManager using the stored context and key, then
 * posts a TrashResultRunnable3 carrying the result to the fragment's main handler.
 */
package unnamed;

import android.content.Context;

public final class InitializeTask implements Runnable {
	public final BvrMediaBrowserFragment host;
	public final Context context;
	public final MediaItem settings;
	public final String key;

	public InitializeTask(BvrMediaBrowserFragment host, Context context, MediaItem settings, String key) {
		this.host = host;
		this.context = context;
		this.settings = settings;
		this.key = key;
	}

	@Override
	public final void run() {
		Context context = this.context;
		MediaItem item = this.settings;
		PendingFileResult result = TrashManager.trashMediaStoreItem(context, item, this.key);
		BvrMediaBrowserFragment host = this.host;
		// The result is handled on the main handler's thread rather than on the thread that ran
		// this task.
		host.mainHandler.post(new TrashResultRunnable3(host, result, context, item));
	}
}
