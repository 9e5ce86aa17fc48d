/*
 * Mutable singly linked node that pairs a string key with an arbitrary value.
 */
package unnamed;

public class KeyValueNode {
    public String key;
    public Object value;
    public KeyValueNode next;
}
