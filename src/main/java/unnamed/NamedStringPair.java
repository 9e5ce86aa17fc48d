/*
 * BaseKeyValue specialised to a string key and a string value, with no added behaviour.
 */
package unnamed;

public final class NamedStringPair extends BaseKeyValue {
  public NamedStringPair(String key, String value) {
    super(key, value);
  }
}
