/*
 * Makes the service's indicator image visible, if the view exists. Any exception is swallowed so
 * the runnable never throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.selvitro.BVRUltimate.MainService;

public final class ShowImageViewRunnable implements Runnable {
    public final MainService service;

    public ShowImageViewRunnable(MainService service) {
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            ImageView imageView = this.service.indicatorImageView;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.toString();
        }
    }
}
