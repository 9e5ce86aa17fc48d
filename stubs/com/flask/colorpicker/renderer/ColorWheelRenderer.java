// Stand-in for the colour picker library's ColorWheelRenderer (com.flask.colorpicker, not served).
package com.flask.colorpicker.renderer;

public interface ColorWheelRenderer {
}
