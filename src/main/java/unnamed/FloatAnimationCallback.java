/*
 * Four callbacks, each taking a float value and an int reverseTime, for update, start, end and
 * cancel.
 */
package unnamed;

public interface FloatAnimationCallback {
    void applyFloatValue(float value, int reverseTime);
    void applyFloatStart(float value, int reverseTime);
    void applyFloatEnd(float value, int reverseTime);
    void applyFloatCancel(float value, int reverseTime);
}
