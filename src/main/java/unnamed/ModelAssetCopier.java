/*
 * Copies a bundled model asset from the app's assets into the files directory, then posts an
 * EfficientDetInitCallback to the service to load it. The bytes go first to a temporary
 * ".assetcopy" file, which is flushed, synced and checked for non-zero size, and only then renamed
 * to the target name, so the target never holds a partly written copy from this path. If the
 * target already exists and is non-empty, copying is skipped and initialization is posted
 * directly. Any failure is reported, clears the service's copying and loading flags, and drops its
 * model reference.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ModelAssetCopier implements Runnable {
    public final CameraXService service;
    public final String assetName;

    public ModelAssetCopier(CameraXService cameraXService, String str) {
        this.service = cameraXService;
        this.assetName = str;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        String assetName = this.assetName;
        CameraXService current = CameraXService.instance;
        Throwable th;
        try {
            File target = new File(cameraXService.appContext.getFilesDir(), assetName);
            // A target of zero length counts as missing and is copied again.
            if (target.exists() && target.length() > 0) {
                cameraXService.log("Bundled EfficientDet already copied: file=" + target.getAbsolutePath() + " size=" + target.length());
            } else {
                File tmp = new File(cameraXService.appContext.getFilesDir(), assetName + ".assetcopy");
                // Removes a leftover temporary file before a new one is written.
                if (tmp.exists()) {
                    tmp.delete();
                }
                InputStream openFd = cameraXService.appContext.getAssets().open(assetName);
                long bytesCopied;
                try {
                    FileOutputStream fout = new FileOutputStream(tmp, false);
                    try {
                        bytesCopied = 0;
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int n = openFd.read(buffer);
                            if (n == -1) {
                                break;
                            }
                            fout.write(buffer, 0, n);
                            bytesCopied += n;
                        }
                        fout.flush();
                    } catch (Throwable throwable) {
                        try {
                            fout.close();
                        } catch (Throwable t) {
                            throwable.addSuppressed(t);
                        }
                        throw throwable;
                    }
                    try {
                        // Forces the written bytes to storage before the rename; a failed sync is
                        // ignored and does not stop the copy.
                        fout.getFD().sync();
                    } catch (Throwable ignored) {
                    }
                    fout.close();
                } catch (Throwable throwable) {
                    if (openFd != null) {
                        try {
                            openFd.close();
                        } catch (Throwable t) {
                            throwable.addSuppressed(t);
                        }
                    }
                    throw throwable;
                }
                openFd.close();
                // Rejects an empty result: zero bytes read, a missing temporary file, or a
                // temporary file of length zero all fail.
                if (bytesCopied <= 0 || !tmp.exists() || tmp.length() <= 0) {
                    throw new IOException("Bundled EfficientDet asset is empty");
                }
                // An existing target, for example a zero-length file that failed the earlier
                // check, is removed before the rename.
                if (target.exists() && !target.delete()) {
                    throw new IOException("Cannot replace existing EfficientDet model");
                }
                if (!tmp.renameTo(target)) {
                    throw new IOException("Cannot move EfficientDet asset to filesDir");
                }
                cameraXService.log("Bundled EfficientDet copied: file=" + target.getAbsolutePath() + " size=" + target.length());
            }
            // Reached on both the fresh-copy path and the already-copied path.
            EfficientDetInitCallback init = new EfficientDetInitCallback(cameraXService, assetName);
            cameraXService.post(init);
        } catch (Throwable throwable) {
            // Resets the copying and loading flags to false and clears the model reference after
            // reporting the error.
            th = throwable;
            ErrorLogger6.reportError(th, new StringBuilder("Bundled EfficientDet copy failed: "), cameraXService);
            cameraXService.efficientDetCopying.set(false);
            cameraXService.efficientDetModel = null;
            cameraXService.efficientDetLoading.set(false);
        }
    }
}
