/*
 * Base for handlers that hand EmptyContext.INSTANCE and their task source to RequestBase2.
 */
package unnamed;

public abstract class BaseHandler extends RequestBase2{
    public BaseHandler(TaskSource taskSource) {
        super(EmptyContext.INSTANCE, taskSource);
    }
}
