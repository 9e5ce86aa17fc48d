/*
 * A value holder that pairs an export format with an optional list of option strings; equality and
 * hashing cover both fields, and ExportSettingsSerializer produces the text form.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ExportSettings {

    public final String format;

    public final List exportOptions;

    /**
     * A null list is accepted, but a null item fails through Preconditions2.fail, and a non-String
     * item raises ClassCastException in the loop; the list reference is stored as given.
     */
    public ExportSettings(String format, List exportOptions) {
        this.format = format;
        if (exportOptions != null) {
            for (String exportOption : (List<String>) exportOptions) {
                if (exportOption == null) {
                    Preconditions2.fail("An item in list 'exportOptions' is null");
                    // throw null raises NullPointerException if fail ever returns, so construction
                    // never finishes with a null item.
                    throw null;
                }
            }
        }
        this.exportOptions = exportOptions;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        } else if (that == null) {
            return false;
        } else if (that.getClass().equals(ExportSettings.class)) {
            ExportSettings other = (ExportSettings) that;
            // Both fields are compared null-safely, so two null formats or two null lists count as
            // equal.
            return ((this.format == other.format) || (this.format != null && this.format.equals(other.format))) &&
                    ((this.exportOptions == other.exportOptions) || (this.exportOptions != null && this.exportOptions.equals(other.exportOptions)));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new Object[]{format, exportOptions});
    }

        @Override
		public final String toString() {
        return ExportSettingsSerializer.INSTANCE.describe(this, false);
    }

}
