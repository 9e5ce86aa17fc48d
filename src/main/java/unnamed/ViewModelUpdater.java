/*
 * Inserts a fixed EntityRecord into the SqlDatabase it is invoked with, via the owner's
 * insertAdapter, and returns UnitObject.INSTANCE.
 */
package unnamed;

public final class ViewModelUpdater implements ContextInvoker {
    public final EntityDao owner;
    public final EntityRecord payload;

    public ViewModelUpdater(EntityDao owner, EntityRecord payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object db) {
        // A non-SqlDatabase argument fails here with ClassCastException.
        SqlDatabase database = (SqlDatabase)db;
        database.getClass();
        this.owner.insertAdapter.insert(database, this.payload);
        return UnitObject.INSTANCE;
    }
}
