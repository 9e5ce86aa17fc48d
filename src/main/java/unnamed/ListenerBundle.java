/*
 * Interface joining tm7 and dl3 with no members of its own.
 */
package unnamed;

public interface ListenerBundle extends tm7, dl3 {}
