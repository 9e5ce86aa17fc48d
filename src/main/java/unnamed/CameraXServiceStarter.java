package unnamed;

import android.net.Uri;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraXServiceStarter implements Runnable {
    public final CameraXService service;
    public final Uri uri;
    public final String fileName;
    public final String title;
    public final boolean isEnabled;
    public final boolean isFlagged;
    public final byte mode;
    public final Uri outputUri;

    public CameraXServiceStarter(CameraXService service, Uri uri, String fileName, String title, boolean isEnabled, boolean isFlagged, int mode, Uri outputUri) {
        this.service = service;
        this.uri = uri;
        this.fileName = fileName;
        this.title = title;
        this.isEnabled = isEnabled;
        this.isFlagged = isFlagged;
        this.mode = (byte) mode;
        this.outputUri = outputUri;
    }

    @Override
    public final void run() {
        this.service.processMedia(uri, fileName, title, isEnabled, isFlagged, mode, outputUri);
    }
}
