package unnamed;

import android.content.Context;

import java.util.List;

/**
 * getItems returns a raw List; create builds an object from a Context.
 */
public interface ItemFactory2 {
    List getItems();

    Object create(Context context);
}
