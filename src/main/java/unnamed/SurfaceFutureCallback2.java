/*
 * Callback for a Surface future: success passes true, the future, the completer and di4.a() to
 * a46.f; a cancellation reaches the completer as a qid labeled with label plus " cancelled.", and
 * any other failure calls completer.b(null).
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.CancellationException;

public final class SurfaceFutureCallback2
    implements o36 {
  public final xt7 future;
  public final oi1 completer;
  public final String label;

  public SurfaceFutureCallback2(xt7 future,
      oi1 completer, String label) {
    this.future = future;
    this.completer = completer;
    this.label = label;
  }

  @Override
  public final void onSuccess(Object result) {
    Surface surface = (Surface) result;
    a46.f(
        true,
        future,
        completer,
        di4.a());
  }

  @Override
  public final void onFailure(Throwable t) {
    if (t instanceof CancellationException) {
      zsa.f(null,
          completer.d(
              new qid(label.concat(" cancelled."), t)));
    } else {
      completer.b(null);
    }
  }
}
