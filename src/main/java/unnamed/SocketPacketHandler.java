/*
 * Feeds incoming named packets to the socket: the first packet seen in readyState 1 moves it to 2,
 * makes it writable and emits open.
 */
package unnamed;

public final class SocketPacketHandler
{
    public final SocketImpl socket;

    public SocketPacketHandler(SocketImpl socket)
    {
        this.socket = socket;
    }

    public final boolean handlePacket(NamedValue namedValue)
    {
        if (socket.readyState == 1)
        {
            socket.readyState = 2;
            socket.writable = true;
            socket.emit("open");
        }

        // A close packet sets state 3 and returns false to stop handling.
        if ("close".equals(namedValue.name))
        {
            socket.readyState = 3;
            socket.emit("close");
            return false;

        }
        else
        {
            socket.emit("packet", namedValue);
        }
        return true;
    }
}
