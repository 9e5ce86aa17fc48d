/*
 * Callback that receives a float value together with an int index.
 */
package unnamed;

public interface FloatIntConsumer {
    void onValueChanged(float value, int index);
}
