/*
 * Combines the two parent interfaces and adds a prepare step and an object-to-object get.
 */
package unnamed;

public interface FrameLookup extends BaseLookup, ContextInvoker {
    void prepare();

    Object get(Object obj);
}
