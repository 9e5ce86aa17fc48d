/*
 * Abstract ItemListAdapter subclass that adds nothing except passing the item list to the parent
 * constructor.
 */
package unnamed;

import java.util.List;

public abstract class BaseListAdapter extends ItemListAdapter {

    public BaseListAdapter(List items) {
        super(items);
    }
}
