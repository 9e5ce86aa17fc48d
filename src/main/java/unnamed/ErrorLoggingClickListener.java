package unnamed;

import android.content.DialogInterface;
import android.util.Log;

/**
* A {@link DialogInterface.OnClickListener} which only logs the exception raised on click.
*/
public final class ErrorLoggingClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
      try {
          throw null;
      } catch (Exception e) {
          Log.e("BVRUltimateTAG", e.toString());
      }
  }
}
