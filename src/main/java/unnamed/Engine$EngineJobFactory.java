package unnamed;

/**
 * What the baby monitor's stream dialog keeps while it is shown: the preferences in
 * diskCacheExecutor and its six switches in the other fields (video, audio, blocking of incoming
 * audio, data channel, audio processing, level control).
 */
public final class Engine$EngineJobFactory {
    public Object diskCacheExecutor;
    public Object sourceExecutor;
    public Object sourceUnlimitedExecutor;
    public Object engineJobListener;
    public Object animationExecutor;
    public Object resourceListener;
    public Object pool;
}
