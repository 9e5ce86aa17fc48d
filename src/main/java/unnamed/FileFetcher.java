/*
 * Loads one File through an oj5 loader and passes the result to a callback, keeping it in data so
 * b() can hand it back to the loader later.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileFetcher
		implements wu3 {
	public final File file;
	public final oj5 loader;
	public Object data;

	public FileFetcher(File file, oj5 loader) {
		this.file = file;
		this.loader = loader;
	}

	@Override
	public final Class a() {
		return this.loader.a();
	}

	@Override
	public final void b() {
		// Does nothing if d never stored data; an IOException from the loader is swallowed.
		if (data != null) {
			try {
				loader.b(data);
			} catch (IOException ignore) {
			}
		}
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final void d(bza priority, vu3 callback) {
		try {
			// Only FileNotFoundException is routed to callback.c; on success the loaded value goes
			// to callback.f.
			this.data = this.loader.c(this.file);
			callback.f(this.data);
		} catch (FileNotFoundException e) {
			Log.isLoggable("FileLoader", 3);
			callback.c(e);
		}
	}

	@Override
	public final int e() {
		return 1;
	}
}
