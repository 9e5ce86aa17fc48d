package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class Api30WindowInsets extends GestureWindowInsets {
    public static final WindowInsetsWrapper CONSUMED_INSETS = WindowInsetsWrapper.wrap(WindowInsets.CONSUMED, null);

    public Api30WindowInsets(WindowInsetsWrapper insetsWrapper, WindowInsets windowInsets) {
        super(insetsWrapper, windowInsets);
    }

    @Override
    public final void setRootView(View view) {
    }

    @Override
    public EdgeInsets getInsets(int i) {
        return EdgeInsets.fromPlatform(this.platformInsets.getInsets(InsetsTypes.toPlatformTypes(i)));
    }

    @Override
    public EdgeInsets getInsetsIgnoringVisibility(int i) {
        return EdgeInsets.fromPlatform(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatformTypes(i)));
    }
}
