/*
 * A value key made of five strings, with its own text forms and equality. describe and toString
 * both format through KeyFormatter.INSTANCE and differ only in the boolean flag they pass.
 * Equality needs exactly the same class, not a subclass, and each of the five fields to match in
 * order. When both keys hold null in the same field, the identity check treats that field as
 * equal.
 */
package unnamed;

public final class FiveStringKey extends KeyFields {
    @Override
    public final String describe() {
        return KeyFormatter.INSTANCE.format(this, true);
    }

    public FiveStringKey(String first, String second, String third, String fourth, String fifth) {
        super(first, second, third, fourth, fifth);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing getClass rejects subclasses, so equality stays symmetric even if a subclass
        // adds fields.
        if (obj == null || !obj.getClass().equals(FiveStringKey.class)) {
            return false;
        }
        KeyFields other = (FiveStringKey) obj;
        String str = other.first;
        String str2 = this.first;
        // An identity check comes first, so identical or both-null strings match without calling
        // equals.
        if (str2 != str && !str2.equals(str)) {
            return false;
        }
        String str3 = other.second;
        String str4 = this.second;
        if (str4 != str3 && (str4 == null || !str4.equals(str3))) {
            return false;
        }
        String str5 = other.third;
        String str6 = this.third;
        if (str6 != str5 && (str6 == null || !str6.equals(str5))) {
            return false;
        }
        String str7 = other.fourth;
        String str8 = this.fourth;
        if (str8 != str7 && (str8 == null || !str8.equals(str7))) {
            return false;
        }
        String str9 = other.fifth;
        String str10 = this.fifth;
        if (str10 != str9) {
            if (str10 == null || !str10.equals(str9)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return KeyFormatter.INSTANCE.format(this, false);
    }

    @Override
    public final int hashCode() {
        // The hash comes only from the class's toString text, so every instance hashes the same.
        // Equal keys therefore always share a hash, and each lookup in a hash table falls back to
        // equals.
        return FiveStringKey.class.toString().hashCode();
    }
}
