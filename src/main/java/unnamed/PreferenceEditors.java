package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * One open editor per preferences file, keyed by file name, so that each file is committed once.
 */
public final class PreferenceEditors {
    public final Context context;
    public final HashMap editors = new HashMap();

    public PreferenceEditors(Context context) {
        this.context = context;
    }
}
