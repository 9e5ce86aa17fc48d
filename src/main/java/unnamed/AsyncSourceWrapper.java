/*
 * Subclass of zro that passes an eso to its parent constructor, adding nothing.
 */
package unnamed;

public final class AsyncSourceWrapper extends zro {

  public AsyncSourceWrapper(eso value) {
    super(value);
  }
}
