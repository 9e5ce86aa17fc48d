/*
 * Singly linked node that holds a name, a value and the next node.
 */
package unnamed;

/** @noinspection unused*/
public class LinkedNode {
    public String name;
    public LinkedNode next;
    public Object value;

}
