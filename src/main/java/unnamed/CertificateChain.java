/*
 * Pairs a set of names with an options object built from the encoded bytes of each name. The
 * static factory writes every name into one shared buffer and takes its bytes out again as a byte
 * string, one per name. On an I/O failure it reports the error and returns null.
 */
package unnamed;

import java.io.IOException;

/** Holds a list of names together with their encoded forms. */
public final class CertificateChain {
    public final String[] names;

    public final JsonOptionsFactory chain;


    /** @noinspection rawtypes */
    public static CertificateChain ofNames(String... names) {
        try {
            EchConfigSource[] pins = new EchConfigSource[names.length];
            Buffer2 buffer = new Buffer2();
            for (int index = 0; index < names.length; ++index) {
                String name = names[index];
                JsonWriter2.writeString(buffer, name);
                // Reads and discards the first byte the writer put in the buffer, so only the rest
                // is taken as the byte string.
                buffer.readByte();
                pins[index] = buffer.readByteString(buffer.size);
            }
            // The array is cloned, so later changes to the caller's array do not reach this
            // object.
            return new CertificateChain(names.clone(), OptionsBuilder.build(pins));
        } catch (IOException e) {
            AppLog.report(e);
            // Callers must handle a null result when encoding fails.
            return null;
        }
    }


    public CertificateChain(String[] names, JsonOptionsFactory chain) {
        this.names = names;
        this.chain = chain;
    }

}
