/*
 * Holds one Feature descriptor named moduleinstall, exposed both alone and as a one-element array
 * sharing the same instance.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class ModuleInstallDefs {
    public static final Feature moduleInstallTask;
    public static final Feature[] moduleInstallTasks;
    static {
        Feature feature = new Feature("moduleinstall", -1, 7L, true);
        moduleInstallTask = feature;
        moduleInstallTasks = new Feature[]{feature};
    }
}
