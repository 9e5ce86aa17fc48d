/*
 * Drains the client's pending IPC requests while its state is 2. Each pass moves one request into
 * activeRequests under its id and schedules a 30-second RequestTimeoutTask. It then builds a
 * Message after the lock is released and sends it. An empty queue calls maybeUnbind and ends the
 * run.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

public final class MessengerIpcQueueRunner implements Runnable {
  public final ServiceClient2 queue;

  public MessengerIpcQueueRunner(ServiceClient2 queue) {
    this.queue = queue;
  }

  @Override
  public final void run() {
    while (true) {
      ServiceClient2 serviceClient2 = this.queue;
      IpcRequest request;
      int requestId;
      synchronized (serviceClient2) {
        if (serviceClient2.state != 2) {
          return;
        }
        ArrayDeque pending = serviceClient2.pendingRequests;
        if (pending.isEmpty()) {
          serviceClient2.maybeUnbind();
          return;
        }
        request = (IpcRequest) pending.poll();
        SparseArray active = serviceClient2.activeRequests;
        requestId = request.requestId;
        active.put(requestId, request);
        serviceClient2.host.executor.schedule(
            new RequestTimeoutTask(serviceClient2, request), 30L, TimeUnit.SECONDS);
      }
      if (Log.isLoggable("MessengerIpcClient", 3)) {
        String logMessage = "Sending ".concat(String.valueOf(request));
      }
      IpcClientHost host = serviceClient2.host;
      Messenger replyTo = serviceClient2.replyMessenger;
      byte what = request.what;
      Message obtain = Message.obtain();
      obtain.what = what;
      // arg1 carries the same id used as the activeRequests key.
      obtain.arg1 = requestId;
      obtain.replyTo = replyTo;
      Bundle bundle = new Bundle();
      // The bundle carries the one-way flag, this app's package name and the request's data
      // bundle.
      bundle.putBoolean("oneWay", request.isOneWay());
      bundle.putString("pkg", host.context.getPackageName());
      bundle.putBundle("data", request.data);
      obtain.setData(bundle);
      try {
        RemoteServiceStub connection = serviceClient2.connection;
        Messenger messenger = connection.messenger;
        // The direct messenger is preferred, and the legacy wrapper is used only when it is null.
        // With both null, the IllegalStateException escapes the loop, because only RemoteException
        // is caught.
        if (messenger == null) {
          LegacyMessengerWrapper legacy = connection.legacyMessenger;
          if (legacy == null) {
            throw new IllegalStateException("Both messengers are null");
          } else {
            legacy.messenger.send(obtain);
          }
        } else {
          messenger.send(obtain);
        }
      } catch (RemoteException e) {
        // After fail, the loop continues, and the next pass rechecks state before sending anything
        // else.
        serviceClient2.fail(e.getMessage());
      }
    }
  }
}
