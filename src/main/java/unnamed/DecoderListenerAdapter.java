/*
 * Keeps no state; onCodecInitialized passes its codec name and list unchanged to the static
 * Builder.a.
 */
package unnamed;

import androidx.media3.transformer.DefaultDecoderFactory;

import java.util.List;

// Forwards codec initialization events to DefaultDecoderFactory.Builder.
public final class DecoderListenerAdapter implements DefaultDecoderFactory.Listener {
    @Override
    public final void onCodecInitialized(String realName, List oes) {
        DefaultDecoderFactory.Builder.a(realName, oes);
    }
}
