/*
 * Click listener that forwards each click to the onButtonClicked method of the ButtonHost given at
 * construction.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener3 implements View.OnClickListener {
    public final ButtonHost host;

    public ButtonClickListener3(ButtonHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.onButtonClicked();
        throw null;
    }
}
