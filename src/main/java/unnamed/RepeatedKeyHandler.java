/*
 * Writes the values of a repeated config key into a context builder. When expandValues is set and
 * the supplied version value is over 20, each value is added as its own field; otherwise the entry
 * appends its values itself.
 */
package unnamed;

import java.util.Iterator;

public final class RepeatedKeyHandler implements KeyHandler {
  @Override
  public final void handle(ConfigEntry configEntry, Iterator it, ContextLogBuilder mapBuilder) {
    // An entry that isn't repeated is reported and nothing is written.
    if (!configEntry.repeated) {
      Logger6.report("non repeating key");
      return;
    }
    if (configEntry.expandValues && ((VersionHolder) VersionHolder.supplier.get()).value > 20) {
      while (it.hasNext()) {
        mapBuilder.appendContextField(it.next(), configEntry.key);
      }
      return;
    }
    configEntry.appendValues(it, mapBuilder);
  }
}
