/*
 * Draws one TensorFlow Lite detection onto an overlay canvas as a stroked box with a filled tab
 * holding its top category label. The constructor builds text, box and label paints for each of
 * ten colour pairs. draw scales the box by the canvas size and mirrors it horizontally for
 * front-facing input. It then picks the paint set from the top category index modulo 10.
 */
package com.selvitro.BVRUltimate.ML;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.vision.detector.Detection;

import com.selvitro.recorderengine.ML.GraphicOverlay;

public final class ObjectTFGraphic extends GraphicOverlay.Graphic {
    /**
     * Each row is {text colour, box and tab colour}; draw picks a row with index % 10, so fewer
     * than ten rows would index out of bounds.
     */
    public static final int[][] COLORS;

    public final Detection object;
    public final Paint[] textPaints;
    public final Paint[] boxPaints;
    public final Paint[] labelPaints;
    public final boolean isFrontFacing;

    static {
        COLORS = new int[][]{
                new int[]{Color.BLACK, Color.WHITE},
                new int[]{Color.WHITE, Color.MAGENTA},
                new int[]{Color.BLACK, Color.LTGRAY},
                new int[]{Color.WHITE, Color.RED},
                new int[]{Color.WHITE, Color.BLUE},
                new int[]{Color.WHITE, Color.DKGRAY},
                new int[]{Color.BLACK, Color.CYAN},
                new int[]{Color.BLACK, Color.YELLOW},
                new int[]{Color.WHITE, Color.BLACK},
                new int[]{Color.BLACK, Color.GREEN},
        };
    }

    public ObjectTFGraphic(GraphicOverlay overlay, Detection object, boolean isFrontFacing) {
        super(overlay);

        this.object = object;

        this.isFrontFacing = isFrontFacing;

        textPaints = new Paint[COLORS.length];
        boxPaints = new Paint[COLORS.length];
        labelPaints = new Paint[COLORS.length];

        for (int i = 0; i < COLORS.length; i++) {
            textPaints[i] = new Paint();
            textPaints[i].setColor(COLORS[i][0]);
            // This size of 54 is also the baseline offset draw adds inside the 64 px label tab.
            textPaints[i].setTextSize(54f);

            boxPaints[i] = new Paint();
            boxPaints[i].setColor(COLORS[i][1]);
            boxPaints[i].setStyle(Paint.Style.STROKE);
            boxPaints[i].setStrokeWidth(10f);

            labelPaints[i] = new Paint();
            labelPaints[i].setColor(COLORS[i][1]);
            labelPaints[i].setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        List<Category> categories = object.getCategories();

        RectF rect = new RectF(object.getBoundingBox());

        /* Scale normalized box coordinates to the canvas size */
        rect.left *= canvas.getWidth();
        rect.right *= canvas.getWidth();
        rect.top *= canvas.getHeight();
        rect.bottom *= canvas.getHeight();

        // Mirrors the box around the vertical centre, e.g. width 1000 and box 100..300 becomes
        // 700..900; left is saved first because rect.left is overwritten before right is computed.
        if (isFrontFacing){
            float left = rect.left;
            rect.left = canvas.getWidth() - rect.right;
            rect.right= canvas.getWidth() - left;
        }

        // Only the first category is used, so an empty category list throws here; e.g. index 13
        // picks colour row 3.
        int label_id = categories.get(0).getIndex()%10;
        canvas.drawRect(rect, boxPaints[label_id]);

        // Draw text, with background colored according to the paint's
        // classification
        float textWidth;
        String label = categories.get(0).getLabel();
        textWidth = textPaints[label_id].measureText(label);
        // The tab spans 64 px above the box top, starting 10 px left of the box and ending 20 px
        // past where the text ends.
        canvas.drawRect(
                rect.left - 10,
                rect.top + -64f,
                rect.left + textWidth + 20,
                rect.top,
                labelPaints[label_id]);
        // The baseline lands at top - 10, which is 54 px (the text size) below the tab top at top
        // - 64.
        canvas.drawText(
                label,
                rect.left,
                rect.top + -64f + 54f,
                textPaints[label_id]);
    }

}
