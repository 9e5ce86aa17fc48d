package unnamed;

public abstract class BaseListAdapter2 extends AbstractAdapter {
}
