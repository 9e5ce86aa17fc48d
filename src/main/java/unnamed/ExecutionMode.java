/*
 * Three execution modes: sequential, concurrent, and a catch-all other.
 */
package unnamed;

public enum ExecutionMode { SEQUENTIAL, CONCURRENT, OTHER }
