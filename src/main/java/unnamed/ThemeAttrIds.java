/*
 * Holds three fixed attribute id arrays with four, five and one entries.
 */
package unnamed;

/** Groups theme attribute ids. */
public abstract class ThemeAttrIds {

	public static final int[] attrsFirst = {
			2130970389, 2130970390, 2130970392, 2130970395,
	};

	public static final int[] attrsSecond = {
			2130970391, 2130970393, 2130970396, 2130970397, 2130970398,
	};

	public static final int[] attrsThird = {
			2130970394,
	};
}
