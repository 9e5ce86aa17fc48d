package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.R;

/**
 * Tells the user, on the main thread, how the import of the old recordings folder ended.
 */
public final class FileUtilResultTask implements Runnable {
    public final FileUtilRunnable owner;
    public final boolean ok;

    public FileUtilResultTask(FileUtilRunnable owner, boolean ok) {
        this.owner = owner;
        this.ok = ok;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.context, this.ok ? R.string.file_import_finished : R.string.file_import_failed, Toast.LENGTH_LONG).show();
    }
}
