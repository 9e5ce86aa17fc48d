/*
 * Runs one phone-to-watch app launch at a time, tracked as a session in a shared atomic reference.
 * startNodeLookup queries connected nodes. launchRemoteActivity opens the launch URI on a node
 * with a 6000 ms timeout, and sendLegacyLaunch sends a message to that node with a 7000 ms
 * timeout. Each step first checks that its session is current and uses a per-session atomic flag
 * so it runs only once.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.android.gms.wearable.Wearable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public abstract class WearLaunchHelper
{
	public static final Uri launchUri = Uri.parse("");
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static final AtomicLong nextRequestId = new AtomicLong(0);
	public static final AtomicLong lastRequestId = new AtomicLong(0);
	/**
	 * Compared by reference, so callbacks from a stale session become no-ops once it is replaced
	 * or cleared.
	 */
	public static final AtomicReference<SessionHolder> activeSession = new AtomicReference<SessionHolder>();

	public static boolean isCurrentSession(SessionHolder session)
	{
		return (activeSession.get() == session);
	}

	/**
	 * Acts only if the session is still active. It then cancels its four pending callbacks and,
	 * unless preserveId is set, resets nextRequestId to 0.
	 */
	public static void clearSession(SessionHolder session, boolean preserveId)
	{
		while (true)
		{
			if (activeSession.compareAndSet(session, null))
			{
				if (session.overallTimeout != null)
					mainHandler.removeCallbacks(session.overallTimeout);

				if (session.remoteLaunchTimeout != null)
					mainHandler.removeCallbacks(session.remoteLaunchTimeout);

				if (session.legacyTimeout != null)
					mainHandler.removeCallbacks(session.legacyTimeout);

				if (session.followUpTask != null)
					mainHandler.removeCallbacks(session.followUpTask);

				if (!preserveId)
					nextRequestId.set(0);

				return;
			}

			// Retries only while this session is still current, so a newer session is never
			// cleared.
			if (activeSession.get() != session)
				break;
		}
	}

	public static void sendLegacyLaunch(SessionHolder session)
	{
		if (!WearLaunchHelper.isCurrentSession(session))
			return;

		// Makes the legacy message go out at most once per session, however many paths call this.
		if (!session.legacySent.compareAndSet(false, true))
			return;

		if (session.remoteLaunchTimeout != null)
			mainHandler.removeCallbacks(session.remoteLaunchTimeout);

		String node = session.nodeId;

		// The node is recorded by launchRemoteActivity. Without one, the session ends and the id
		// is reset.
		if (node == null)
		{
			Log.e("BVRUltimateTAG", "Legacy watch launch skipped: no selected node");
			WearLaunchHelper.clearSession(session, false);
		}
		else
		{
			session.legacyTimeout = new LegacyLaunchTimeoutTask(session);

			mainHandler.postDelayed(session.legacyTimeout, 7000);

			try
			{
				Wearable.getMessageClient(session.context).sendMessage(node, "/start-activity-wear", new byte[0]).addOnSuccessListener(session.executor, new EnableOnSuccessListener(session)).addOnFailureListener(session.executor, new LegacySendFailureListener(session));
			}
			catch (RuntimeException e)
			{
				Log.e("BVRUltimateTAG", "Phone->watch legacy Data Layer send threw", e);
				WearLaunchHelper.clearSession(session, false);
			}
		}
	}

	public static void startNodeLookup(SessionHolder session)
	{
		if (!WearLaunchHelper.isCurrentSession(session))
			return;

		// Nothing is looked up once a launch has begun, and lookupStarted lets the lookup run only
		// once.
		if (session.launchStarted.get())
			return;

		Executor callbackExecutor = session.executor;

		if (!session.lookupStarted.compareAndSet(false, true))
			return;

		try
		{
			Wearable.getNodeClient(session.context).getConnectedNodes().addOnSuccessListener(callbackExecutor, new NodeLookupSuccessListener(session)).addOnFailureListener(callbackExecutor, new WearNodeFailureListener(session));
		}
		catch (RuntimeException e)
		{
			Log.e("BVRUltimateTAG", "Cannot start connected-node lookup", e);
			WearLaunchHelper.clearSession(session, false);
		}
	}

	public static void launchRemoteActivity(SessionHolder session, String node)
	{
		// Only the current session's first call records the node and starts the launch. Later
		// calls do nothing.
		if (WearLaunchHelper.isCurrentSession(session))
			if (session.launchStarted.compareAndSet(false, true))
			{
				session.nodeId = node;

				// The overall timeout gives way to the launch's own 6000 ms timeout.
				if (session.overallTimeout != null)
					mainHandler.removeCallbacks(session.overallTimeout);

				Uri target = launchUri;
				Objects.toString(target);

				session.remoteLaunchTimeout = new RemoteLaunchTimeoutTask(session);

				mainHandler.postDelayed(session.remoteLaunchTimeout, 6000);

				try
				{
					Intent intent = new Intent("android.intent.action.VIEW", target);

					intent.addCategory("android.intent.category.BROWSABLE");

					RemoteActivityHelper remoteLauncher = new RemoteActivityHelper(session.context, session.executor);

					ListenableFuture<Void> startTask = remoteLauncher.startRemoteActivity(intent, node);
					RemoteLaunchCompleteListener completeListener = new RemoteLaunchCompleteListener(session, startTask);
					startTask.addListener(completeListener, session.executor);
				}
				catch (RuntimeException e)
				{
					// An immediate rejection goes straight to the legacy message, which also
					// cancels the timeout just posted.
					Log.w("BVRUltimateTAG", "RemoteActivityHelper rejected launch immediately", e);
					WearLaunchHelper.sendLegacyLaunch(session);
				}
			}
	}

	public static boolean canLaunch(SessionHolder session)
	{
		// Only the current session, and only once, may end as launched.
		return WearLaunchHelper.isCurrentSession(session) && session.done.compareAndSet(false, true);
	}
}
