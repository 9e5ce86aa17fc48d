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

    public CameraXServiceStarter(CameraXService cameraXService, Uri uri, String str, String title, boolean z, boolean z2, int i, Uri uri2) {
        this.service = cameraXService;
        this.uri = uri;
        this.fileName = str;
        this.title = title;
        this.isEnabled = z;
        this.isFlagged = z2;
        this.mode = (byte) i;
        this.outputUri = uri2;
    }

    @Override
    public final void run() {
        CameraXService instance = CameraXService.instance;
        this.service.processMedia(uri, fileName, title, isEnabled, isFlagged, mode, outputUri);
    }
}
