/*
 * Generated message type whose single default instance is built and registered with uvn when the
 * class loads, before h can return it.
 */
package unnamed;

public final class GeneratedDefaultMessage extends uvn {
    private static final GeneratedDefaultMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int count_;

    static {
        GeneratedDefaultMessage generatedDefaultMessage = new GeneratedDefaultMessage();
        DEFAULT_INSTANCE = generatedDefaultMessage;
        uvn.f(GeneratedDefaultMessage.class, generatedDefaultMessage);
    }

    @Override // unnamed.uvn
    public final Object h(int method, uvn other) {
        // Switches on method minus one. A method of 3 returns a ujh over the default instance, 4 a
        // new instance, 5 an xen over the default instance, and 6 the default instance itself; any
        // other value returns null.
        switch (method - 1) {
            case 2:
                return new ujh(DEFAULT_INSTANCE, "", new Object[]{"", "", afn.a});
            case 3:
                return new GeneratedDefaultMessage();
            case 4:
                return new xen(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
