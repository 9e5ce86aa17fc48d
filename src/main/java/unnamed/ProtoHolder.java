/*
 * Holds one ProtoSerializer created when the class is first loaded.
 */
package unnamed;

public abstract class ProtoHolder {
    public static final ProtoSerializer instance = new ProtoSerializer();
}
