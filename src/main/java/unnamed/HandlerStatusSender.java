/*
 * Forwards a boolean status to the owner's Handler as a message with what 1 and the boxed Boolean
 * as obj.
 */
package unnamed;

import android.os.Handler;

public final class HandlerStatusSender implements StatusSender {
   public final HandlerHost owner;

   public HandlerStatusSender(HandlerHost owner) {
      this.owner = owner;
   }

   @Override
   public final void sendStatus(boolean status) {
      Handler handler = this.owner.handler;
      handler.sendMessage(handler.obtainMessage(1, status));
   }
}
