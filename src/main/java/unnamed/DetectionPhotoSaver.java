package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Saves a camera frame with its detection boxes drawn on as a JPEG in the app's WorldCam pictures
 * folder. The caller's frame is not drawn on.
 */
public abstract class DetectionPhotoSaver {

    /**
     * Returns the saved file, or null when the frame could not be copied or written. A null or
     * empty name gets one from the camera name and the time.
     */
    public static File saveAnnotatedFrame(Context context, WebcamEntry camera, Bitmap frame, List detections,
            String fileName) {
        Bitmap annotated = frame.copy(Bitmap.Config.ARGB_8888, true);
        if (annotated == null) {
            return null;
        }
        try {
            Canvas canvas = new Canvas(annotated);
            Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(Math.max(3f, annotated.getWidth() / 190f));
            boxPaint.setColor(Color.RED);
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(Math.max(15f, annotated.getWidth() / 32f));
            for (Object item : detections) {
                DetectedObject hit = (DetectedObject) item;
                RectF box = new RectF(hit.box.left * annotated.getWidth(), hit.box.top * annotated.getHeight(),
                        hit.box.right * annotated.getWidth(), hit.box.bottom * annotated.getHeight());
                canvas.drawRect(box, boxPaint);
                canvas.drawText(String.format(Locale.US, "%s %.0f%%", hit.label, hit.confidence * 100f), box.left + 3f,
                        Math.max(textPaint.getTextSize(), box.top - 5f), textPaint);
            }
            File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WorldCam");
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            String name = fileName;
            if (name == null || name.isEmpty()) {
                String stamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
                name = camera.name.replaceAll("[^A-Za-z0-9_-]+", "_") + "-" + stamp + ".jpg";
            }
            File file = new File(folder, name);
            try (OutputStream out = new FileOutputStream(file)) {
                annotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            Log.w("BVR-OSIRIS", "Cannot save detection frame", e);
            return null;
        } finally {
            annotated.recycle();
        }
    }
}
