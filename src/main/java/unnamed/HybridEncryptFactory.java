/*
 * Builds a cipher primitive from a key object. A ByteCipher is looked up for the key's type URL
 * and created from its value, then paired with an output prefix built from the prefix type and id
 * requirement.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class HybridEncryptFactory implements PrimitiveAdapterBase {
    @Override
    public final Object createPrimitive(KeyFormat primitive) throws GeneralSecurityException {
        ko7 keyWrapper = (ko7)primitive;
        Primitive primitive2 = keyWrapper.a;
        ByteCipher byteCipher = (ByteCipher)hj7.d.a(ByteCipher.class, primitive2.typeUrl).a(primitive2.value);
        OutputPrefixType2 outputPrefixType2 = primitive2.outputPrefixType;
        h3b prefix = h3b.c(outputPrefixType2, primitive2.idRequirement);
        byte[] byArray;
        // LEGACY keys get a one-byte zero array as the third argument; every other prefix type
        // gets an empty array.
        if (outputPrefixType2 != OutputPrefixType2.LEGACY) {
            byArray = new byte[]{};
        } else {
            byArray = new byte[]{0};
        }
        return new ln7(byteCipher, prefix.b(), byArray);
    }
}
