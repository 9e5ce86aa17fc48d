/*
 * Four load priority levels, declared in order from IMMEDIATE to LOW.
 */
package unnamed;

public enum LoadPriority {
  IMMEDIATE,
  HIGH,
  NORMAL,
  LOW;
}
