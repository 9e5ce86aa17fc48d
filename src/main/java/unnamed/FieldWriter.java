/*
 * Writes value.a, converted by Arithmetic.toNumber, under a key made of the field's number as
 * decimal text.
 */
package unnamed;

public abstract class FieldWriter {
    public static final void writeNumberField(FieldOutput writer, ads_mobile_sdk.d41 field, ads_mobile_sdk.tr3 value) {
        String fieldName = String.valueOf(field.getNumber());
        writer.writeField(fieldName, Arithmetic.toNumber(value.a));
    }
}
