/*
 * Dialog click listener that ignores every click and the button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpClickListener3 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No operation.
    }
}
