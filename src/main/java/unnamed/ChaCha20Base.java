/*
 * Implements the ChaCha20 stream cipher, storing the 32-byte key as eight words. Each 64-byte
 * keystream block is built from constants, key, counter and a 96-bit nonce, and encrypt XORs the
 * input with successive blocks. Subclasses may override initState and nonceSize to change the
 * state layout.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class ChaCha20Base {

    public final int[] state;
    public final boolean startCounterAtOne;

    public ChaCha20Base(byte[] key, int initialCounter) {
        try {
            if (key.length != 32) {
                throw new InvalidKeyException("The key length in bytes must be 32.");
            }
            this.state = ChaChaMath.toIntArray(key);
            // Any nonzero initial counter only turns this flag on, so block numbering starts at 1
            // instead of 0; the exact value is not kept.
            this.startCounterAtOne = initialCounter != 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public int[] initState(int initialCounter, int[] nonce) {
        if (nonce.length == 3) {
            int[] initState = new int[16];
            int[] iArr = ChaChaMath.SIGMA;
            System.arraycopy(iArr, 0, initState, 0, iArr.length);
            // Word layout: 0-3 constants, 4-11 key, 12 block counter, 13-15 nonce.
            System.arraycopy(this.state, 0, initState, iArr.length, 8);
            initState[12] = initialCounter;
            System.arraycopy(nonce, 0, initState, 13, nonce.length);
            return initState;
        }
        // The nonce length is counted in 32-bit words, so shifting by 5 gives bits; for example, 2
        // words report a 64-bit nonce.
        ArgumentErrors.raise("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", new Object[]{Integer.valueOf(nonce.length << 5)});
        return null;
    }

    public int nonceSize() {
        return 12;
    }

    public final ByteBuffer keystreamBlock(int counter, byte[] nonce) {
        int[] state = initState(counter, ChaChaMath.toIntArray(nonce));
        int[] workingState = (int[]) state.clone();
        ChaChaMath.shuffleState(workingState);
        for (int i = 0; i < state.length; i++) {
            // Adding the original state to the shuffled copy word by word is the final ChaCha20
            // step, and wrapping int addition gives the needed mod 2^32 sum.
            state[i] = state[i] + workingState[i];
        }
        ByteBuffer order = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        order.asIntBuffer().put(state, 0, 16);
        return order;
    }

    public final void encrypt(byte[] nonce, ByteBuffer output, ByteBuffer input) throws GeneralSecurityException {
        if (nonce.length != nonceSize()) {
            throw new GeneralSecurityException("The nonce length (in bytes) must be " + nonceSize());
        }
        int remaining = input.remaining();
        // For 130 input bytes i is 2: blocks 0 and 1 XOR 64 bytes each and block 2 XORs the last
        // 2. With 128 bytes the last block XORs 0 bytes.
        int i = remaining / 64;
        for (int i2 = 0; i2 < i + 1; i2++) {
            ByteBuffer keystreamBlock = keystreamBlock((this.startCounterAtOne ? 1 : 0) + i2, nonce);
            if (i2 == i) {
                BufferXor.xor(output, input, keystreamBlock, remaining % 64);
            } else {
                BufferXor.xor(output, input, keystreamBlock, 64);
            }
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
