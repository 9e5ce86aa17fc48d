/*
 * Frames a String or a byte array into one packet and passes it to the PacketSink. The header is a
 * type byte (0 for a String, 1 for bytes), then one byte per decimal digit of the length, then a
 * -1 terminator. The payload follows the header.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableEncoder implements PacketWriter{

    public final PacketSink writer;

    public SerializableEncoder(PacketSink writer){
        this.writer = writer;
    }

    @Override
    public final void write(Serializable data){

        // For "hi" the packet is [0, 2, -1, 'h', 'i']; for a 12-byte array it is [1, 1, 2, -1]
        // followed by the 12 bytes.
        if(data instanceof String string){

            String lengthText =
                    String.valueOf(string.length());

            byte[] lengthPart =
                    new byte[lengthText.length() + 2];

            lengthPart[0] = 0;

            for(int i = 0; i < lengthText.length(); i++){

                lengthPart[i + 1] =
                        (byte) Character.getNumericValue(
                                lengthText.charAt(i)
                        );
            }

            // The -1 marker cannot be taken for a digit, because digit bytes range from 0 to 9.
            lengthPart[lengthPart.length - 1] = (byte) -1;

            byte[] data2 = new byte[string.length()];

            for(int i = 0; i < string.length(); i++){
                // Only the low eight bits of each code point are kept, and the length header
                // counts UTF-16 chars.
                data2[i] = (byte) string.codePointAt(i);
            }

            writer.send(
                    ByteArrayUtils.concat(new byte[][]{lengthPart, data2}));

        } else {

            // Anything that is not a String is cast to a byte array here; any other type throws
            // ClassCastException.
            byte[] bytes = (byte[]) data;

            String lengthText =
                    String.valueOf(bytes.length);

            byte[] lengthPart =
                    new byte[lengthText.length() + 2];

            lengthPart[0] = 1;

            for(int i = 0; i < lengthText.length(); i++){

                lengthPart[i + 1] =
                        (byte) Character.getNumericValue(
                                lengthText.charAt(i)
                        );
            }

            lengthPart[lengthPart.length - 1] = (byte) -1;

            writer.send(
                    ByteArrayUtils.concat(new byte[][]{lengthPart, bytes}));
        }
    }
}
