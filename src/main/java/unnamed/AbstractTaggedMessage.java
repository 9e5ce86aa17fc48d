/*
 * Abstract message base that joins BaseMessage2 with the Tagged contract and a zero-valued NONE
 * constant.
 */
package unnamed;

public abstract class AbstractTaggedMessage extends BaseMessage2 implements Tagged {
    public static final int NONE = 0;
}
