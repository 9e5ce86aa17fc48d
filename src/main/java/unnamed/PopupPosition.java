/*
 * Four popup anchor corners, each combining top or bottom with start or end.
 */
package unnamed;

public enum PopupPosition {
  TOP_START,
  TOP_END,
  BOTTOM_START,
  BOTTOM_END;
}
