package unnamed;

/** Empty base class. */
public abstract class BaseMarker5 {

}
