/*
 * Handles two delayed messages for a service-connection manager, both under the lock on its
 * connectionRecords map. Message 0 drops a record that no longer has connections, unbinding it
 * first when its restartPending flag is set. Message 1 handles a bind that got no callback in
 * time: the record is reset to state 2 with a higher retry count, and its connections are notified
 * outside the lock. Any other message returns false, so the Handler's own handleMessage runs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

public final class ConnectionTimeoutHandler implements Handler.Callback {
   public final ConnectionManager manager;

   public ConnectionTimeoutHandler(ConnectionManager manager) {
      this.manager = manager;
   }

   @Override
   public boolean handleMessage(Message message) {
      switch(message.what) {
      case 0: {
         ConnectionManager manager = this.manager;
         synchronized(manager.connectionRecords) {
            ComponentKey key = (ComponentKey)message.obj;
            ConnectionRecord record = (ConnectionRecord)manager.connectionRecords.get(key);
            // A record that has connections again, or has already been removed, is left alone.
            if(record != null && record.connections.isEmpty()) {
               if(record.restartPending) {
                  record.unbind();
               }

               manager.connectionRecords.remove(key);
            }
         }
         return true;
      }
      case 1: {
         ConnectionManager manager = this.manager;
         ConnectionRecord record;
         int retryCount;
         ArrayList connectionList;
         ComponentName componentName;
         synchronized(manager.connectionRecords) {
            ServiceMessage serviceMessage = (ServiceMessage)message.obj;
            ComponentKey key = serviceMessage.componentKey;
            record = (ConnectionRecord)manager.connectionRecords.get(key);
            retryCount = -1;
            connectionList = null;
            // Acts only if the message still refers to the current record and that record is still
            // in state 3; otherwise a stale timeout does nothing.
            if(record != null && record == serviceMessage.record && record.state == 3) {
               String keyString = key.toString();
               // Capacity 47 is the length of the fixed message prefix.
               StringBuilder stringBuilder = new StringBuilder(keyString.length() + 47);
               stringBuilder.append("Timeout waiting for ServiceConnection callback ");
               stringBuilder.append(keyString);
               Log.e("GmsClientSupervisor", stringBuilder.toString(), new Exception());
               componentName = record.componentName;
               if(componentName == null) {
                   componentName = null;
               }

               // With no known component, a placeholder named "unknown" in the key's package is
               // used.
               if(componentName == null) {
                  String packageName = key.packageName;
                  ContextChecks.checkPackageName(packageName);
                  componentName = new ComponentName(packageName, "unknown");
               }

               manager.removeConnection(record);
               record.binder = null;
               record.componentName = componentName;
               record.state = 2;
               retryCount = 1 + record.retryCount;
               record.retryCount = retryCount;
               connectionList = new ArrayList(record.connections.size());

               // snapshot the connections so they can be notified outside the lock
               for (Object item : record.connections.entrySet()) {
                  Map.Entry entry = (Map.Entry) item;
                  ServiceConnection connectionKey = (ServiceConnection)entry.getKey();
                  ServiceConnection connectionValue = (ServiceConnection)entry.getValue();
                  connectionList.add(new AbstractMap.SimpleImmutableEntry(connectionKey, connectionValue));
               }
            } else {
               componentName = null;
               record = null;
            }
         }

         // Notification happens after the lock is released, using the snapshot, retry count and
         // component name taken inside it.
         if(record != null) {
            record.notifyConnections(connectionList, retryCount, componentName);
         }
         return true;
      }
      default:
         return false;
      }
   }
}
