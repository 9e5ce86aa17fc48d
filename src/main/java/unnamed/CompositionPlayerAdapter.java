/*
 * Creates players for a composition by handing the composition, the executor and the frame
 * listener to CompositionPlayer.B.
 */
package unnamed;

import androidx.media3.transformer.CompositionPlayer;

import java.util.concurrent.Executor;

public final class CompositionPlayerAdapter implements CompositionPlayerFactory {
    @Override
    public PlayerHandle create(CompositionSpec composition, Executor playerApplicationThreadExecutor, FrameProcessorListener frameProcessorListener) {
        // The result is returned as is, so every create call yields whatever B builds.
        return CompositionPlayer.B(composition, playerApplicationThreadExecutor, frameProcessorListener);
    }
}
