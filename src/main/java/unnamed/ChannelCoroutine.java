/*
 * Coroutine that owns a ReceiveChannel and forwards send, trySend, tryReceive, receiveCatching and
 * iteration directly to it. The coroutine's lifecycle drives the channel. A normal completion
 * closes the channel with no cause. A cancellation cancels the channel first and then the
 * coroutine. Completion handlers are stored in the channel's close-handler slot and updated by
 * compare-and-swap, so only one handler can ever be registered per channel.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.Symbol;

import sun.misc.Unsafe;

public final class ChannelCoroutine extends BaseCoroutine implements SeekableReadable, ChannelScope {
   public final ReceiveChannel channel;

   public ChannelCoroutine(CoroutineContext parentContext, ReceiveChannel channel) {
      super(parentContext, true);
      this.channel = channel;
   }

   @Override
   public final void onCancelled(Throwable cause, boolean cancelled) {
      if (!this.channel.closeOrCancel(cause, false) && !cancelled) {
         CoroutineExceptionHandlers.handle(this.context, cause);
      }
   }

   @Override
   public final void onCompleted(Object value) {
      // The cast requires the result to be a UnitObject. Closing with a null cause marks a normal
      // close rather than a failure.
      UnitObject unit = (UnitObject)value;
      this.channel.close(null);
   }

   public final void registerCompletionHandler(CloseHandler handler) {
      ReceiveChannel channel = this.channel;
      long offset = ReceiveChannel.CLOSE_HANDLER_OFFSET;
      Unsafe unsafe;
      do {
         unsafe = UnsafeAccess.UNSAFE;
         // This loop retries the swap from null to handler only while the slot still reads null.
         // The method returns once its own handler has been installed.
         if (unsafe.compareAndSwapObject(channel, ReceiveChannel.CLOSE_HANDLER_OFFSET, null, handler)) {
            return;
         }
      } while (unsafe.getObjectVolatile(channel, offset) == null);

      // A handler is already present: invoke it once the channel has been closed.
      Object current;
      while (true) {
         // The slot now holds something. Only the CLOSED marker lets this handler run. A
         // successful swap from CLOSED to INVOKED ensures the handler is invoked just once, with
         // the channel's close cause.
         current = UnsafeAccess.UNSAFE.getObjectVolatile(channel, offset);
         Symbol closed = ChannelSymbols.CLOSE_HANDLER_CLOSED;
         if (current != closed) {
            break;
         }
         Symbol invoked = ChannelSymbols.CLOSE_HANDLER_INVOKED;
         Unsafe casUnsafe;
         do {
            casUnsafe = UnsafeAccess.UNSAFE;
            if (casUnsafe.compareAndSwapObject(channel, ReceiveChannel.CLOSE_HANDLER_OFFSET, closed, invoked)) {
               handler.invoke(channel.getCloseCause());
               return;
            }
         } while (casUnsafe.getObjectVolatile(channel, offset) == closed);
      }

      // The slot holds a different handler, or INVOKED. In both cases registration fails with an
      // exception instead of replacing what is there.
      if (current == ChannelSymbols.CLOSE_HANDLER_INVOKED) {
         Preconditions.throwIllegalState("Another handler was already registered and successfully invoked");
         return;
      }
      ErrorHelper.throwWithValue(current, "Another handler is already registered: ");
   }

   @Override
   public final void cancel(CancellationException cause) {
      // Cancelling twice has no effect. A null cause is replaced by a JobCancelledException that
      // carries this coroutine's cancellation message.
      if (this.isCancelled()) {
         return;
      }
      cancelInternal(cause == null ? new JobCancelledException(this.cancellationMessage(), null, this) : cause);
   }

   @Override
   public final ChannelIteratorImpl iterator() {
      ReceiveChannel receiveChannel = this.channel;
      return new ChannelIteratorImpl(receiveChannel);
   }

   @Override
   public final Object receiveCatching_JP2dKIU(ReceiveContinuation completion) {
      ReceiveChannel receiveChannel = this.channel;
      return ReceiveChannel.receiveCatching(receiveChannel, completion);
   }

   @Override
   public final void cancelInternal(Throwable cause) {
      // The cause must be a CancellationException, or the cast throws. The channel is cancelled
      // before the coroutine so that its receivers see the cause.
      CancellationException exception = (CancellationException)cause;
      this.channel.closeOrCancel(exception, true);
      this.cancelCoroutine(exception);
   }

   @Override
   public final Object send(Continuation2 continuation, Object value) {
      return this.channel.send(continuation, value);
   }

   @Override
   public final Object tryReceive_PtdJZtk() {
      return this.channel.tryReceive_PtdJZtk();
   }

   @Override
   public final Object trySend_JP2dKIU(Object e) {
      return this.channel.trySend_JP2dKIU(e);
   }
}
