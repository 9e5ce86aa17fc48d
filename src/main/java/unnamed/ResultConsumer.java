/*
 * Single-method callback that receives a result as an untyped Object.
 */
package unnamed;

public interface ResultConsumer {
    void invoke(Object result);
}
