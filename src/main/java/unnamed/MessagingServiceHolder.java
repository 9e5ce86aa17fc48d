/*
 * Holder that keeps a FirebaseMessagingService in a final field and has no behavior of its own.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class MessagingServiceHolder {
    public final FirebaseMessagingService service;

    public MessagingServiceHolder(FirebaseMessagingService firebaseMessagingService) {
        this.service = firebaseMessagingService;
    }
}
