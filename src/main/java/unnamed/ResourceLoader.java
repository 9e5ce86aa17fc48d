/*
 * Contract for loading a resource by id and theme, encoding data and reporting its type.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceLoader {
    Object loadResource(int id, Resources.Theme theme, Resources resources);
    void encode(Object data) throws IOException;
    Class getType();
}
