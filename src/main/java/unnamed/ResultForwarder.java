/*
 * invoke casts its argument to sx, rejects null through getClass, hands request and value to
 * dispatcher.b, and returns whe.a.
 */
package unnamed;

public final class ResultForwarder implements t56 {
    public final qnf dispatcher;
    public final LogEvent request;

    public ResultForwarder(qnf dispatcher, LogEvent request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj) {
        sx value = (sx) obj;
        value.getClass();
        this.dispatcher.b(this.request, value);
        return whe.a;
    }
}
