package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.selvitro.BVRUltimate.MainService;

public final class HideViewRunnable implements Runnable {
  public final MainService service;

  @Override
  public final void run() {
      ImageView view;
      try {
          view = service.indicatorImageView;
          if (view != null) {
              view.setVisibility(View.INVISIBLE);
          }
      } catch (Exception e) {
      } catch (Throwable th) {
          throw th;
      }
  }

  public HideViewRunnable(MainService service) {
      this.service = service;
  }
}
