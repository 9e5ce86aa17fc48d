package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
	public final ImageFilterView imageView;

	public RoundedOutlineProvider(ImageFilterView paramImageFilterView) {
		imageView = paramImageFilterView;
	}

	@Override
	public final void getOutline(View paramView, Outline paramOutline) {
		// The outline uses imageView's width and height, not paramView's, and passes imageView.getRound()
		// as the corner radius.
		paramOutline.setRoundRect(0, 0, this.imageView.getWidth(), this.imageView.getHeight(), this.imageView.getRound());
	}
}
