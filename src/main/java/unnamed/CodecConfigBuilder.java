/*
 * Builds a codec configuration blob from an encoded stream. Units are extracted; the first type-1
 * unit is both kept and parsed into a four-byte descriptive header, and every type-5 unit is kept
 * too. packNalUnit repacks each kept unit with a one-byte header and a LEB128 size, and the output
 * is the header, then the type-1 unit, then the type-5 units in stream order.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class CodecConfigBuilder {
    public static byte[] buildCodecConfig(ByteBuffer byteBuffer) {
        ByteBuffer sequenceHeader = null;
        ArrayList arrayList = new ArrayList();
        ArrayList extractNalUnits = NalUnitExtractor.extractNalUnits(byteBuffer);
        ByteBuffer byteBuffer2 = null;
        for (int i2 = 0; i2 < extractNalUnits.size(); i2++) {
            NalUnit NalUnit = (NalUnit) extractNalUnits.get(i2);
            byte nalUnitType = NalUnit.type;
            // Type-5 units are collected wherever they appear. Once sequenceHeader is set, any
            // later type-1 unit is ignored.
            if (nalUnitType == 5) {
                arrayList.add(packNalUnit(NalUnit));
            } else if (nalUnitType == 1 && sequenceHeader == null) {
                sequenceHeader = packNalUnit(NalUnit);
                byteBuffer2 = ByteBuffer.allocate(4);
                byteBuffer2.put((byte) -127);
                ParsedSequenceHeader parsedSequenceHeader = null;
                try {
                    parsedSequenceHeader = new ParsedSequenceHeader(NalUnit);
                } catch (SequenceHeaderParseException unused) {
                }
                // A parse failure is swallowed just above and leaves the result null, so this
                // check is where the failure surfaces.
                ArgumentChecks.checkNotNull(parsedSequenceHeader, "No sequence header available.");
                // The profile fills the top three bits and the level index the low five; for
                // example, profile 1 with level 8 gives 32|8 = 40.
                byteBuffer2.put((byte) ((parsedSequenceHeader.seqProfile << 5) | parsedSequenceHeader.seqLevelIdx0));
                int i3 = 0;
                // Flag bits from high to low: tier 128, high bit depth 64, twelve bit 32,
                // monochrome 16, subsampling X 8, subsampling Y 4. For example, tier 0 with high
                // bit depth and both subsamplings gives 76, and the chroma sample position is then
                // ORed into the low bits.
                int i4 = parsedSequenceHeader.seqTier0 > 0 ? 128 : 0;
                if (parsedSequenceHeader.highBitdepth) {
                    i4 |= 64;
                }
                if (parsedSequenceHeader.twelveBit) {
                    i4 |= 32;
                }
                if (parsedSequenceHeader.monochrome) {
                    i4 |= 16;
                }
                if (parsedSequenceHeader.chromaSubsamplingX) {
                    i4 |= 8;
                }
                boolean z = parsedSequenceHeader.chromaSubsamplingY;
                if (z) {
                    i4 |= 4;
                }
                byteBuffer2.put((byte) (i4 | parsedSequenceHeader.chromaSamplePosition));
                if (parsedSequenceHeader.initialPresentationDelayPresent) {
                    // A present delay sets bit value 16 plus the low four bits of delay-minus-one,
                    // so 3 gives 19; an absent delay leaves the byte at 0.
                    i3 = (parsedSequenceHeader.initialPresentationDelayMinusOne & 15) | 16;
                }
                byteBuffer2.put((byte) i3);
                ((Buffer) byteBuffer2).flip();
            }
        }
        ArgumentChecks.checkNotNull(sequenceHeader, "No sequence header available.");
        ByteBuffer[] byteBufferArr = new ByteBuffer[2];
        byteBufferArr[0] = byteBuffer2;
        ByteBuffer[] byteBufferArr2 = new ByteBuffer[2];
        byteBufferArr2[0] = sequenceHeader;
        // The layout is the four-byte header, then the sequence unit joined with all collected
        // type-5 units.
        ByteBuffer[] byteBufferArr3 = (ByteBuffer[]) arrayList.toArray(new ByteBuffer[0]);
        byteBufferArr2[1] = ByteBufferUtil.concat(byteBufferArr3);
        byteBufferArr[1] = ByteBufferUtil.concat(byteBufferArr2);
        ArgumentChecks.checkNotNull(byteBuffer2, "csdHeader is null.");
        return ByteBufferUtil.concat(byteBufferArr).array();
    }

    public static ByteBuffer packNalUnit(NalUnit NalUnit2) {
        ByteBuffer header = NalUnit2.payload;
        // The nine extra bytes cover the one-byte unit header plus up to eight size bytes; the
        // state check below limits the size field to seven bytes.
        ByteBuffer allocate = ByteBuffer.allocate(header.remaining() + 9);
        allocate.put((byte) ((NalUnit2.type << 3) | 2));
        int remaining = header.remaining();
        boolean z = false;
        ArgumentChecks.checkArgument(remaining > 0);
        int i = 0;
        int i2 = remaining;
        // count the 7-bit groups needed for the LEB128 size field
        do {
            i++;
            i2 >>= 7;
        } while (i2 != 0);
        ByteBuffer allocate2 = ByteBuffer.allocate(i);
        if (i < 8) {
            z = true;
        }
        ArgumentChecks.checkState(z);
        // Each byte takes seven bits, least significant group first, and bit 128 marks every byte
        // except the last; a size of 300 becomes 0xAC 0x02.
        for (int i3 = 0; i3 < i; i3++) {
            int i4 = remaining & 127;
            remaining >>= 7;
            if (remaining != 0) {
                i4 |= 128;
            }
            allocate2.put((byte) i4);
        }
        ((Buffer) allocate2).flip();
        allocate.put(allocate2);
        // duplicate copies the payload without moving the source buffer's position, so the unit's
        // payload can still be read afterwards.
        allocate.put(header.duplicate());
        ((Buffer) allocate).flip();
        return allocate;
    }
}
