/*
 * Reports that an incoming message was handled. The message id is read from the intent, and when
 * one exists a request of kind 2 carrying the id, an optional product id and the
 * supports_message_handled flag is sent through the shared MessengerConnection. On both paths a
 * CountDownOnComplete holding the latch is attached to the resulting task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CountDownLatch;

public final class MessageHandledRunnable implements Runnable
{
	public final Context context;
	public final IncomingMessage request;
	public final CountDownLatch latch;

	public MessageHandledRunnable(Context context, IncomingMessage request, CountDownLatch latch)
	{
		this.context = context;
		this.request = request;
		this.latch = latch;
	}

	@Override
	public final void run()
	{
		Task task;

		IncomingMessage request = this.request;
		Intent intent = request.intent;
		// google.message_id is tried first, then message_id.
		String messageId2 = intent.getStringExtra("google.message_id");

		if (messageId2 == null)
		{
			messageId2 = intent.getStringExtra("message_id");
		}

		Integer productId = null;
		boolean isEmpty = TextUtils.isEmpty(messageId2);

		// With a missing or empty id no request is sent, and a completed task with a null result
		// is used so the latch listener is still attached.
		if (isEmpty)
		{
			task = Tasks.forResult((Object)null);
		}
		else
		{
			Bundle bundle = new Bundle();

			Intent intent2 = request.intent;
			// The id is read again in the same order for the bundle.
			String messageId = intent2.getStringExtra("google.message_id");

			if (messageId == null)
			{
				messageId = intent2.getStringExtra("message_id");
			}

			bundle.putString("google.message_id", messageId);

			Intent intent22 = request.intent;

			if (intent22.hasExtra("google.product_id"))
			{
				// The product id is added only when the extra is present, so the default 0 never
				// reaches the bundle.
				productId = intent22.getIntExtra("google.product_id", 0);
			}
			if (productId != null)
			{
				bundle.putInt("google.product_id", productId);
			}
			bundle.putBoolean("supports_message_handled", true);
			MessengerConnection instance = MessengerConnection.getInstance(this.context);
			int messageId22;

			synchronized (instance)
			{
				// Request ids come from a counter on the shared instance, read and incremented
				// under its lock so concurrent callers get distinct ids.
				messageId22 = instance.nextRequestId++;
			}

			task = instance.send(new MessengerRequest(messageId22, 2, bundle));
		}

		CountDownLatch latch = this.latch;

		task.addOnCompleteListener(DirectExecutors.INSTANCE, new CountDownOnComplete(latch));
	}
}
