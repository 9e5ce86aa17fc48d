/*
 * View whose getWindowSystemUiVisibility always reports 0, whatever the window's actual flags are.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class SystemUiZeroView extends View {
    @Override
    public final int getWindowSystemUiVisibility() {
        return 0;
    }

    public SystemUiZeroView(Context context) {
        super(context);
    }
}
