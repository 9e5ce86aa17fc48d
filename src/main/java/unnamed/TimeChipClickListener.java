/*
 * On click, reads the Integer stored under R.id.selection_type on the view and passes it to the
 * picker's a method.
 */
package unnamed;

import android.view.View;
import com.selvitro.BVRUltimate.R;

public final class TimeChipClickListener implements View.OnClickListener
{
	public final com.google.android.material.timepicker.l picker;

	public TimeChipClickListener(com.google.android.material.timepicker.l picker)
	{
		this.picker = picker;
	}

	@Override
	public final void onClick(View v)
	{
		// Unboxing throws NullPointerException if the view has no such tag.
		int tag = (int)v.getTag(R.id.selection_type);

		this.picker.a(tag);
	}
}
