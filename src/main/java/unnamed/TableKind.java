/*
 * Names two table kinds: a feature-combination table and capture-session tables.
 */
package unnamed;

public enum TableKind {
	FEATURE_COMBINATION_TABLE,
	CAPTURE_SESSION_TABLES
}
