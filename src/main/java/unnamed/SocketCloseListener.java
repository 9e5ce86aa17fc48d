package unnamed;

public final class SocketCloseListener implements JsCallback {
    public final SocketImpl socket;

    public SocketCloseListener(SocketImpl socketImpl) {
        this.socket = socketImpl;
    }

    @Override // unnamed.JsCallback
    public final void call(Object... objArr) {
        SocketImpl.LOGGER.fine("writing close packet");
        try {
            // lets the catch below compile even when write() declares no such exception
            if (false) {
                throw (DecodeException2) null;
            }
            this.socket.write(new NamedValue[]{new NamedValue("close", null)});
        } catch (DecodeException2 e) {
            ErrorLogger3.log(e);
        }
    }
}
