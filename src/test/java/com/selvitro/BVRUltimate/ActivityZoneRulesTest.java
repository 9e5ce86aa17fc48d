package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.ActivityZoneConfig;
import unnamed.PreferencesHelper;
import unnamed.ZoneConfigs;

/** The rules the activity zones rest on: what a stored zone set must look like, and how the editor picks and drags a zone. */
@RunWith(RobolectricTestRunner.class)
public class ActivityZoneRulesTest {
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private ActivityZoneConfig stored(int camera, String json) {
        prefs.edit().putString("bvr_activity_zones_v1_camera_" + camera, json).commit();
        return ZoneConfigs.loadZoneConfig(prefs, camera);
    }

    @Test
    public void storedZonesAreReadPerCameraKeepingAtMostFourValidOnes() {
        ActivityZoneConfig config = stored(1, "{\"version\":1,\"enabled\":true,\"rects\":["
                + "[0.1,0.1,0.3,0.3],[0.5,0.5,0.52,0.9],[0,0,1,1],[0.2,0.2,0.4,0.4],[0.6,0.6,0.8,0.8],[0.1,0.1,0.2,0.2]]}");
        assertTrue(config.enabled);
        // the second one is narrower than 0.04 and is skipped; reading stops at four
        assertEquals(4, config.zones.size());
        assertEquals(new RectF(0.6f, 0.6f, 0.8f, 0.8f), config.zones.get(3));
        // another camera has nothing stored
        assertFalse(ZoneConfigs.loadZoneConfig(prefs, 2).enabled);
        assertTrue(ZoneConfigs.loadZoneConfig(prefs, 2).zones.isEmpty());
    }

    @Test
    public void aBrokenOrUnknownStoreTurnsFilteringOff() {
        assertFalse(stored(0, "{\"version\":2,\"enabled\":true,\"rects\":[[0.1,0.1,0.3,0.3]]}").enabled);
        assertFalse(stored(0, "{\"version\":1,\"enabled\":true,\"rects\":[[0.1,\"x\",0.3,0.3]]}").enabled);
        assertFalse(stored(0, "not json").enabled);
        // enabled may stay on with no valid zone left
        ActivityZoneConfig empty = stored(0, "{\"version\":1,\"enabled\":true,\"rects\":[[0.5,0.5,0.4,0.9]]}");
        assertTrue(empty.enabled);
        assertTrue(empty.zones.isEmpty());
        assertFalse(ZoneConfigs.isValidZone(new RectF(0.1f, 0.1f, 1.01f, 0.5f)));
        assertFalse(ZoneConfigs.isValidZone(new RectF(Float.NaN, 0.1f, 0.5f, 0.5f)));
        assertTrue(ZoneConfigs.isValidZone(new RectF(0.2f, 0.2f, 0.25f, 0.25f)));
    }

    private static void touch(BvrActivityZoneEditorView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theEditorPicksTheTopZoneAndKeepsDragsInsideThePreview() {
        BvrActivityZoneEditorView editor = new BvrActivityZoneEditorView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(editor);
        editor.setPreview(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        editor.setZones(Arrays.asList(new RectF(0.1f, 0.1f, 0.6f, 0.6f), new RectF(0.4f, 0.4f, 0.9f, 0.9f)));
        editor.layout(0, 0, 1000, 1000);
        editor.draw(new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)));

        // the overlap belongs to the zone drawn last
        touch(editor, MotionEvent.ACTION_DOWN, 500, 500);
        assertEquals(1, editor.selectedZone);
        // dragged far to the right, it stops at the edge without changing size
        touch(editor, MotionEvent.ACTION_MOVE, 1500, 500);
        touch(editor, MotionEvent.ACTION_UP, 1500, 500);
        RectF moved = editor.getZones().get(1);
        assertEquals(1f, moved.right, 0.0001f);
        assertEquals(0.5f, moved.width(), 0.0001f);

        // the first zone's top-left handle resizes it, never past the minimum size
        touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals(0, editor.selectedZone);
        touch(editor, MotionEvent.ACTION_MOVE, 900, 900);
        RectF resized = editor.getZones().get(0);
        assertEquals(0.04f, resized.width(), 0.0001f);
        assertEquals(0.04f, resized.height(), 0.0001f);
        // a touch outside every zone is not taken
        touch(editor, MotionEvent.ACTION_UP, 900, 900);
        touch(editor, MotionEvent.ACTION_DOWN, 20, 980);
        assertEquals(0, editor.selectedZone);
    }
}
