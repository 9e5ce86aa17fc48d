/*
 * Wraps a WebView settings boundary interface; disableFavicons turns off favicon downloading
 * through it and changes nothing else.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class FaviconSettings {
    public final WebSettingsBoundaryInterface settings;

    public FaviconSettings(WebSettingsBoundaryInterface webSettingsBoundaryInterface) {
        this.settings = webSettingsBoundaryInterface;
    }

    public void disableFavicons() {
        this.settings.setDownloadFaviconsEnabled(false);
    }
}
