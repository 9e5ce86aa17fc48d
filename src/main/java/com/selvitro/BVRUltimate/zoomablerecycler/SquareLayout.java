/*
 * Makes a FrameLayout square by measuring it with its width spec in both directions, so the height
 * always follows the width.
 */
package com.selvitro.BVRUltimate.zoomablerecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {
	public SquareLayout(Context context) {
		this(context, null, 0);
	}

	public SquareLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Passing the width spec as the height spec makes a 300-wide slot measure 300x300,
		// whatever height the parent offered, and the children are measured inside that square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
