/*
 * When a camera vendor is picked, works out a default port for it. The port field is overwritten
 * only while it still holds one of the known defaults 554, 88, 81 or 8080, so a port the user
 * typed in is kept.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public final class PortAutoFillListener implements AdapterView.OnItemSelectedListener {

    public final EditText portInput;

    public PortAutoFillListener(String[] strArr, EditText editText) {
        this.portInput = editText;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int port;
        // position indexes KNOWN_VENDORS directly. Foscam gives 88, ESP32-CAM (MJPEG) gives 81,
        // any other name containing MJPEG gives 8080, and every other vendor gives 554.
        String vendor = CameraVendorDetector.KNOWN_VENDORS[position];
        if ("Foscam".equals(vendor)) {
            port = 88;
        } else if ("ESP32-CAM (MJPEG)".equals(vendor)) {
            port = 81;
        } else {
            port = vendor.contains("MJPEG") ? 8080 : 554;
        }
        EditText editText = this.portInput;
        String current = editText.getText().toString().trim();
        // For example, if the field shows 8080 and a vendor mapping to 554 is picked, it becomes
        // 554. A field showing 1234 or left empty is not changed.
        if ("554".equals(current)) {
            if (port != 554) {
                editText.setText(String.valueOf(port));
            }
        } else if (("88".equals(current) || "81".equals(current) || "8080".equals(current)) && !current.equals(String.valueOf(port))) {
            editText.setText(String.valueOf(port));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
