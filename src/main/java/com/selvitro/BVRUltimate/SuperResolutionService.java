/*
 * Runs image super-resolution inside a foreground service, on one background HandlerThread.
 * onStartCommand posts an SrJobRunnable for each request to that thread. runSrJob decodes and
 * optionally rotates the input file and loads the TensorFlow Lite interpreter on first use. It
 * then upscales a centered 512-pixel square to 2048 pixels, one 128-pixel tile at a time, saves
 * the JPEG through MediaStore and deletes the input. The interpreter and its ready flag are shared
 * by every job and released in onDestroy.
 */
package com.selvitro.BVRUltimate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.support.common.FileUtil;

import unnamed.BitmapRotator;
import unnamed.DateFormatter;
import unnamed.FileNameBuilder;
import unnamed.ModelDownloader2;
import unnamed.SrJobRunnable;
import unnamed.StringAppender3;

/**
 * 在前景 Service 的背景執行緒執行超解析度（SR），結果存入相簿
 */
public class SuperResolutionService extends Service {

    /**
     * Work posted to this handler runs one message at a time on this single thread, so jobs are
     * processed in the order they are posted.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;

    public com.google.android.gms.tflite.a interpreter;
    public final Object interpreterLock = new Object();
    /**
     * Set to true only after a successful load, so a failed load is tried again on the next job.
     */
    public boolean interpreterReady = false;

    public static final int NO_ROTATION = 0;
    /**
     * Passed to setNumThreads when the interpreter is built.
     */
    public final byte threads = 2;

    @Override
    public final void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("BVR_SR_SERVICE", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        // Notification channels exist only from API 26; the channel ID here must match the one
        // given to the builder below, or the notification has no channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "bvr_super_resolution",
                    "Super Resolution",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }

        // 前景 Notification
        Intent intent = new Intent(this, GalleryActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "bvr_super_resolution");
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle("BVR Super Resolution");
        builder.setContentText("Super resolution running");
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        Notification notification = builder.build();

        // Shows the ongoing low-priority notification and keeps the service in the foreground
        // while inference runs; 7777 is that notification's ID.
        startForeground(7777, notification);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Each request becomes one queued runnable carrying its startId; START_REDELIVER_INTENT
        // asks the system to redeliver the intent if the process is killed before the request is
        // finished.
        workerHandler.post(
            new SrJobRunnable(
                this,
                intent,
                startId
            )
        );
        return START_REDELIVER_INTENT;
    }

    /**
     * Every early exit logs and returns before the delete, so the input file is removed only after
     * a successful save; any exception is logged and swallowed.
     */
    public final void runSrJob(int rotation, String inputPath) {
        try {
            if (inputPath == null || inputPath.length() == 0) {
                logSrError("inputPath empty");
                return;
            }

            File temp = new File(inputPath);
            if (!temp.exists()) {
                logSrError("input file missing: " + inputPath);
                return;
            }

            Bitmap source = BitmapFactory.decodeFile(inputPath);
            if (source == null) {
                logSrError("decodeFile failed: " + inputPath);
                return;
            }

            // NO_ROTATION (0) skips the rotation copy.
            if (rotation != NO_ROTATION) {
                source = BitmapRotator.rotate(source, rotation);
            }

            // The outer check skips the lock once the model is loaded; the inner check stops a
            // second load if another caller loaded it while this one waited.
            if (!interpreterReady) {
                synchronized (interpreterLock) {
                    if (!interpreterReady) {
                        interpreter = loadInterpreter();
                        if (interpreter != null) {
                            interpreterReady = true;
                        }
                        else {
                            logSrError("SR START load failed");
                        }
                    }
                }
            }

            // Still null here when the load above failed.
            if (interpreter == null) {
                logSrError("SR skipped: srTflite null");
                return;
            }

            Bitmap sr = upscaleCenter512(source);

            // upscaleCenter512 returns its own input on failure, so an identity check with source
            // detects an error.
            if (sr == null || sr == source) {
                logSrError("SR result invalid");
                return;
            }

            saveToGallery(sr);

            if (!sr.isRecycled()) sr.recycle();
            if (!source.isRecycled()) source.recycle();

            // 完成後刪除輸入檔
            temp.delete();

        }
        catch (Exception e) {
            Log.e("BVR_SR", "runSrJob error", e);
        }
    }

    /**
     * Blocks the worker thread until ModelDownloader2.initialize completes, then memory-maps the
     * model from the app assets and builds an interpreter that prefers the system TFLite runtime;
     * any failure is logged and gives null.
     */
    public final com.google.android.gms.tflite.a loadInterpreter() {
        try {
            Tasks.await(
                ModelDownloader2.initialize(this)
            );

            InterpreterApi.Options options = new InterpreterApi.Options();
            options.setNumThreads(threads);
            options.setRuntime(InterpreterApi.Options.TfLiteRuntime.PREFER_SYSTEM_OVER_APPLICATION);

            MappedByteBuffer modelBuffer =
                FileUtil.loadMappedFile(
                    this,
                    "real_esrgan_x4plus.tflite"
                );

            com.google.android.gms.tflite.a srInterpreter = (com.google.android.gms.tflite.a) InterpreterApi.create(
                modelBuffer,
                options
            );

            return srInterpreter;

        }
        catch (Exception e) {
            Log.e("BVR_SR", "loadTfliteFromAsset error", e);
            return null;
        }
    }

    /**
     * Takes the largest centered square, capped at 512. For 1920x1080: side = 512, x =
     * (1920-512)/2 = 704, y = (1080-512)/2 = 284. For 300x400: side = 300, x = 0, y = 50, and the
     * crop is then scaled up to 512.
     */
    public final Bitmap upscaleCenter512(Bitmap src) {

        if (interpreter == null) return src;

        try {

            // ===== 1️⃣ Center Crop 512 =====
            int side = Math.min(src.getWidth(), src.getHeight());
            side = Math.min(side, 512);

            int x = (src.getWidth() - side) / 2;
            int y = (src.getHeight() - side) / 2;

            Bitmap crop = Bitmap.createBitmap(src, x, y, side, side);

            // Scaling makes the crop exactly 512x512, so the 128-pixel grid below always fits it
            // exactly.
            if (side != 512) {
                Bitmap resized = Bitmap.createScaledBitmap(crop, 512, 512, true);
                crop.recycle();
                crop = resized;
            }

            // ===== 2️⃣ 建立 2048x2048 輸出 canvas =====
            Bitmap result = Bitmap.createBitmap(2048, 2048, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            int tileSize = 128;
            int scale = 4;

            // A 4x4 grid of 128-pixel tiles; each tile comes back 4x larger at 512 pixels and is
            // drawn at its position times 4. The tile at (256,128) lands at (1024,512), and the
            // grid fills the full 2048 canvas.
            for (int yy = 0; yy < 512; yy += tileSize) {
                for (int xx = 0; xx < 512; xx += tileSize) {

                    Bitmap tile = Bitmap.createBitmap(crop, xx, yy, tileSize, tileSize);

                    Bitmap sr = upscaleTile(tile);

                    canvas.drawBitmap(sr, xx * scale, yy * scale, null);

                    tile.recycle();
                    sr.recycle();
                }
            }

            crop.recycle();

            return result;

        }
        catch (Exception e) {
            Log.e("BVR_SR", "runSrOnBitmapCenter512 error", e);
            // Returning src signals failure to runSrJob.
            return src;
        }
    }

    /**
     * Expects a 128x128 tile and produces a 512x512 bitmap; the input and output buffer sizes come
     * from the interpreter.
     */
    public final Bitmap upscaleTile(Bitmap tile) {

        ByteBuffer input =
            ByteBuffer.allocateDirect(
                interpreter.b().a()
            );
        input.order(ByteOrder.nativeOrder());

        final ByteBuffer output =
            ByteBuffer.allocateDirect(
                interpreter.c(0).a()
            );
        output.order(ByteOrder.nativeOrder());

        int[] pixels = new int[128 * 128];

        tile.getPixels(pixels, 0, 128, 0, 0, 128, 128);

        // Packs 3 bytes per pixel in R, G, B order and drops alpha, so 128*128*3 = 49152 bytes are
        // written.
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];

            input.put((byte)((p >> 16) & 0xFF)); // R
            input.put((byte)((p >> 8) & 0xFF));  // G
            input.put((byte)(p & 0xFF));         // B
        }

        // Rewinding sets the position back to 0 so the full buffer is read from its start.
        input.rewind();
        output.rewind();

        interpreter.g(input, output);
        // The output is rewound again before reading, so reading starts at its first byte.
        output.rewind();
        int[] outPixels = new int[512 * 512];

        // Reads 512*512*3 = 786432 bytes, three per output pixel, in the same R, G, B order.
        for (int i = 0; i < outPixels.length; i++) {
            int r = output.get() & 0xFF;
            int g = output.get() & 0xFF;
            int b = output.get() & 0xFF;

            // Masking with 0xFF turns a signed byte back into 0..255 (byte -1 becomes 255); alpha
            // is forced to opaque.
            outPixels[i] = 0xFF000000 | (r << 16) | (g << 8) | b;

        }

        Bitmap segBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

        segBitmap.setPixels(outPixels, 0, 512, 0, 0, 512, 512);

        return segBitmap;
    }

    /**
     * Names the file from a millisecond timestamp with an _SR.jpg suffix and places it under
     * Pictures/KVRD in shared storage through MediaStore.
     */
    public final void saveToGallery(Bitmap bitmap) throws IOException {

        String timeStamp = DateFormatter.format(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US));

        String fileName = FileNameBuilder.build(
            "img_",
            timeStamp,
            "_SR.jpg"
        );


        // The relative path is the Pictures directory, the platform separator and the folder KVRD.
        String relativePath = StringAppender3.join(new StringBuilder().append(Environment.DIRECTORY_PICTURES), File.separator, "KVRD");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

        ContentResolver resolver = getContentResolver();

        Uri uri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        );

        // A failed insert or stream throws, so runSrJob keeps the input file.
        if (uri == null) throw new IOException("SR SAVE insert failed");

        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            logSrError("SR SAVE openOutputStream null");
            throw new IOException("SR SAVE openOutputStream null");
        }

        // JPEG at quality 95 out of 100 is written straight into the MediaStore entry's stream.
        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            95,
            out
        );

        out.flush();
        out.close();
    }

    // log
    public static void logSrError(String message) {
        Log.e("BVR_SR", message);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only accepts start requests.
        return null;
    }

    // 釋放模型
    @Override
    public final void onDestroy() {

        // Close errors are ignored so that the worker thread is still stopped afterwards.
        if (interpreter != null) {
            try {
                interpreter.close();
            }
            catch (Exception ignored) {}
            interpreter = null;
            interpreterReady = false;
        }

        if (workerThread != null) {
            // quitSafely lets messages that are already due finish before the looper stops.
            workerThread.quitSafely();
        }

        super.onDestroy();
    }
}
