/*
 * BaseOptions subclass with no added members, used as plain TensorFlow Lite task options.
 */
package unnamed;

import org.tensorflow.lite.task.core.BaseOptions;

public final class DefaultOptions extends BaseOptions {}
