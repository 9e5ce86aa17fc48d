/*
 * Multimap on g2 whose per-key collections are Lists made by the qed factory, with map and key-set
 * views chosen by whether the backing map e is navigable, sorted or plain. The factory is
 * transient, so custom serialization writes it and then the map after the default fields, and
 * reads them back in that order.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;

public final class SupplierListMultimap extends g2 {
  private static final long serialVersionUID = 0;

  public transient qed factory;

  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    // Read order must mirror writeObject: factory first, then the map, which k installs; a null in
    // either throws NullPointerException.
    factory = (qed) Objects.requireNonNull(stream.readObject());
    Map map = (Map) Objects.requireNonNull(stream.readObject());
    k(map);
  }

  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
    stream.writeObject(factory);
    stream.writeObject(e);
  }

  @Override
  public final Collection j() {
    return (List) factory.get();
  }

  @Override
  public final Map d() {
    // NavigableMap is tested before SortedMap because every NavigableMap is also a SortedMap and
    // would otherwise get the sorted view.
    return e instanceof NavigableMap
        ? new r2(this, (NavigableMap) e)
        : (e instanceof SortedMap
            ? new u2(this, (SortedMap) e)
            : new n2(this, e));
  }

  @Override
  public final Set f() {
    return e instanceof NavigableMap
        ? new s2(this, (NavigableMap) e)
        : (e instanceof SortedMap
            ? new v2(this, (SortedMap) e)
            : new q2(this, e));
  }

  public SupplierListMultimap(Map map) {
    super(map);
  }
}
