/*
 * Contract to test a source with canDecode and decode it at a size.
 */
package unnamed;

public interface ResourceDecoder {
    boolean canDecode(Object source);

    DecodeResult decode(Object source, int width, int height, DecodeOptions options);
}
