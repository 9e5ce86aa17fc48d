/*
 * Abstract record base whose only declared member is the constant NONE, 0.
 */
package unnamed;

public abstract class BaseConstants extends BaseRecord implements RecordMarker {

    public static final int NONE;

    static { NONE = 0;}
}
