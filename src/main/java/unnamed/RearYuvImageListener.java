/*
 * Handles each frame from the rear YUV image reader, converting at most one requested frame at a
 * time into a bitmap and publishing it to the service. rearFrameRequested is a one-shot request
 * that this listener consumes and sets again after a failed or empty conversion. rearFrameBusy is
 * claimed by compare-and-set so frames never overlap, and once claimed it is cleared before the
 * method ends. A published bitmap replaces rearBitmap under rearBitmapLock, and the replaced one
 * is recycled. Cleanup failures are logged rather than thrown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

public final class RearYuvImageListener implements ImageReader.OnImageAvailableListener {
    public final MainService service;

    public RearYuvImageListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        // unpublished holds a rejected bitmap to recycle, and heldImage is an image the shared
        // error path at the end must still close. converted is the bitmap this call still owns; it
        // is set to null once the service takes it.
        Bitmap unpublished = null;
        Image heldImage = null;
        Bitmap converted = null;
        outer: {
            Throwable failure;
            // imageFailed tells the error path whether this call had claimed rearFrameBusy. A
            // value of 1 means the flag must be released at the end, and 0 means it was never
            // taken and is left alone.
            int imageFailed;
            failed: {
                acquireFailed: {
                    Image image;
                    try {
                        // acquireLatestImage takes the newest frame, and the reader drops older
                        // ones. If it throws, the error path logs and re-arms the request with
                        // nothing to close or release.
                        image = reader.acquireLatestImage();
                    } catch (Throwable err1) {
                        failure = err1;
                        break acquireFailed;
                    }
                    // No frame was available, so there is nothing to close or release.
                    if (image == null) {
                        if (image != null) {
                            try {
                                image.close();
                                return;
                            } catch (Throwable err1) {
                                MainService svc = this.service;
                                String msg = ThrowableFormatter.format("mOnImageYUVRearAvailableListener::final image.close::", err1);
                                MainService mainRef = MainService.instance;
                                svc.logMessage(msg);
                                return;
                            }
                        }
                        return;
                    }
                    converted = null;
                    gate: {
                        try {
                            // Frames that arrive while the service is destroyed, rear YUV is off
                            // or no frame is requested leave the gate and are closed untouched.
                            if (this.service.isDestroyed || !this.service.rearYuvEnabled || !this.service.rearFrameRequested.get()) {
                                break gate;
                            }
                            // Claims the busy flag. If another frame already holds it, this image
                            // is only closed, so two conversions never run at once.
                            if (!this.service.rearFrameBusy.compareAndSet(false, true)) {
                                break gate;
                            }
                            converted = null;
                        } catch (Throwable err1) {
                            // A throw here happens before this call owns the busy flag, so the
                            // error path closes the image but does not clear the flag.
                            heldImage = image;
                            failure = err1;
                            break acquireFailed;
                        }
                        // From here this call owns rearFrameBusy. The nested labels only route
                        // each outcome to the cleanup it needs, and every route ends by clearing
                        // the flag.
                        finish: {
                            skipProcess: {
                                processing: {
                                    Throwable err1;
                                    conversionFailed: {
                                        try {
                                            // Consumes the one-shot request by switching it from
                                            // true to false. If it was already consumed or the
                                            // service went inactive, the image is closed without
                                            // conversion.
                                            if (!this.service.rearFrameRequested.compareAndSet(true, false) || this.service.isDestroyed || !this.service.rearYuvEnabled) {
                                                break skipProcess;
                                            }
                                            image.getWidth();
                                            image.getHeight();
                                            SystemClock.elapsedRealtime();
                                            // The image stays open until imageToBitmap returns. If
                                            // conversion throws, the error path gets the
                                            // still-held image and releases the busy flag.
                                            converted = this.service.imageToBitmap(image, 0, true);
                                        } catch (Throwable err2) {
                                            err1 = err2;
                                            break conversionFailed;
                                        }
                                        try {
                                            // The image is closed as soon as the bitmap exists,
                                            // before publishing, so the reader gets its buffer
                                            // back early. A close failure is only logged.
                                            image.close();
                                        } catch (Throwable err2) {
                                            try {
                                                this.service.logMessage("Rear YUV image.close: " + err2);
                                            } catch (Throwable err3) {
                                                err1 = err3;
                                                break conversionFailed;
                                            }
                                        }
                                        Throwable err2;
                                        recycleFailed: {
                                            recycleNew: {
                                                inactive: {
                                                    nullResult: {
                                                        rejectedRecycled: {
                                                            rejectedNull: {
                                                                oldRecycled: {
                                                                    try {
                                                                        // The service state is checked again because it can
                                                                        // change during conversion. If the service went
                                                                        // inactive, the new bitmap is recycled instead of
                                                                        // published.
                                                                        if (!this.service.isDestroyed && this.service.rearYuvEnabled) {
                                                                            if (converted == null) {
                                                                                this.service.logMessage("mOnImageYUVRearAvailableListener::Rear bitmap conversion returned null");
                                                                                if (!this.service.isDestroyed && this.service.rearYuvEnabled) {
                                                                                    // A null conversion re-arms the request so a later
                                                                                    // frame is tried, but only while the service is
                                                                                    // still active.
                                                                                    this.service.rearFrameRequested.set(true);
                                                                                }
                                                                                break nullResult;
                                                                            }
                                                                            Object lock = this.service.rearBitmapLock;
                                                                            Throwable err3;
                                                                            swapFailed: {
                                                                                Bitmap previous;
                                                                                int swapped;
                                                                                // A third activity check runs inside the lock, so
                                                                                // replacing rearBitmap and setting rearBitmapReady
                                                                                // happen together for any other code that holds the
                                                                                // same lock.
                                                                                synchronized (lock) {
                                                                                    if (!this.service.isDestroyed && this.service.rearYuvEnabled) {
                                                                                        previous = this.service.rearBitmap;
                                                                                        this.service.rearBitmap = converted;
                                                                                        try {
                                                                                            this.service.rearBitmapReady = true;
                                                                                            swapped = 1;
                                                                                            // Clearing converted hands the bitmap to the
                                                                                            // service, so none of the cleanup below recycles the
                                                                                            // published bitmap.
                                                                                            converted = null;
                                                                                        } catch (Throwable err4) {
                                                                                            err3 = err4;
                                                                                            converted = null;
                                                                                            break swapFailed;
                                                                                        }
                                                                                    } else {
                                                                                        previous = null;
                                                                                        swapped = 0;
                                                                                    }
                                                                                }
                                                                                // swapped is 0 when the service went inactive inside
                                                                                // the lock. The unpublished bitmap is then recycled
                                                                                // here, and a recycle failure is only logged.
                                                                                if (swapped == 0) {
                                                                                    if (converted != null) {
                                                                                        try {
                                                                                            if (!converted.isRecycled()) {
                                                                                                converted.recycle();
                                                                                            }
                                                                                            break rejectedRecycled;
                                                                                        } catch (Throwable err4) {
                                                                                            this.service.logMessage("Rear rejected bitmap recycle::" + err4);
                                                                                            break rejectedRecycled;
                                                                                        }
                                                                                    }
                                                                                    break rejectedNull;
                                                                                }
                                                                                try {
                                                                                    // The replaced bitmap is recycled outside the lock.
                                                                                    // A null or already recycled previous bitmap is
                                                                                    // skipped.
                                                                                    if (previous != null && !previous.isRecycled()) {
                                                                                        previous.recycle();
                                                                                    }
                                                                                    break oldRecycled;
                                                                                } catch (Throwable err4) {
                                                                                    this.service.logMessage("Rear old bitmap recycle::" + err4);
                                                                                    break oldRecycled;
                                                                                }
                                                                            }
                                                                            // Passes a failure from the locked section to the
                                                                            // catch below, which sends it to the error path with
                                                                            // the busy flag marked for release.
                                                                            throw err3;
                                                                        }
                                                                        // The service is inactive after conversion, so the
                                                                        // bitmap goes to the check below that recycles it if
                                                                        // it is still live.
                                                                        break inactive;
                                                                    } catch (Throwable err3) {
                                                                        failure = err3;
                                                                        break processing;
                                                                    }
                                                                }
                                                                // After a successful swap converted is null, so this
                                                                // recycle normally does nothing. The flow then
                                                                // leaves through the final busy-flag release.
                                                                try {
                                                                    if (converted != null && !converted.isRecycled()) {
                                                                        converted.recycle();
                                                                    }
                                                                    break outer;
                                                                } catch (Throwable err3) {
                                                                    ServiceErrorLog.logError("mOnImageYUVRearAvailableListener::newBitmap recycle::",
                                                                            err3, this.service);
                                                                    break outer;
                                                                }
                                                            }
                                                            unpublished = converted;
                                                        }
                                                        try {
                                                            if (unpublished != null && !unpublished.isRecycled()) {
                                                                unpublished.recycle();
                                                            }
                                                            break finish;
                                                        } catch (Throwable err3) {
                                                            err2 = err3;
                                                            break recycleFailed;
                                                        }
                                                    }
                                                    // After a null conversion converted is null, so this
                                                    // goes straight to the busy-flag release.
                                                    try {
                                                        if (converted != null && !converted.isRecycled()) {
                                                            break recycleNew;
                                                        }
                                                        break finish;
                                                    } catch (Throwable err3) {
                                                        err2 = err3;
                                                        break recycleFailed;
                                                    }
                                                }
                                                // The bitmap from an inactive service is recycled
                                                // unless it is null or already recycled, and a
                                                // recycle failure is logged.
                                                try {
                                                    if (converted == null || converted.isRecycled()) {
                                                        break finish;
                                                    }
                                                } catch (Throwable err3) {
                                                    err2 = err3;
                                                    break recycleFailed;
                                                }
                                            }
                                            try {
                                                converted.recycle();
                                                break finish;
                                            } catch (Throwable err3) {
                                                err2 = err3;
                                            }
                                        }
                                        ServiceErrorLog.logError("mOnImageYUVRearAvailableListener::newBitmap recycle::", err2, this.service);
                                        break finish;
                                    }
                                    // Conversion threw, or logging a close failure threw, so the
                                    // image is handed to the error path to close.
                                    heldImage = image;
                                    failure = err1;
                                }
                                // Failures after the busy claim set imageFailed to 1, so the error
                                // path ends by clearing rearFrameBusy.
                                imageFailed = 1;
                                break failed;
                            }
                            // The request was consumed elsewhere or the service went inactive, so
                            // the unconverted image is closed before the flag is released.
                            try {
                                image.close();
                            } catch (Throwable err1) {
                                ServiceErrorLog.logError("mOnImageYUVRearAvailableListener::final image.close::", err1, this.service);
                            }
                        }
                        // Every normal route after the claim ends here. Leaving the flag set would
                        // turn away all later frames at the compare-and-set.
                        this.service.rearFrameBusy.set(false);
                        return;
                    }
                    // Frames turned away at the gate are closed without touching the busy flag,
                    // which this call never claimed.
                    try {
                        image.close();
                        return;
                    } catch (Throwable err1) {
                        ServiceErrorLog.logError("mOnImageYUVRearAvailableListener::final image.close::", err1, this.service);
                        return;
                    }
                }
                // Failures before the busy claim reach the error path with imageFailed set to 0.
                imageFailed = 0;
            }
            // The shared error path logs the failure and, while the service is active, sets the
            // request again so a later frame retries.
            try {
                MainService svc = this.service;
                String msg = "mOnImageYUVRearAvailableListener::" + failure;
                MainService mainRef = MainService.instance;
                svc.logMessage(msg);
                if (!this.service.isDestroyed && this.service.rearYuvEnabled) {
                    this.service.rearFrameRequested.set(true);
                }
            } catch (Throwable err1) {
                // If logging itself throws, the same cleanup of image, bitmap and busy flag runs
                // before the throwable is rethrown.
                if (heldImage != null) {
                    try {
                        heldImage.close();
                    } catch (Throwable err2) {
                        MainService svc = this.service;
                        String msg = ThrowableFormatter.format("mOnImageYUVRearAvailableListener::final image.close::", err2);
                        MainService mainRef = MainService.instance;
                        svc.logMessage(msg);
                    }
                }
                try {
                    if (converted != null && !converted.isRecycled()) {
                        converted.recycle();
                    }
                } catch (Throwable err2) {
                    MainService svc = this.service;
                    String msg = ThrowableFormatter.format("mOnImageYUVRearAvailableListener::newBitmap recycle::", err2);
                    MainService mainRef = MainService.instance;
                    svc.logMessage(msg);
                }
                if (imageFailed != 0) {
                    this.service.rearFrameBusy.set(false);
                }
                throw err1;
            }
            // Closes the image held at the time of failure and recycles any bitmap this call still
            // owns, logging any cleanup error.
            if (heldImage != null) {
                try {
                    heldImage.close();
                } catch (Throwable err1) {
                    ServiceErrorLog.logError("mOnImageYUVRearAvailableListener::final image.close::", err1, this.service);
                }
            }
            try {
                if (converted != null && !converted.isRecycled()) {
                    converted.recycle();
                }
            } catch (Throwable err1) {
                ServiceErrorLog.logError("mOnImageYUVRearAvailableListener::newBitmap recycle::", err1, this.service);
            }
            // Returns without touching rearFrameBusy when this call never claimed it. Otherwise
            // control falls through to the release below.
            if (imageFailed == 0) {
                return;
            }
        }
        this.service.rearFrameBusy.set(false);
    }
}
