package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil
{
	public static WindowInsets dispatchWindowInsets(View v, WindowInsets insets)
	{
		// reading the field makes sure InsetsSupport is initialized first
		int version = InsetsSupport.VERSION;

		// Passes the insets to the view and returns what the view reports back.
		return v.dispatchApplyWindowInsets(insets);
	}
}
