/*
 * Runnable that takes one captured bitmap, shows it locally and sends an encoded copy through the
 * service's signalling channel. The sendFullFrame flag picks the path. A full frame is prepared
 * for display and the original is sent. Otherwise a thumbnail is scaled to a bound chosen by
 * thumbnailSize and sent. Every exit path, including an unready channel and any caught Exception,
 * calls finishBitmapSend on the service.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.selvitro.BVRUltimate.MainService;

public final class BitmapSendTask implements Runnable {
    public final MainService service;
    public final boolean sendFullFrame;
    public final Bitmap bitmap;

    public BitmapSendTask(Bitmap bitmap, MainService mainService, boolean sendFullFrame) {
        this.service = mainService;
        this.sendFullFrame = sendFullFrame;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Bitmap scaled;
        MainService mainService = this.service;
        boolean fullFrame = this.sendFullFrame;
        Bitmap bitmap = this.bitmap;
        MainService currentInstance = MainService.instance;
        mainService.getClass();
        try {
            // Stop early when the service is stopping or no viewer is connected; finishBitmapSend
            // still runs so the send is closed out.
            if (mainService.isStopping || !mainService.isBabyViewerConnected) {
                mainService.finishBitmapSend();
                return;
            }
            if (fullFrame) {
                Bitmap prepared = mainService.prepareFullFrame(bitmap, mainService.frameSettings);
                Handler handler = mainService.uiHandler;
                // The prepared copy goes to the UI thread through the handler, while the
                // unprepared original is what gets encoded and sent.
                if (handler != null && prepared != null) {
                    handler.post(new BitmapUpdateTask(mainService, prepared));
                }
                // Transmission needs a client, started media and a ready manager; if any one is
                // missing, the send ends without transmitting.
                if (mainService.signallingClient != null && SignallingManager.getInstance().mediaStarted) {
                    mainService.signallingClient.getClass();
                    if (SignallingManager.getInstance().ready) {
                        mainService.sendBitmapMessage(mainService.encodeBitmap(bitmap), true);
                    } else {
                        mainService.finishBitmapSend();
                    }
                } else {
                    mainService.finishBitmapSend();
                }
                // The original is recycled only after it has been handed to encodeBitmap.
                bitmap.recycle();
                return;
            }
            // thumbnailSize values 0, 1 and 2 select 200, 120 and 300 pixel bounds. Any other
            // value, such as 3 or -1, selects 500.
            int i = mainService.thumbnailSize;
            if (i == 0) {
                scaled = mainService.scaleBitmap(bitmap, 200, 200, true);
            } else if (i == 1) {
                scaled = mainService.scaleBitmap(bitmap, 120, 120, true);
            } else if (i == 2) {
                scaled = mainService.scaleBitmap(bitmap, 300, 300, true);
            } else {
                scaled = mainService.scaleBitmap(bitmap, 500, 500, true);
            }
            if (!mainService.isStopping) {
                mainService.showThumbnail(scaled);
            }
            if (mainService.signallingClient != null && SignallingManager.getInstance().mediaStarted) {
                mainService.signallingClient.getClass();
                if (SignallingManager.getInstance().ready) {
                    mainService.sendBitmapMessage(mainService.encodeBitmap(scaled), false);
                } else {
                    mainService.finishBitmapSend();
                }
            } else {
                mainService.finishBitmapSend();
            }
            scaled.recycle();
        } catch (Exception e) {
            mainService.log("beginSendBitmapMessageToBabyViewer::" + e.toString());
            e.printStackTrace();
            e.toString();
            mainService.finishBitmapSend();
        }
    }
}
