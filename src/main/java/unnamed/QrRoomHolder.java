package unnamed;

import android.content.SharedPreferences;
import android.widget.ImageView;

/**
 * What the room QR dialog works on: the settings holding the room and the image showing its code.
 */
public final class QrRoomHolder {
    public SharedPreferences prefs;
    public ImageView qrImage;
}
