/*
 * Immutable result that bundles a success flag, a PendingIntent and a File; the constructor stores
 * its arguments without checks.
 */
package unnamed;

import android.app.PendingIntent;

import java.io.File;

public final class PendingFileResult {
	public final boolean success;
	public final PendingIntent pendingIntent;
	public final File file;

	public PendingFileResult(boolean success, PendingIntent pendingIntent, File file) {
		this.success = success;
		this.pendingIntent = pendingIntent;
		this.file = file;
	}
}
