package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context that carries the dialog theme the app's alert dialogs are built with.
 */
public final class ThemedDialogContext extends ContextThemeWrapper {

    public ThemedDialogContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
