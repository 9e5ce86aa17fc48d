/*
 * Applies edge-to-edge system bar styling. The window stops fitting system windows, each bar gets
 * the dark or light scrim color from its parameters, and icon appearance is set through a
 * controller chosen by API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class SystemBarColorsImpl extends EdgeToEdgeBase {
    @Override
    public void applySystemBarColors(ShapeParams shapeParams, ShapeParams shapeParams2, Window window, View view, boolean z, boolean z2) {
        // These calls throw NullPointerException early on any null argument.
        shapeParams.getClass();
        shapeParams2.getClass();
        window.getClass();
        view.getClass();
        WindowFitting.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(z ? shapeParams.darkScrim : shapeParams.lightScrim);
        window.setNavigationBarColor(z2 ? shapeParams2.darkScrim : shapeParams2.lightScrim);
        KeyboardController keyboardController = new KeyboardController(view);
        int i = Build.VERSION.SDK_INT;
        // The SDK level picks the controller from four bands: 35 and up, 30 to 34, 26 to 29, and
        // older.
        InsetsAppearanceController controller = i >= 35 ? new InsetsAppearanceControllerApi35(window, keyboardController) : i >= 30 ? new LegacyWindowInsetsController(window, keyboardController) : i >= 26 ? new InsetsAppearanceControllerApi26(window, keyboardController) : new SystemUiController(window, keyboardController);
        controller.setLightStatusBars(!z);
        controller.setLightNavigationBars(!z2);
    }
}
