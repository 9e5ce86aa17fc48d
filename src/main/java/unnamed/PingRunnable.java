/*
 * When run, sends a "ping" message over the owner's MessageChannel with a PingCallback that refers
 * back to this runnable.
 */
package unnamed;

public final class PingRunnable implements Runnable
{
	public final MessageChannel owner;

	public PingRunnable(MessageChannel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		MessageChannel session = this.owner;
		PingCallback callback = new PingCallback(this);

		session.send(new PingMessage("ping", null), callback);
	}
}
