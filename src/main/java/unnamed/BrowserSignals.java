/*
 * Holds one nullable Boolean flag about whether the default browser supports custom tabs, tagged
 * with a JSON field name, and gives it value semantics: toString prints the flag, and hashCode and
 * equals depend only on it.
 */
package unnamed;

public final class BrowserSignals {
   @JsonField("is_browser_custom_tabs_capable")
   public Boolean isDefaultBrowserCustomTabsCapable = null;

   public BrowserSignals() {
      this(0);
   }

   // The int argument is ignored; the field keeps its default of null.
   public BrowserSignals(int unused) {
   }

   @Override
   public final String toString() {
      return "BrowserSignals(isDefaultBrowserCustomTabsCapable=" + this.isDefaultBrowserCustomTabsCapable + ")";
   }

   @Override
   public final int hashCode() {
      // A null flag hashes to 0; otherwise the Boolean's own hash is used.
      return this.isDefaultBrowserCustomTabsCapable == null ? 0 : this.isDefaultBrowserCustomTabsCapable.hashCode();
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else {
         if (obj instanceof BrowserSignals) {
            BrowserSignals other = (BrowserSignals)obj;
            if (EqualityUtils.areEqual(this.isDefaultBrowserCustomTabsCapable, other.isDefaultBrowserCustomTabsCapable)) {
               return true;
            }
         }

         return false;
      }
   }
}
