/*
 * Callback interface taking one Wearable MessageEvent per received message.
 */
package unnamed;

import com.google.android.gms.wearable.MessageEvent;

public interface MessageListener {
    void onMessageReceived(MessageEvent messageEvent);
}
