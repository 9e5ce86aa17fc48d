/*
 * Builds a name{key=value, ...} string from a singly linked chain of key/value nodes appended at
 * the tail. head is an empty sentinel that toString skips, so nodes print in append order.
 */
package unnamed;

import java.util.Arrays;

public final class ChainedLog {
  public final String name;
  public final KeyValueNode head;
  public KeyValueNode tail;

  public ChainedLog(String name) {
    // head and tail start as the same sentinel, so the first append links directly after it.
    tail = head = new KeyValueNode();
    this.name = name;
  }

  public final void appendObject(Object value, String name) {
    KeyValueNode node = new KeyValueNode();
    tail.next = node;
    tail = node;
    node.value = value;
    node.key = name;
  }

  public final void appendFloat(String key, float f) {
    String strValue = String.valueOf(f);
    // Numeric values are stored already converted to strings, inside a NumericLogNode.
    KeyValueNode node = new NumericLogNode();
    tail.next = node;
    tail = node;
    node.value = strValue;
    node.key = key;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder(32);
    sb.append(name);
    sb.append('{');
    String sep = "";
    for (KeyValueNode node = head.next; node != null; node = node.next) {
      Object value = node.value;
      sb.append(sep);
      String key = node.key;
      if (key != null) {
        sb.append(key);
        sb.append('=');
      }
      // Example: name "Foo" with appendInt(3, "a") and appendObject(new int[]{1, 2}, "b") prints
      // Foo{a=3, b=[1, 2]}. A null key prints only the value.
      if (value != null && value.getClass().isArray()) {
        // deepToString wraps the single element in brackets; drop them
        String deepToString = Arrays.deepToString(new Object[]{value});
        sb.append(deepToString, 1, deepToString.length() - 1);
      } else {
        sb.append(value);
      }
      sep = ", ";
    }
    sb.append('}');
    return sb.toString();
  }

  public final void appendInt(int i, String key) {
    String strValue = String.valueOf(i);
    KeyValueNode node = new NumericLogNode();
    tail.next = node;
    tail = node;
    node.value = strValue;
    node.key = key;
  }
}
