/*
 * Writes an account status as a tagged object. The account type index picks the ".tag" value, and
 * the matching reason enum picks the string written after it. Any reason ordinal that is not
 * mapped becomes "other". Type index 0 takes the invalid-account-type branch and index 1 the
 * paper-access branch. Any other index writes a bare "other" string and returns.
 */
package unnamed;

public final class AccountErrorSerializer extends AbstractAdapter {
    public static final AccountErrorSerializer INSTANCE = new AccountErrorSerializer();

    @Override
    public final void write(Object obj, StructuredWriter generator) {
        AccountStatus value = (AccountStatus) obj;
        int tagIndex = AccountTypeUtils.typeIndex(value.accountType);
        // Index 0 falls to the else branch below. For example, index 1 with reason ordinal 1
        // writes tag "paper_access_denied", then "not_paper_user".
        if (tagIndex != 0) {
            if (tagIndex != 1) {
                generator.writeString("other");
                return;
            }
            WriterHelper.writeTagged(generator, ".tag", "paper_access_denied", "paper_access_denied");
            int reasonOrdinal = value.paperAccessReason.ordinal();
            if (reasonOrdinal != 0) {
                if (reasonOrdinal != 1) {
                    generator.writeString("other");
                } else {
                    generator.writeString("not_paper_user");
                }
            } else {
                generator.writeString("paper_disabled");
            }
            // writeEndObject runs only on the two tagged branches; the bare "other" path returns
            // before reaching any end call.
            generator.writeEndObject();
        } else {
            WriterHelper.writeTagged(generator, ".tag", "invalid_account_type", "invalid_account_type");
            int reasonOrdinal2 = value.invalidAccountReason.ordinal();
            if (reasonOrdinal2 != 0) {
                if (reasonOrdinal2 != 1) {
                    generator.writeString("other");
                } else {
                    generator.writeString("feature");
                }
            } else {
                generator.writeString("endpoint");
            }
            generator.writeEndObject();
        }
    }
}
