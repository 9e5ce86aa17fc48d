/*
 * Forwards a back-progress event to one callback of the dispatcher. The in-progress callback is
 * used if set; otherwise the most recently added enabled callback is used. With neither, the event
 * is dropped and NoValue.INSTANCE is still returned.
 */
package unnamed;

import java.util.ListIterator;

public final class BackProgressForwarder extends ArityFunction implements Transformer3
{
	public final BackDispatcher dispatcher;

	public BackProgressForwarder(BackDispatcher javaAdapter)
	{
		super(1);
		this.dispatcher = javaAdapter;
	}

	@Override
	public final Object invoke(Object p0)
	{
		BackEvent backEvent = (BackEvent)p0;
		// A null event fails here with NullPointerException, before any callback is looked up.
		backEvent.getClass();

		BackDispatcher dispatcher = this.dispatcher;
		BackCallback onBackPressedCallback = dispatcher.inProgressCallback;

		if (onBackPressedCallback == null)
		{
			CallbackDeque backPressedStack = dispatcher.callbacks;
			// Starting at count() puts the iterator past the last element, so previous() walks
			// from newest to oldest.
			ListIterator i = backPressedStack.listIterator(backPressedStack.count());

			// pick the most recently added callback that is enabled
			while (true)
			{
				Object previous;

				if (i.hasPrevious())
				{
					previous = i.previous();

					if (!((BackCallback)previous).isEnabled())
					{
						continue;
					}
				}
				else
				{
					// The list is exhausted with no enabled callback, so nothing receives the
					// event.
					previous = null;
				}

				onBackPressedCallback = (BackCallback)previous;
				break;
			}
		}

		if (onBackPressedCallback != null)
		{
			onBackPressedCallback.handleOnBackProgressed(backEvent);
		}

		return NoValue.INSTANCE;
	}
}
