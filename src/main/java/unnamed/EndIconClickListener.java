/*
 * On an end-icon click, refreshes the icon button's tooltip from the host's icon configuration,
 * using the button's current content description as the text.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconClickListener implements IconClickCallback {

    public final IconButtonHost host;

    public EndIconClickListener(IconButtonHost host) {
        this.host = host;
    }

    @Override
    public final void onEndIconClick() {
        CheckableImageButton checkableImageButton = host.iconButton;
        IconTintUtils.updateTooltip(checkableImageButton, host.iconConfig, checkableImageButton.getContentDescription());
    }
}
