/*
 * Caps the map zoom after a search so the span given by scale stays visible. It acts only while
 * the fragment is resumed, the map view exists, the generation equals searchGeneration and the
 * smaller map side is at least 100 px. It only lowers the zoom and never raises it.
 */
package unnamed;

public final class ZoomLevelClampRunnable implements Runnable {
   public final CameraMapFragment fragment;
   public final int generation;
   public final double latitude;
   public final double scale;

   public ZoomLevelClampRunnable(CameraMapFragment fragment, int generation, double latitude, double scale) {
      this.fragment = fragment;
      this.generation = generation;
      this.latitude = latitude;
      this.scale = scale;
   }

   @Override
   public final void run() {
      CameraMapFragment fragment = this.fragment;
      int generation = this.generation;
      double latitude = this.latitude;
      double scale = this.scale;
      if (fragment.resumed && fragment.mapView != null) {
         // Results for any generation other than the current searchGeneration are ignored.
         if (generation == fragment.searchGeneration) {
            int minSide = Math.min(fragment.mapView.getWidth(), fragment.mapView.getHeight());
            // Sides under 100 px leave the zoom unchanged.
            if (minSide >= 100) {
               // log2 of the zoom factor at which the requested span fits the smaller map side, kept within 3..18
               double maxZoom = Math.max(3.0D, Math.min(18.0D, Math.log(Math.max(0.05D, Math.cos(Math.toRadians(latitude))) * 4.0075016686E7D * (double)minSide / (scale * 2000.0D * 1.2D * 256.0D)) / 0.6931471805599453D));
               // e.g. latitude 0, minSide 1000, scale 10: 4.0075016686E7 * 1000 / (10 * 2000 * 1.2
               // * 256) ≈ 6522.6, log2 ≈ 12.67, so a zoom above 12.67 drops to it; the cosine is
               // floored at 0.05 near the poles.
               if (fragment.mapView.getZoomLevelDouble() > maxZoom) {
                  fragment.mapView.getController().setZoom(maxZoom);
               }

            }
         }
      }
   }
}
