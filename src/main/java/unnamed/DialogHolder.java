package unnamed;

import android.app.AlertDialog;

/**
 * Holds an AlertDialog together with its host.
 */
public final class DialogHolder {
    public final DialogHost host;
    public final AlertDialog dialog;

    /**
     * Both fields are fixed at construction and not checked for null.
     */
    public DialogHolder(DialogHost host, AlertDialog dialog) {
        this.dialog = dialog;
        this.host = host;
    }
}
