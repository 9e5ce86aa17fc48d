/*
 * Converts each ImageReader frame to a bitmap and passes it to the CameraGLView renderer through
 * pendingBitmap and the bitmapUploadRequested flag. The shared CameraThread holds the state.
 * isProcessing admits one frame at a time. While segmentationBusy is set, the frame is rotated,
 * sent for segmentation only if segmentationInProgress was clear, and cut out with the latest
 * maskColors. Every acquired Image is closed before returning.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.testaudiovideosample.CameraGLView;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

// ========== 후면 미리보기용 ImageReader 리스너 ==========

public final class RearPreviewFrameListener implements ImageReader.OnImageAvailableListener { // preview 위 그리기용

    public final CameraThread filter;

    // 생성자로 filter 인스턴스 전달
    public RearPreviewFrameListener(CameraThread filter) {
        this.filter = filter;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        final CameraThread filter = this.filter;
        AtomicBoolean processing = filter.isProcessing;

        Image image = null;
        try {
            // Older queued images are discarded; null means nothing is ready, so there is nothing
            // to close.
            image = reader.acquireLatestImage();
            if (image == null) return;

            // 이전 프레임을 처리 중이면 이 프레임은 버림 (이미지는 finally 에서 닫힘)
            boolean acquired = processing.compareAndSet(false, true);
            if (!acquired) {
                return;
            }
            // The flag now belongs to this call; the finally clears it on every exit, including
            // the early returns for a missing view, renderer or bitmap.
            try {
                CameraGLView camView = filter.viewRef.get();
                if (camView == null) return;
                CameraRenderer renderer = camView.renderer;
                if (renderer == null) return;
                AtomicBoolean uploadRequested = renderer.bitmapUploadRequested;

                // 이미지로부터 비트맵 변환
                Bitmap bitmap = CameraThread.imageToBitmap(image);
                if (bitmap == null) return;

                filter.lastBitmap = bitmap;

                // 세그멘테이션을 하지 않을 때는 원본 비트맵을 그대로 전달
                if (!filter.segmentationBusy) {
                    // Writing the bitmap before raising the atomic flag means a renderer that
                    // reads the flag as true also sees this bitmap.
                    renderer.pendingBitmap = bitmap;
                    uploadRequested.set(true);

                } else {

                    filter.lastBitmap = CameraGLView.rotateBitmap(bitmap, 270f);

                    // Only the frame that flips this flag from false starts segmentation; it is
                    // not cleared here, so later frames reuse whatever maskColors holds.
                    if (filter.segmentationInProgress.compareAndSet(false, true)) {
                        // Only start a new segmentation if we aren't currently processing
                        InputImage inputImage = InputImage.fromBitmap(filter.lastBitmap, 90);
                        filter.segmentImage(inputImage);
                    }

                    // Draw the result; apply the latest mask if one is available
                    int[] maskColors = filter.maskColors;
                    // maskColors may come from an earlier frame, so the cut-out can lag the image;
                    // with no mask yet, the rotated frame goes through uncut.
                    Bitmap originalBitmap = filter.lastBitmap;
                    Bitmap combinedBitmap;
                    if (maskColors != null) {
                        // Create a bitmap to draw the combined result

                        combinedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), filter.lastBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                        // Draw the input bitmap onto the canvas
                        Canvas canvas = new Canvas(combinedBitmap);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // DST_OUT scales each frame pixel by one minus mask alpha: mask alpha 255
                        // erases it, 0 leaves it, and 128 roughly halves its alpha.
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); //-> This xfer mode substracts the bitmap (mask) pixel
                        canvas.drawBitmap(filter.lastBitmap, 0, 0, null);

                        // Draw the mask onto the same canvas
                        Bitmap maskBitmap = Bitmap.createBitmap(filter.maskColors, filter.frameWidth, filter.frameHeight, Bitmap.Config.ARGB_8888);
                        // createBitmap above needs at least frameWidth times frameHeight mask
                        // colours; the mask is then turned the same 270 degrees as the frame.
                        maskBitmap = CameraGLView.rotateBitmap(maskBitmap, 270f);
                        canvas.drawBitmap(maskBitmap, 0, 0, paint);

                        paint.setXfermode(null);
                        // 화면 회전에 맞춰 결과 비트맵 회전
                        WindowManager windowManager = (WindowManager) BVRApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
                        Display display = windowManager.getDefaultDisplay();

                        // Rotation 0 (natural) gets 90 more degrees and 1 (turned 90) gets 180;
                        // values 2 and 3 leave the bitmap as drawn.
                        int rotation = display.getRotation();
                        if(rotation == 1)
                        {
                            combinedBitmap = CameraGLView.rotateBitmap(combinedBitmap, 180f);
                        }else if(rotation == 0)
                        {
                            combinedBitmap = CameraGLView.rotateBitmap(combinedBitmap, 90f);
                        }

                    } else {
                        combinedBitmap = originalBitmap;
                    }

                    renderer.pendingBitmap = combinedBitmap;
                    uploadRequested.set(true);
                }
            } catch (Exception e) {
                android.util.Log.e("CameraGLView", "RearPreviewFilter process error: " + e);
            } finally {
                processing.set(false);
            }

        } catch (Exception ee) {
            android.util.Log.e("CameraGLView", "RearPreviewFilter image error: " + ee);
        } finally {
            // Closing on every path, dropped frames included, returns the buffer so the reader's
            // image limit is not used up.
            if (image != null) {
                try {
                    image.close();
                } catch (Exception ignored) {}
            }
        }
    }
}
