/*
 * Maps the installed Cronet API version to one of two feature-level numbers.
 */
package unnamed;

import org.chromium.net.ApiVersion;

public abstract class CronetFeatureLevel {
    public static int getCronetFeatureLevel() {
        String cronetVersion = ApiVersion.getCronetVersion();
        // Only the text before the first dot is parsed; a major part below 59 gives 3, anything
        // else gives 49.
        return Integer.parseInt(cronetVersion.split("\\.")[0]) < 59 ? 3 : 49;
    }
}
