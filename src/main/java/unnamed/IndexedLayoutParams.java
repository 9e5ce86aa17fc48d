package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class IndexedLayoutParams extends RecyclerLayoutParams {

  public int anchorIndex = -1;

  public int layoutFlags;

  public IndexedLayoutParams(int width, int height) {
    super(width, height);
    anchorIndex = -1;
    layoutFlags = 0;
  }

  public IndexedLayoutParams(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IndexedLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public IndexedLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }

}
