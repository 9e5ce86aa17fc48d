package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public interface AnimatorViewAction {
    void update(ValueAnimator valueAnimator, View view);
}
