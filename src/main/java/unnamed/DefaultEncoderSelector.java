/*
 * Encoder selector that hands each MIME-type lookup to the static helper b on the EncoderSelector
 * interface.
 */
package unnamed;

import androidx.media3.transformer.EncoderSelector;

public final class DefaultEncoderSelector implements EncoderSelector {
    @Override
    public final EmptyTracker selectEncoderInfos(String mimeType) {
        return EncoderSelector.b(mimeType);
    }
}
