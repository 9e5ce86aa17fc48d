/*
 * Contract for binding a MediaItem and for cancelling through cancel2.
 */
package unnamed;

public interface TaskListener {
  public abstract void bind(MediaItem item);
  public abstract void cancel2();
}
