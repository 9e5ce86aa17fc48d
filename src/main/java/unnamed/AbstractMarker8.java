/*
 * Empty abstract base with only a public no-argument constructor and no state.
 */
package unnamed;

public abstract class AbstractMarker8 {

    public AbstractMarker8() { }

}
