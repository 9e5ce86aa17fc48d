/*
 * Gathers the host app's label, its icon and the stored info entries into one JSON object. It then
 * sends the object as a string over the bridge channel under the message name
 * UMP_configureFormWithAppAssets. The icon is drawn into an ARGB bitmap of its intrinsic size and
 * embedded as a PNG data URI.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoJsonTask implements Runnable {
    public final AppHolder host;

    public AppInfoJsonTask(AppHolder appHolder) {
        this.host = appHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JSONObject jSONObject = new JSONObject();
        AppHolder appHolder = this.host;
        Context context = appHolder.context;
        try {
            jSONObject.put("app_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
            Drawable applicationIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            String str = null;
            // A drawable with no positive intrinsic width and height cannot size a bitmap, so the
            // icon string stays null.
            if (applicationIcon != null && applicationIcon.getIntrinsicWidth() > 0 && applicationIcon.getIntrinsicHeight() > 0) {
                Bitmap createBitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                // Bounds are set to the whole canvas so the drawable fills exactly the bitmap it
                // is drawn into.
                applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                applicationIcon.draw(canvas);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                str = "data:image/png;base64," + Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
            }
            // With org.json, putting a null value removes the key, so when there is no usable icon
            // no app_icon entry is sent.
            jSONObject.put("app_icon", str);
            JSONObject jSONObject2 = new JSONObject();
            StoredInfoStore storedInfoStore = appHolder.store;
            // Copies each stored entry as it is. entries() is called again for every lookup, so
            // the map it returns must stay stable during the loop.
            for (String str2 : (Set<String>) storedInfoStore.entries().keySet()) {
                jSONObject2.put(str2, storedInfoStore.entries().get(str2));
            }
            jSONObject.put("stored_infos_map", jSONObject2);
        } catch (JSONException unused) {
        }
        // Runs even after a JSONException, so the receiver can get a partly filled object, for
        // example one holding only app_name.
        appHolder.bridge.channel.send("UMP_configureFormWithAppAssets", jSONObject.toString());
    }
}
