/*
 * Concrete TensorFlow Lite BaseOptions subclass that adds nothing of its own.
 */
package unnamed;

import org.tensorflow.lite.task.core.BaseOptions;

public final class ConcreteOptions extends BaseOptions {
}
