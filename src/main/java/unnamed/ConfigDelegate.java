/*
 * Lets a type serve as a CameraConfig by supplying only getConfig(). Reads, putMeta writes and
 * applyTo all act on whatever config getConfig() returns at call time, so returning a different
 * object redirects every later call.
 */
package unnamed;

import java.util.Set;

// Forwards every config call to the config returned by getConfig().
public interface ConfigDelegate extends CameraConfig {

    /**
     * Called again on every forwarded call rather than cached, and a null result would throw
     * NullPointerException in each default method.
     */
    CameraConfig getConfig();

    @Override
    default Object getWithDefault(CaptureOption a, Object b) {
        return getConfig().getWithDefault(a, b);
    }

    @Override
    default Set keySet() {
        return getConfig().keySet();
    }

    @Override
    default Set getKeys(CaptureOption a) {
        return getConfig().getKeys(a);
    }

    @Override
    default boolean containsKey(CaptureOption a) {
        return getConfig().containsKey(a);
    }

    @Override
    default OverridePolicy getMeta(CaptureOption a) {
        return getConfig().getMeta(a);
    }

    @Override
    default Object getValue(CaptureOption a) {
        return getConfig().getValue(a);
    }

    @Override
    default Object putMeta(CaptureOption a, OverridePolicy b) {
        return getConfig().putMeta(a, b);
    }

    @Override
    default void applyTo(ConfigTarget a) {
        getConfig().applyTo(a);
    }
}
