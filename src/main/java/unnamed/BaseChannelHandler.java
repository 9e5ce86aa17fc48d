/*
 * Empty abstract base that lets subclasses implement ChannelCallback.
 */
package unnamed;

public abstract class BaseChannelHandler implements ChannelCallback {}
