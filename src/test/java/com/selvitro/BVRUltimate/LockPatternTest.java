package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selvitro.BVRUltimate.utils.PatternLockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

    private static final int[][] L_SHAPE = {{0, 0}, {1, 0}, {2, 0}, {2, 1}};
    private static final int[][] Z_SHAPE = {{0, 0}, {0, 1}, {1, 1}, {2, 2}};

    private static ptLockValidateActivity open(String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ptLockValidateActivity.class).setAction(action);
        return Robolectric.buildActivity(ptLockValidateActivity.class, intent).setup().get();
    }

    /** One stroke through the dots (row, column), as a finger draws it. */
    private static void draw(PtLockView view, int[][] dots) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.centerXForColumn(dots[i][1]);
            float y = view.centerYForRow(dots[i][0]);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        float x = view.centerXForColumn(dots[dots.length - 1][1]);
        float y = view.centerYForRow(dots[dots.length - 1][0]);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length * 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void createdPatternUnlocksAndAnotherOneDoesNot() {
        ptLockValidateActivity create = open(ptLockValidateActivity.ACTION_CREATE);
        assertTrue(create.lockView.getWidth() > 0);
        draw(create.lockView, L_SHAPE);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        ptLockValidateActivity wrong = open(null);
        draw(wrong.lockView, Z_SHAPE);
        assertFalse(wrong.isFinishing());
        assertEquals(PtLockView.VIEW_MODE_WRONG, wrong.lockView.viewMode);

        draw(wrong.lockView, L_SHAPE);
        assertTrue(wrong.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wrong).getResultCode());
    }

    @Test
    public void withNoStoredPatternNothingUnlocks() {
        ptLockValidateActivity validate = open(null);
        draw(validate.lockView, L_SHAPE);
        assertFalse(validate.isFinishing());
        assertNull(PreferencesHelper.getPreferences(validate).getString(ptLockValidateActivity.PREF_LOCK_PATTERN, null));
    }

    @Test
    public void strokeJoinsEachDotOnceInOrder() {
        ptLockValidateActivity activity = open(null);
        PtLockView view = activity.lockView;
        draw(view, new int[][]{{0, 0}, {1, 1}, {0, 0}, {2, 2}});
        assertEquals(Arrays.asList(new PtLockView.Dot(0, 0), new PtLockView.Dot(1, 1), new PtLockView.Dot(2, 2)), view.getPattern());
        assertEquals("048", PatternLockUtils.patternToString(view, view.getPattern()));
        assertEquals("", PatternLockUtils.patternToString(view, null));
    }

    @Test
    public void storedFormIsTheHashOfTheDotOrder() {
        PtLockView view = open(null).lockView;
        String forward = PatternLockUtils.patternToSha1(view, Arrays.asList(new PtLockView.Dot(0, 0), new PtLockView.Dot(0, 1)));
        String backward = PatternLockUtils.patternToSha1(view, Arrays.asList(new PtLockView.Dot(0, 1), new PtLockView.Dot(0, 0)));
        assertEquals("ddfe163345d338193ac2bdc183f8e9dcff904b43", forward); // SHA-1 of "01"
        assertNotEquals(forward, backward);
    }
}
