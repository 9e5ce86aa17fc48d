/*
 * Interface exposing a config, an enabled flag, a list of items and an AdSize handle.
 */
package unnamed;

import java.util.List;

public interface ModelSource {

    ModelConfig getConfig();

    boolean isEnabled();

    List getItems();

    AdSize getHandle();
}
