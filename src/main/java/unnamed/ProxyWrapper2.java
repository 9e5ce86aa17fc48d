/*
 * RequestBase subclass that adds nothing; its constructor only forwards the owner.
 */
package unnamed;

public final class ProxyWrapper2 extends RequestBase {
    public ProxyWrapper2(RequestOwner owner){
        super(owner);
    }
}
