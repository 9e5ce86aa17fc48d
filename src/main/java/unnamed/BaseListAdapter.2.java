package unnamed;

public abstract class BaseListAdapter extends AbstractAdapter {
}
