// Stand-in for the colour picker library's wheel renderer builder (com.flask.colorpicker, not served).
package unnamed;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

public final class ColorPickerRenderer implements ColorWheelRenderer {
    public final int wheelType;

    public ColorPickerRenderer(int wheelType) {
        this.wheelType = wheelType;
    }

    public static ColorPickerRenderer create(int wheelType) {
        return new ColorPickerRenderer(wheelType);
    }
}
