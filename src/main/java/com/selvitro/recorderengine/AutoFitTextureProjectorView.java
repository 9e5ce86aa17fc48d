/*
 * Shrinks itself to the largest size with the ratioWidth:ratioHeight aspect that fits inside the
 * space its parent offers. While either ratio field is 0, it takes the full offered size.
 */
package com.selvitro.recorderengine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureProjectorView extends TextureView {
	public int ratioWidth = 0;

	public int ratioHeight = 0;

	public AutoFitTextureProjectorView(final Context context) {
		this(context, null);
	}

	public AutoFitTextureProjectorView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFitTextureProjectorView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		if ((0 == ratioWidth) || (0 == ratioHeight)) {
			setMeasuredDimension(width, height);
		}
		else {
			final float ratio = (float) ratioWidth / ratioHeight;
			// With a 4:3 ratio in a 1000x1000 slot, 1000 < 1333, so the result is 1000x750. In a
			// 2000x900 slot it is 1200x900, limited by the height.
			if (width < (height * ratio)) {
				setMeasuredDimension(width, Math.round(width / ratio));
			}
			else {
				setMeasuredDimension(Math.round(height * ratio), height);
			}
		}
	}
}
