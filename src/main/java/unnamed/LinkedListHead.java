/*
 * Node of a circular doubly linked list tied to a Poolable owner.
 */
package unnamed;

import java.util.ArrayList;

public final class LinkedListHead {
    public final Poolable owner;
    public LinkedListHead next;
    public LinkedListHead prev;
    public ArrayList items;

    public LinkedListHead(Poolable owner) {
        this.owner = owner;
        // A new node links to itself both ways, so a one-node ring needs no null checks.
        next = this;
        prev = this;
    }
}
