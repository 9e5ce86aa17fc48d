/*
 * Accumulates all bytes fed to the signature in an in-memory buffer, so toBytes can return the
 * whole message at once as a fresh array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.PrivateKey;

public final class BufferedSignature extends BaseSignature {
  public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

  public BufferedSignature(ResultConsumer params) {
    super(params);
  }

  @Override
  public final byte[] toBytes() {
    return buffer.toByteArray();
  }

  @Override
  public final void writeByte(byte byteG) {
    buffer.write(byteG);
  }

  @Override
  public final void write(int offset, int length, byte[] bufferG) {
    // The parameters arrive as offset, length, array and are reordered here to match
    // ByteArrayOutputStream.write(array, offset, length).
    buffer.write(bufferG, offset, length);
  }

  @Override
  public final void engineInitSign(PrivateKey model) throws InvalidKeyException {
    super.engineInitSign(model);
    // Clearing after the key is set means each signing run starts from an empty buffer, not one
    // still holding the previous message.
    buffer.reset();
  }
}
