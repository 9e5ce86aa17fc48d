/*
 * Click listener whose onClick does nothing, for views needing a handler.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View v)
	{

	}
}
