/*
 * Applies a time-cycle value as view progress: MotionLayout gets it directly, other views through
 * a reflectively found public setProgress(float), and a missing method is remembered.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MotionProgressSetter extends ViewTimeCycleBase {
    public boolean methodMissing;

    @Override
    public final boolean apply(float position, long time, TimeCycleState state, View view) {
        if (view instanceof MotionLayout) {
            ((MotionLayout)view).setProgress(this.computeValue(position, time, state, view));
        } else {
            // Once the lookup has failed, later calls return false at once without repeating the
            // reflection.
            if (this.methodMissing) {
                return false;
            }

            Method method;
            try {
                // getMethod finds only public methods, inherited ones included.
                method = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException e) {
                // The first call that finds no method still falls through and returns valid; only
                // later calls return false.
                this.methodMissing = true;
                method = null;
            }

            if (method != null) {
                try {
                    method.invoke(view, this.computeValue(position, time, state, view));
                } catch (IllegalAccessException e) {
                    // Access and invocation failures are both logged, and the call still returns
                    // valid.
                    Log.e("ViewTimeCycle", "unable to setProgress", e);
                    return valid;
                } catch (InvocationTargetException e) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e);
                }
            }
        }

        return valid;
    }
}
