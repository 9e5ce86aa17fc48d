/*
 * On task completion, fetches the owner's TaskProxy from proxyReference and, if it is still
 * present, runs a TaskProxyRunnable on that proxy's executor.
 */
package unnamed;

public final class DelayedTaskListener implements TaskCompletionListener
{
	public final DelayedTaskHolder owner;

	public DelayedTaskListener(DelayedTaskHolder owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onComplete(DelayedTask delayedTask)
	{
		TaskProxy proxy = (TaskProxy)this.owner.proxyReference.get();

		if (proxy != null)
		{
			proxy.executor.execute(new TaskProxyRunnable(proxy));
		}
	}
}
