package unnamed;

import com.selvitro.BVRUltimate.R;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Collects the items, the arc and the handle of a floating menu. */
public final class MenuBuilder {
    public final Context context;
    public final List<PositionedView> items = new ArrayList<>();
    public int radius;
    /** Degrees, clockwise from the right (screen y grows downwards). */
    public int startAngle = 180;
    public int endAngle = 270;
    public View actionView;
    public AutoHideTarget stateChangeListener;

    public MenuBuilder(Context context) {
        Objects.requireNonNull(context, "context");
        this.context = context;
        this.radius = context.getResources().getDimensionPixelSize(R.dimen.action_button_size) * 2;
    }

    public MenuBuilder addSubActionView(View view, int width, int height) {
        this.items.add(new PositionedView(view, width, height));
        return this;
    }

    public MenuBuilder addItem(View view, int width, int height) {
        return addSubActionView(view, width, height);
    }

    public FabMenu build() {
        return new FabMenu(this.context, this.actionView, this.startAngle, this.endAngle, this.radius, this.items, this.stateChangeListener);
    }
}
