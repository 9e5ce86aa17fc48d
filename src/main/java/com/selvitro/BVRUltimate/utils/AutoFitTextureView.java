/*
 * Fills the whole area offered by its parent, ignoring the measure-spec mode. A WRAP_CONTENT
 * layout, for example, still gets the full maximum size rather than a content-based one.
 */
package com.selvitro.BVRUltimate.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that takes the full size given by its parent.
 */
public class AutoFitTextureView extends TextureView {
	public AutoFitTextureView(final Context context) {
		this(context, null);
	}

	public AutoFitTextureView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Only the size part of each spec is used, so AT_MOST and EXACTLY give the same result.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
}
