/*
 * Handles one loaded entry. On API 34 and above, the entry's file is made read-only. A
 * VersionCheckTask for the entry is then passed, with a fixed event id, to a member of the owner,
 * and TRUE is returned. A null entry throws ParseException2.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public final class ReadOnlyFileApplier implements ApkFunction {
    public final ads_mobile_sdk.on3 owner;

    public ReadOnlyFileApplier(ads_mobile_sdk.on3 on3) {
        this.owner = on3;
    }

    @Override
    public final Object apply(Object obj) {
        ads_mobile_sdk.ez2 entry = (ads_mobile_sdk.ez2) obj;
        if (entry != null) {
            File file = entry.b;
            if (Build.VERSION.SDK_INT >= 34) {
                file.setReadOnly();
            }
            ads_mobile_sdk.on3 current = this.owner;
            current.d.a(ads_mobile_sdk.is0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new VersionCheckTask(current, entry));
            return Boolean.TRUE;
        }
        throw new ParseException2(3);
    }
}
