/*
 * Unchecked exception that carries only a message for RuntimeException.
 */
package unnamed;

public final class StreamException2 extends RuntimeException
{
  public StreamException2(String paramString)
  {
    super(paramString);
  }
}
