/*
 * Serializable base class whose own stream version is fixed at 2.
 */
package unnamed;

import java.io.Serializable;

public abstract class BaseSerializable implements Serializable {
    private static final long serialVersionUID = 2L;
}
