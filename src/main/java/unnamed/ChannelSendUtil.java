/*
 * Sends an element to the channel without suspending when it can and returns the unit object. Only
 * when that attempt returns a closed marker does it run a blocking send in an empty context and
 * return the unwrapped value.
 */
package unnamed;

public abstract class ChannelSendUtil {
    public static final Object trySendOrAwait(Seekable seekable, Object elem) {
        Object result = seekable.trySend_JP2dKIU(elem);
        if (!(result instanceof ClosedMarker)) {
            Object instance = UnitObject.INSTANCE;
            return instance;
        }
        BlockingSend send = new BlockingSend(seekable, elem, null);
        return ((ValueUnwrapper) CoroutineRunner.run(EmptyContext.INSTANCE, send)).value;
    }
}
